/*
 * One application event constant, REFRESH_SESSION, for session refresh.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum SessionEvent implements EventTypes.AppEvent {
    REFRESH_SESSION
}
