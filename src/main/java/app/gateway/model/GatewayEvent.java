/*
 * Application event constants for gateways found or disconnected locally, including the active and
 * last active gateway, plus an error.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum GatewayEvent implements EventTypes.AppEvent {
    GTW_FOUND_LOCAL,
    ACTIVE_GTW_FOUND_LOCAL,
    LAST_ACTIVE_GTW_FOUND_LOCAL,
    GTW_DISCONNECTED_LOCAL,
    ACTIVE_GTW_DISCONNECTED_LOCAL,
    ERROR
}
