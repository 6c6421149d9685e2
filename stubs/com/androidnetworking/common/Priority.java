// Stand-in for Fast Android Networking's Priority (the real library isn't served): the priorities the app gives its
// requests; the stand-in runs them in the order their executor takes them.
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH
}
