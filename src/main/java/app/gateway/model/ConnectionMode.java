/*
 * Two connection modes, cloud or local, that carry no extra data.
 */
package app.gateway.model;

public enum ConnectionMode {
    CLOUD,
    LOCAL
}
