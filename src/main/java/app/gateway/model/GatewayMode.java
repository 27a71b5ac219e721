/*
 * Gateway access modes with integer codes read through getValue: local is 0 and remote is 1.
 */
package app.gateway.model;

public enum GatewayMode {
    GATEWAY_LOCAL(0),
    GATEWAY_REMOTE(1);
    
    private final int value;
    
    GatewayMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
