package com.tallalio.transport.common.model.event;

/**
 * A RoutesListEvent whose route list is null; the constructor is protected.
 */
public class EmptyPlace extends RoutesListEvent {
    protected EmptyPlace() {
        super(null);
    }
}
