package com.smarthome.stratus.mqtt.events.osm;

/**
 * Maps firmware progress labels to constants, with UNKNOWN as the fallback for text that matches
 * none of them.
 */
public enum FirmwareProgressStatus {
    ACCEPTED("accepted"),
    DECLINED("declined"),
    DELIVERING("delivering"),
    DELIVERED("delivered"),
    INSTALLING("installing"),
    INSTALLED("installed"),
    UNKNOWN("unknown");

    private final String status;

    FirmwareProgressStatus(String status) {
        this.status = status;
    }

    /**
     * Compares the text with each constant's lowercase label, ignoring case, so "INSTALLED" gives
     * INSTALLED; null or no match falls through to UNKNOWN.
     */
    public static FirmwareProgressStatus fromString(String text) {
        if (text != null) {
            for (FirmwareProgressStatus state : FirmwareProgressStatus.values()) {
                if (text.equalsIgnoreCase(state.toString())) {
                    return state;
                }
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return status;
    }
}
