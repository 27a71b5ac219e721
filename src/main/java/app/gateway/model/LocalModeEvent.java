/*
 * Application event constants for local mode starting, finishing, completing or not being
 * possible.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum LocalModeEvent implements EventTypes.AppEvent {
    LM_STARTED,
    LM_FINISHED,
    LM_COMPLETED,
    LM_NOT_POSSIBLE
}
