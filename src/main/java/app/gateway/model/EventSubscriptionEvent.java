/*
 * Two application event constants for subscribing to and unsubscribing from events.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum EventSubscriptionEvent implements EventTypes.AppEvent {
    SUBSCRIBE_EVENT,
    UNSUBSCRIBE_EVENT
}
