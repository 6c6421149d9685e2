/*
 * Copies a Parse route object's strings, number and update date into plain fields once, at
 * construction, so later changes to the ParseObject are not seen. The components file becomes its
 * URL, or an empty string when absent. Each file in the schedule array becomes its trimmed URL, in
 * array order.
 */
package com.tallalio.transport.common.model;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ParseClassName("RatucRoute")
public class Route {
    private String end1;
    private String end2;
    private String line;
    private String middle;
    private String duration;
    private Date updatedAt;
    private double lkm;
    private String routeComponentsUrl;
    private List<String> scheduleList;

    public Route(ParseObject object) {
        this.end1 = object.getString("CAPAT1");
        this.end2 = object.getString("CAPAT2");
        this.line = object.getString("linia");
        this.middle = object.getString("mijloc");
        this.duration = object.getString("durata");
        this.lkm = object.getDouble("Lkm");
        this.updatedAt = object.getUpdatedAt();

        // getParseFile yields null when the key is absent, so the lookup is guarded, and the
        // fallback is an empty string rather than null.
        if (object.getParseFile("routeComponentsData") != null) {
            this.routeComponentsUrl = object.getParseFile("routeComponentsData").getUrl();
        } else {
            this.routeComponentsUrl = "";
        }

        // The list is created before the early return, so a missing array leaves scheduleList
        // empty rather than null.
        final List list = object.getList("scheduleArray");
        this.scheduleList = new ArrayList<>();
        if (list == null) {
            return;
        }
        // The cast is unchecked. Each element is assumed to be a ParseFile, and any other element
        // type fails with ClassCastException inside the loop.
        @SuppressWarnings("unchecked") List<ParseFile> parseFiles = (List<ParseFile>) list;

        for (ParseFile file : parseFiles) {
            // Trimming drops whitespace around each stored URL.
            scheduleList.add(file.getUrl().trim());
        }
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

    public String getRouteComponentsUrl() {
        return this.routeComponentsUrl;
    }

    public List<String> getScheduleList() {
        return scheduleList;
    }

    @Override
    public String toString() {
        return "Line{" +
                "end1='" + end1 + '\'' +
                ", line='" + line + '\'' +
                ", routeComponentsUrl=" + routeComponentsUrl +
                ", end2='" + end2 + '\'' +
                ", duration='" + duration + '\'' +
                ", updatedAt=" + updatedAt +
                ", lkm=" + lkm +
                ", middle='" + middle + '\'' +
                ", scheduleList=" + scheduleList +
                '}';
    }
}
