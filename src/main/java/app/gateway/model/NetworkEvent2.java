package app.gateway.model;

import app.events.base.EventTypes;

/**
 * Network inclusion and exclusion events.
 */
public enum NetworkEvent2 implements EventTypes.AppEvent {
    /**
     * Network has been opened for inclusion mode.
     */
    NETWORK_OPENED_INCLUSION,
    /**
     * Network has been opened for exclusion mode.
     */
    NETWORK_OPENED_EXCLUSION,
    /**
     * Network has been closed.
     */
    NETWORK_CLOSED;

    public static NetworkEvent2[] allValues() {
        // All three events in declaration order; kept in step with the constants by hand.
        return new NetworkEvent2[]{NETWORK_OPENED_INCLUSION, NETWORK_OPENED_EXCLUSION, NETWORK_CLOSED};
    }
}
