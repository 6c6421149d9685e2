package com.tallalio.transport.common.model;

/**
 * One timetable row: the departure times from the first and the second end, as read from the file.
 */
public class RouteItem {
    private String firstStop;
    private String secondStop;

    public RouteItem(String firstStop, String secondStop) {
        this.firstStop = firstStop;
        this.secondStop = secondStop;
    }

    public String getFirstStop() {
        return firstStop;
    }

    public String getSecondStop() {
        return secondStop;
    }
}
