/*
 * Event that carries a list of strings, stored and returned by reference without copying.
 */
package com.tallalio.transport.common.model.event;

import java.util.List;

public class StringListEvent {
    private List<String> strings;

    public StringListEvent(List<String> strings) {
        this.strings = strings;
    }

    public List<String> getStrings() {
        return strings;
    }
}
