/*
 * Three connection states: through the cloud, local only, or disconnected.
 */
package app.gateway.model;

public enum CloudConnectionState {
    CLOUD_CONNECTED,
    LOCAL_CONNECTED,
    DISCONNECTED
}
