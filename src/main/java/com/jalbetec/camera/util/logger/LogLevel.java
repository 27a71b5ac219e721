/*
 * Orders log levels from ALL (0) to SILENT (7) so the logger can compare them by number.
 */
package com.jalbetec.camera.util.logger;

public enum LogLevel {
    ALL(0),
    VERBOSE(1),
    DEBUG(2),
    INFO(3),
    WARNING(4),
    ERROR(5),
    FATAL(6),
    SILENT(7);

    private int mValue;

    LogLevel(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Linear search by number; any value outside 0 to 7 returns null.
     */
    public static LogLevel getFromValue(int value) {
        for (LogLevel lLevel : values()) {
            if (lLevel.getValue() == value) {
                return lLevel;
            }
        }
        return null;
    }
}
