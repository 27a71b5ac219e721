/*
 * Two application event constants signalling that an event was created or updated.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum EventChangeEvent implements EventTypes.AppEvent {

    CREATED_EVENT,
    UPDATED_EVENT
}
