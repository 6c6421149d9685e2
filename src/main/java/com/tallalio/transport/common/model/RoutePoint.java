/*
 * A mutable map point with coordinates, a station name and a travel direction, all filled through
 * setters. The direction arrives as a short code string and is converted by Direction.fromCode.
 * Any code other than the two known ones is therefore stored as null, and toString prints the code
 * back, or null.
 */
package com.tallalio.transport.common.model;

public class RoutePoint {
    private double lat;
    private double lng;
    private String station;
    private Direction direction;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }

    public String getStation() {
        return this.station;
    }

    @Override
    public String toString() {
        return "RoutePoint{" +
                " lat=" + lat +
                ", lng=" + lng +
                ", station=" + station +
                ", direction='" + (direction != null ? direction.getCode() : null) + '\'' +
                '}';
    }

    public Direction getDirection() {
        return direction;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public void setDirection(String direction) {
        this.direction = Direction.fromCode(direction);
    }

    public enum Direction {
        AHEAD("d"),
        BACKWARD("i");
        private String code;

        Direction(String direction) {
            this.code = direction;
        }

        /**
         * Scans both constants and compares each constant's code with equals on that code. A null
         * argument returns null rather than throwing. Matching is case-sensitive, so "D" gives
         * null.
         */
        public static Direction fromCode(String direction) {
            for (Direction value : Direction.values()) {
                if (value.getCode().equals(direction)) {
                    return value;
                }
            }

            return null;
        }

        public String getCode() {
            return code;
        }
    }
}
