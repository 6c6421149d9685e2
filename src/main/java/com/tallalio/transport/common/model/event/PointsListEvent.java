/*
 * Event that carries RoutePoint objects, such as those parsePoints returns, with the list kept by
 * reference.
 */
package com.tallalio.transport.common.model.event;

import com.tallalio.transport.common.model.RoutePoint;

import java.util.List;

public class PointsListEvent {
    private List<RoutePoint> points;

    public PointsListEvent(List<RoutePoint> points) {
        this.points = points;
    }

    public List<RoutePoint> getPoints() {
        return points;
    }
}
