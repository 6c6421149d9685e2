package com.tallalio.transport.common.model.event;

import com.parse.ParseException;

public class ErrorEvent {

    public ErrorEvent(ParseException e) {
    }

    public ErrorEvent(f.a.e.a e) {
    }
}
