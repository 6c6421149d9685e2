/*
 * Soft assertions: a false condition is logged to Crashlytics as an AssertException and never
 * thrown, so execution continues.
 */
package com.tallalio.transport.common.assertion;

public class Assert {

    public static void check(boolean condition, String message) {
        if (!condition) {
            com.crashlytics.android.Crashlytics.logException(new AssertException(message));
        }
    }

    public static void checkDefault(boolean condition) {
        check(condition, "No message");
    }
}
