/*
 * A class with no fields or methods, so only its type carries meaning.
 */
package com.tallalio.transport.common.model;

public class EmptyRouteMarker {
}
