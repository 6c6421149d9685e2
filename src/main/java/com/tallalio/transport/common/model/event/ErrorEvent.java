package com.tallalio.transport.common.model.event;

import com.androidnetworking.error.ANError;
import com.parse.ParseException;

/**
 * Error event. Both constructors accept an exception but keep nothing from it.
 */
public class ErrorEvent {

    public ErrorEvent(ParseException e) {
    }

    public ErrorEvent(ANError e) {
    }
}
