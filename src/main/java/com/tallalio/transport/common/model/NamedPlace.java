/*
 * A Place built with both a name and a code, and both are stored.
 */
package com.tallalio.transport.common.model;

public class NamedPlace extends Place {
    public NamedPlace(String name, String code) {
        super(name, code, false);
    }
}
