/*
 * One application event constant, PP_OR_TOS_ACCEPTED, with no payload.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum PolicyEvent implements EventTypes.AppEvent {
    PP_OR_TOS_ACCEPTED
}
