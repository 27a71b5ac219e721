package config;

/**
 * Settings of the MQTT request cycle.
 */
public final class Config {

    /**
     * How often a request is sent in all before it counts as timed out.
     */
    public static final int MAX_RESENDS = 3;

    /**
     * Seconds to wait for the response to a request before it is sent again.
     */
    public static final Integer RESPONSE_TIMEOUT = 10;

    private Config() {
    }
}
