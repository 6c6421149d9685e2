// Stand-in for Fast Android Networking's Priority (the real library isn't served): the order queued requests run in.
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
