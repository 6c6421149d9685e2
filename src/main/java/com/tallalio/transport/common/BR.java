package com.tallalio.transport.common;

/**
 * Ids of the bindable properties that the bindings react to.
 */
public class BR {
    public static final int secondStop = 3;
    public static final int firstStop = 5;
    public static final int stationName = 6;
    public static final int firstEmpty = 7;
    public static final int secondEmpty = 9;
}
