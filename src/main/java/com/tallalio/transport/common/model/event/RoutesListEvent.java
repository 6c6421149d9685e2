package com.tallalio.transport.common.model.event;

import com.parse.ParseObject;

import java.util.List;

/**
 * Event that carries a list of Parse route objects by reference; EmptyPlace subclasses it with
 * null.
 */
public class RoutesListEvent {
    private List<ParseObject> routes;

    public RoutesListEvent(List<ParseObject> routes) {
        this.routes = routes;
    }

    public List<ParseObject> getRoutes() {
        return routes;
    }
}
