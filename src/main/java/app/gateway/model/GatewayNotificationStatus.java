package app.gateway.model;

import app.events.base.EventTypes;

/**
 * The notification status of a gateway.
 */
public enum GatewayNotificationStatus implements EventTypes.AppEvent {
    /**
     * The gateway notification is enabled.
     */
    GATEWAY_NOTIFICATION_STATUS_ENABLED,
    /**
     * The gateway notification is disabled.
     */
    GATEWAY_NOTIFICATION_STATUS_DISABLED,;

    public static GatewayNotificationStatus[] allValues() {
        // Both statuses, enabled first; a new array is built on each call.
        return new GatewayNotificationStatus[]{
                GATEWAY_NOTIFICATION_STATUS_ENABLED, GATEWAY_NOTIFICATION_STATUS_DISABLED
        };
    }
}
