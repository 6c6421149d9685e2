/*
 * A timetable for one day type: RouteItem rows plus the DayType matched from a header column.
 * DayType.match returns the first constant whose regular expression fits the column, or null when
 * none fits.
 */
package com.tallalio.transport.common.model;

import android.text.TextUtils;

import java.util.List;

public class LineSchedule {

    private List<RouteItem> stops;
    private DayType dayType;

    public LineSchedule(DayType dayType, List<RouteItem> stops) {
        this.dayType = dayType;
        this.stops = stops;
    }

    public List<RouteItem> getStops() {
        return this.stops;
    }

    public DayType getDayType() {
        return this.dayType;
    }

    @Override
    public String toString() {
        return "LineSchedule{" +
                " schedule=" + TextUtils.join(", ", this.stops) +
                '}';
    }

    public enum DayType {
        /**
         * Matches the two day names joined by a hyphen, with optional whitespace around the hyphen
         * and any number of double quotes around each name.
         */
        WEEKDAYS("\"*Luni\"*\\s*-\\s*\"*Vineri\"*"),
        SATURDAY("Sambata"),
        SUNDAY("Duminica");
        private String pattern;

        DayType(String pattern) {
            this.pattern = pattern;
        }

        public static DayType match(String col) {
            for (DayType dayType : DayType.values()) {
                // String.matches needs the whole text to match, so untrimmed or extra text fails.
                // Constants are tried in declaration order.
                if (col.matches(dayType.getPattern())) {
                    return dayType;
                }
            }

            return null;
        }

        public String getPattern() {
            return pattern;
        }
    }
}
