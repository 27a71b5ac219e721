/*
 * Lists video quality levels and parses names, falling back to MEDIUM for null, unknown or
 * differently cased text.
 */
package com.jalbetec.camera;

public enum VideoQuality {
    UNKNOWN,
    MIN,
    LOW,
    MEDIUM,
    HIGH,
    MAX;

    public static VideoQuality toVideoQuality(String videoQuality) {
        try {
            return VideoQuality.valueOf(videoQuality);
        } catch (Exception ex) {
            return MEDIUM;
        }
    }
}
