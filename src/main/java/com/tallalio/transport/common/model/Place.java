/*
 * Package-private base that holds a name and a code. Neither constructor stores its boolean
 * argument, and the two-argument constructor leaves name null.
 */
package com.tallalio.transport.common.model;

@SuppressWarnings("unused")
class Place {
    private String name;
    private String code;

    Place(String code, boolean saveId) {
        this.code = code;
    }


    Place(String name, String code, boolean saveId) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
