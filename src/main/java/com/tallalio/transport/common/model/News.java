package com.tallalio.transport.common.model;

import com.parse.ParseObject;

/**
 * One RatucNews entry; its fields use the same keys as a Route's.
 */
public class News {
    private String end1;
    private String end2;
    private String line;

    public News(ParseObject object) {
        this.end1 = object.getString("CAPAT1");
        this.end2 = object.getString("CAPAT2");
        this.line = object.getString("linia");
    }

    public String getEnd1() {
        return this.end1;
    }

    public String getEnd2() {
        return this.end2;
    }

    public String getLine() {
        return this.line;
    }
}
