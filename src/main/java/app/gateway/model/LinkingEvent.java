/*
 * Application event constants for a linking flow: started, user linked, or error.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum LinkingEvent implements EventTypes.AppEvent {
    LINKING_STARTED,
    USER_LINKED,
    LINKING_ERROR
}
