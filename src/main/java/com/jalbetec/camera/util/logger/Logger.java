/*
 * Wraps android.util.Log with a tag per instance and one threshold shared by every Logger. Each
 * level method prints only when its LogLevel value is at least the threshold, and uses the
 * throwable overload only when one is given.
 */
package com.jalbetec.camera.util.logger;

import android.util.Log;

public class Logger {

    private static final LogLevel DEBUG_LEVEL_DEFAULT = LogLevel.ALL;

    /**
     * Static, so setLogLevel affects all instances at once; the default ALL (0) lets every level
     * through.
     */
    private static LogLevel sLogLevel = DEBUG_LEVEL_DEFAULT;

    private String mTag = "";

    private Logger(String tag) {
        mTag = tag;
    }

    private Logger(Class clazz) {
        // The tag is the class's simple name, for example TUTKManager for that class.
        mTag = clazz.getSimpleName();
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }

    public static Logger create(Class clazz) {
        return new Logger(clazz);
    }

    /**
     * Example: with the threshold at WARNING (4), d checks 2 >= 4 and prints nothing, while e
     * checks 5 >= 4 and prints. SILENT (7) suppresses every method, since the highest level used
     * here is ERROR (5).
     */
    private boolean isLevelLoggable(LogLevel level) {
        return level.getValue() >= sLogLevel.getValue();
    }

    public static void setLogLevel(LogLevel logLevel) {
        sLogLevel = logLevel;
    }

    /**
     * A null throwable selects the two-argument Log call; each one-argument overload passes null
     * here.
     */
    public void v(String message, Throwable throwable) {
        if (isLevelLoggable(LogLevel.VERBOSE)) {
            if (throwable == null) {
                Log.v(mTag, message);
            } else {
                Log.v(mTag, message, throwable);
            }
        }
    }

    public void v(String message) {
        v(message, null);
    }

    public void d(String message, Throwable throwable) {
        if (isLevelLoggable(LogLevel.DEBUG)) {
            if (throwable == null) {
                Log.d(mTag, message);
            } else {
                Log.d(mTag, message, throwable);
            }
        }
    }

    public void d(String message) {
        d(message, null);
    }

    public void i(String message, Throwable throwable) {
        if (isLevelLoggable(LogLevel.INFO)) {
            if (throwable == null) {
                Log.i(mTag, message);
            } else {
                Log.i(mTag, message, throwable);
            }
        }
    }

    public void i(String message) {
        i(message, null);
    }

    public void w(String message, Throwable throwable) {
        if (isLevelLoggable(LogLevel.WARNING)) {
            if (throwable == null) {
                Log.w(mTag, message);
            } else {
                Log.w(mTag, message, throwable);
            }
        }
    }

    public void w(String message) {
        w(message, null);
    }

    public void e(String message, Throwable throwable) {
        if (isLevelLoggable(LogLevel.ERROR)) {
            if (throwable == null) {
                Log.e(mTag, message);
            } else {
                Log.e(mTag, message, throwable);
            }
        }
    }

    public void e(String message) {
        e(message, null);
    }
}
