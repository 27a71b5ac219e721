package app.gateway.model;

import app.events.base.EventTypes;

/**
 * Firmware events.
 */
public enum FirmwareEvent implements EventTypes.AppEvent {
    /**
     * A firmware is available.
     */
    FIRMWARE_AVAILABLE,
    /**
     * The firmware is OK.
     */
    FIRMWARE_OK,
    /**
     * This is sent when the firmware delivery to device was accepted.
     */
    FIRMWARE_PROGRESS_ACCEPTED,

    /**
     * This is sent when the firmware delivery to device was declined.
     */
    FIRMWARE_PROGRESS_DECLINED,
    /**
     * This is sent when the firmware delivery status is delivering (in the process of).
     */
    FIRMWARE_PROGRESS_DELIVERING,
    /**
     * This is sent when the firmware delivery to device was successful.
     */
    FIRMWARE_PROGRESS_DELIVERED,
    /**
     * This is sent when we receive the firmware installing status from device.
     */
    FIRMWARE_PROGRESS_INSTALLING,
    /**
     * This is sent when we receive the firmware installed status from device.
     */
    FIRMWARE_PROGRESS_INSTALLED,
    ;

    /**
     * Returns all eight events in declaration order as a new array. Add any new constant here by
     * hand.
     */
    public static FirmwareEvent[] allValues() {
        return new FirmwareEvent[]{
                FIRMWARE_AVAILABLE, FIRMWARE_OK, FIRMWARE_PROGRESS_ACCEPTED, FIRMWARE_PROGRESS_DECLINED,
                FIRMWARE_PROGRESS_DELIVERING, FIRMWARE_PROGRESS_DELIVERED, FIRMWARE_PROGRESS_INSTALLING,
                FIRMWARE_PROGRESS_INSTALLED
        };
    }
}
