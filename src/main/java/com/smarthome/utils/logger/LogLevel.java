/*
 * Ranks log severities by integer, from ALL at 0 to SILENT at 7. Logger keeps a threshold level
 * and prints a message when its level's value is at least the threshold's.
 */
package com.smarthome.utils.logger;

import androidx.annotation.Keep;

@Keep
public enum LogLevel {
    ALL(0), VERBOSE(1), DEBUG(2), INFO(3), WARNING(4), ERROR(5), FATAL(6), SILENT(7);

    private final int mValue;

    LogLevel(int mValue) {
        this.mValue = mValue;
    }

    /**
     * Scans all constants in order; returns null for any value outside 0 to 7.
     */
    public static LogLevel getFromValue(int value) {
        for (LogLevel level : LogLevel.values()) {
            if (level.getValue() == value) {
                return level;
            }
        }
        return null;
    }

    public int getValue() {
        return mValue;
    }
}
