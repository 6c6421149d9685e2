/*
 * Unchecked exception that carries only a message. Assert logs it without throwing it.
 */
package com.tallalio.transport.common.assertion;

public class AssertException extends RuntimeException {
    public AssertException(String message) {
        super(message);
    }
}
