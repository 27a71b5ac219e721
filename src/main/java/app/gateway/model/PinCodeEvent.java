/*
 * Application event constants for PIN code state changes, code changes and lack of support.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum PinCodeEvent implements EventTypes.AppEvent {
    PIN_CODE_STATE_CHANGED,
    PIN_CODE_CHANGED,
    PIN_CODE_NOT_SUPPORTED
}
