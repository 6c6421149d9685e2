/*
 * Declares an empty class that has no fields or methods.
 */
package com.tallalio.transport.map;

public class MapConstants {
}
