package app.gateway.model;

/**
 * The operation mode of a gateway.
 */
public enum GatewayMode2 {
    /**
     * The gateway mode is unsupported.
     */
    GATEWAY_MODE_UNSUPPORTED(0),
    /**
     * The gateway mode is the normal mode.
     */
    GATEWAY_MODE_NORMAL(1),
    /**
     * The gateway mode in the bridge mode.
     */
    GATEWAY_MODE_BRIDGE(2);

    /**
     * Integer code for the mode; for each constant it equals the ordinal, with UNSUPPORTED as 0.
     */
    private final int value;

    GatewayMode2(int value) {
        this.value = value;
    }

    public static GatewayMode2[] allValues() {
        return new GatewayMode2[]{
                GATEWAY_MODE_UNSUPPORTED, GATEWAY_MODE_NORMAL, GATEWAY_MODE_BRIDGE
        };
    }

    public int getValue() {
        return value;
    }
}
