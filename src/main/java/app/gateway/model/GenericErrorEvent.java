/*
 * One application event constant for a generic error, carrying no payload.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum GenericErrorEvent implements EventTypes.AppEvent {
    ERROR
}
