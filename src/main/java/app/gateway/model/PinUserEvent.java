/*
 * Application event constants reporting success or failure when updating a PIN user's code,
 * schedule, or schedule type.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum PinUserEvent implements EventTypes.AppEvent {
    PIN_USER_CODE_UPDATED,
    PIN_USER_CODE_UPDATE_FAILED,
    PIN_USER_SCHEDULE_UPDATED,
    PIN_USER_SCHEDULE_UPDATE_FAILED,
    PIN_USER_SCHEDULE_TYPE_UPDATED,
    PIN_USER_SCHEDULE_TYPE_UPDATE_FAILED
}
