package app.gateway.model;

import events.EventTypes;

/**
 * An EventTypes.AppEvent with a single constant, REFRESH_SESSION.
 */
public enum SessionEvent implements EventTypes.AppEvent {
    REFRESH_SESSION
}
