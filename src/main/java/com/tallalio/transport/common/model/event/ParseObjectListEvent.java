/*
 * Event that carries a list of Parse objects; the list is kept by reference, not copied.
 */
package com.tallalio.transport.common.model.event;

import com.parse.ParseObject;

import java.util.List;

public class ParseObjectListEvent {
    private List<ParseObject> objects;

    public ParseObjectListEvent(List<ParseObject> objects) {
        this.objects = objects;
    }

    public List<ParseObject> getObjects() {
        return objects;
    }
}
