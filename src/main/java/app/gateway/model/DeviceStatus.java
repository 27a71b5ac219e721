package app.gateway.model;

/**
 * The status of a device.
 */
public enum DeviceStatus {
    /**
     * The device is idle.
     */
    DEVICE_IDLE(0),

    /**
     * The device is ready.
     */
    DEVICE_READY(1),

    /**
     * The device is online.
     */
    DEVICE_ONLINE(2),

    /**
     * The device is on stand by.
     */
    DEVICE_STAND_BY(3),

    /**
     * The device is offline.
     */
    DEVICE_OFFLINE(4),

    /**
     * The device has failed.
     */
    DEVICE_FAILED(5),

    /**
     * The device is restricted.
     */
    DEVICE_RESTRICTED(7),

    /**
     * Default value returned for a missing or unknown status value.
     */
    DEVICE_STATUS_UNKNOWN(10)

    ;
    /**
     * Integer code for this status. It is not the ordinal: 6 is skipped and UNKNOWN is 10.
     */
    private final int value;

    DeviceStatus(int i) {
        this.value = i;
    }

    /**
     * Returns all values of enum DeviceStatus.
     *
     * @return all enum values of DeviceStatus.
     */
    public static DeviceStatus[] allValues() {
        // A new array is built on each call, so a caller can change it without affecting others.
        // Add any new constant here by hand.
        return new DeviceStatus[]{
                DEVICE_IDLE, DEVICE_READY, DEVICE_ONLINE,
                DEVICE_STAND_BY, DEVICE_OFFLINE,
                DEVICE_FAILED, DEVICE_RESTRICTED,
                DEVICE_STATUS_UNKNOWN
        };
    }

    /**
     * Returns the enum instance that matches the given integer.
     * <p>
     * A {@code null} or unmatched integer yields {@link #DEVICE_STATUS_UNKNOWN}.
     */
    public static DeviceStatus fromValue(Integer i) {
        // This check must come before the switch, because switching on a null Integer unboxes it
        // and throws NullPointerException.
        if (i == null) return DEVICE_STATUS_UNKNOWN;

        DeviceStatus deviceStatus;
        switch (i) {
            case 0:
                deviceStatus = DEVICE_IDLE;
                break;
            case 1:
                deviceStatus = DEVICE_READY;
                break;
            case 2:
                deviceStatus = DEVICE_ONLINE;
                break;
            case 3:
                deviceStatus = DEVICE_STAND_BY;
                break;
            case 4:
                deviceStatus = DEVICE_OFFLINE;
                break;
            case 5:
                deviceStatus = DEVICE_FAILED;
                break;
            case 7:
                deviceStatus = DEVICE_RESTRICTED;
                break;
            // Covers 6, 8, 9, negatives and 10 itself; 10 has no case of its own and reaches
            // UNKNOWN here.
            default:
                deviceStatus = DEVICE_STATUS_UNKNOWN;
                break;
        }
        return deviceStatus;
    }

    /**
     * Returns the integer that represents the enum value.
     */
    public int getValue() {
        return value;
    }
}
