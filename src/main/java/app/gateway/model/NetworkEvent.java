/*
 * Application event constants for connectivity changes, session expiry and a network timeout
 * change.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum NetworkEvent implements EventTypes.AppEvent {
    WIFI_ONLINE,
    MOBILE_ONLINE,
    NO_INTERNET,
    DISCONNECTED,
    SESSION_EXPIRED,
    NETWORK_TIMEOUT_CHANGED
}
