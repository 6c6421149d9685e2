package com.tallalio.transport.common.model.event;

@SuppressWarnings("unused")
public class RouteEndpoints {
    private String end1;
    private String end2;

    public RouteEndpoints(String end1, String end2) {
        this.end1 = end1;
        this.end2 = end2;
    }

    public String getEnd1() {
        return end1;
    }

    public String getEnd2() {
        return end2;
    }
}
