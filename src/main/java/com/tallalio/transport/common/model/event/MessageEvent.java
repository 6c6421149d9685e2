package com.tallalio.transport.common.model.event;

/**
 * Event that carries a single message string, stored as given and returned unchanged.
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
