package app.gateway.model;

import events.EventTypes;

/**
 * Subscribe and unsubscribe are the only two values.
 */
public enum EventSubscriptionEvent implements EventTypes.AppEvent {
    SUBSCRIBE_EVENT,
    UNSUBSCRIBE_EVENT
}
