/*
 * Marker event with no fields; subscribers react to its type alone.
 */
package com.tallalio.transport.common.model.event;

public class EmptyLineEvent {
}
