/*
 * An empty class whose instances carry no data, only their type.
 */
package com.tallalio.transport.core.events;

public class TicketBoughtEvent {
}
