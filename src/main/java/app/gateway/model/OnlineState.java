/*
 * A two-valued online or offline state with no extra data.
 */
package app.gateway.model;

public enum OnlineState {
    ONLINE,
    OFFLINE
}
