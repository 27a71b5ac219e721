package app.gateway.model;

import app.events.base.EventTypes;

/**
 * Gateway state events.
 */
public enum GatewayState implements EventTypes.AppEvent {
    /**
     * The synchronization is in progress.
     */
    SYNCHRONISING,
    /**
     * The check for synchronization failed.
     */
    CHECK_FOR_SYNCHRONIZATION_FAILED,
    /**
     * The synchronization failed.
     */
    SYNCHRONIZATION_FAILED,
    /**
     * This is sent when the connection is disconnected.
     */
    DISCONNECTED,
    /**
     * This is sent when the connection is connected locally.
     */
    CONNECTED_LOCAL,
    /**
     * This is sent when the connection is connected via cloud.
     */
    CONNECTED_CLOUD,
    /**
     * This is sent when the privileged mode is activated.
     */
    PRIVILEGED_MODE_ACTIVATED,
    /**
     * This is sent when the privileged mode is already active.
     */
    PRIVILEGED_MODE_ALREADY_ACTIVE,
    /**
     * This is sent when connection is in progress.
     */
    CONNECTING,
    /**
     * This is sent when connection is lost.
     */
    CONNECTION_LOST,
    /**
     * This is sent when the privileged mode is deactivated.
     */
    PRIVILEGED_MODE_DEACTIVATED,
    /**
     * This is sent when the current active GW got deleted.
     */
    DELETED_ACTIVE_GW,
    /**
     * This is sent when the system is reset.
     */
    SYSTEM_RESET,
    /**
     * refresh the GW list (after a sync)
     */
    REFRESH_GW_LIST_AFTER_SYNC,
    /**
     * The gateway is locked.
     */
    GW_IS_LOCKED,
    /**
     * This is sent when the current active gateway is suspended.
     */
    GW_IS_SUSPENDED,
    /**
     * This is sent when the subscription information of a gateway is updated.
     */
    GW_SUBS_UPDATED,
    /**
     * This is sent when there is no internet connection.
     */
    NO_INTERNET_CONNECTION,
    /**
     * This is sent when the gateway list is changed.
     */
    GW_LIST_CHANGED,
    /**
     * This is sent when a gateway is deleted.
     */
    GW_DELETED,

    /**
     * This is sent when the timezone of current gateway changed.
     */
    GW_TIME_ZONE_CHANGED,
    /**
     * This is sent when the current gateway is updated.
     */
    GW_UPDATED,

    /**
     * This is sent when the busy status of the gateway changes.
     */
    GW_BUSY_STATUS_CHANGED,

    /**
     * This is sent when a silent synchronization is in progress.
     */
    SILENT_SYNCHRONISING,
    /**
     * This is sent when loading from DB.
     */
    LOADING_FROM_DB,

    /**
     * This is sent when the gateway operation mode changed.
     */
    OPERATION_MODE_CHANGED,
    ;

    /**
     * Returns all 26 states in declaration order as a new array. The list is kept by hand, so a
     * constant added above must also be added here or it will be missing when callers iterate.
     * Spellings are mixed, as in SYNCHRONISING versus SYNCHRONIZATION_FAILED. name() and valueOf()
     * use each spelling exactly as declared.
     */
    public static GatewayState[] allValues() {
        return new GatewayState[]{
                SYNCHRONISING, CHECK_FOR_SYNCHRONIZATION_FAILED, SYNCHRONIZATION_FAILED, DISCONNECTED,
                CONNECTED_LOCAL, CONNECTED_CLOUD, PRIVILEGED_MODE_ACTIVATED, PRIVILEGED_MODE_ALREADY_ACTIVE,
                CONNECTING, CONNECTION_LOST, PRIVILEGED_MODE_DEACTIVATED, DELETED_ACTIVE_GW, SYSTEM_RESET,
                REFRESH_GW_LIST_AFTER_SYNC, GW_IS_LOCKED, GW_IS_SUSPENDED,
                GW_SUBS_UPDATED, NO_INTERNET_CONNECTION, GW_LIST_CHANGED, GW_DELETED, GW_TIME_ZONE_CHANGED,
                GW_UPDATED, GW_BUSY_STATUS_CHANGED, SILENT_SYNCHRONISING, LOADING_FROM_DB, OPERATION_MODE_CHANGED
        };
    }
}
