/*
 * Tags each message and sends it to logcat and, depending on mode, to a shared FileLogger. Level
 * and mode are static, so setting them changes every instance; an instance holds only its tag.
 * Level filters only logcat output, while mode alone decides what reaches the file. init must run
 * before setMode, sendLogs, setFilePrefix or any logging while mode is ALL or CRITICAL, because
 * each of these uses fileLogger.
 */
package logging;

import android.content.Context;
import android.util.Log;

public class Logger2 {

    public String tag = "";
    public static final LogLevel defaultLevel = LogLevel.ALL;
    public static final LogMode defaultMode = LogMode.NONE;
    public static LogLevel level = defaultLevel;
    /**
     * NONE keeps messages off the file, so logging works before init as long as this default
     * holds.
     */
    public static LogMode mode = defaultMode;
    public static FileLogger fileLogger;

    public Logger2(String tag) {
        this.tag = tag;
    }

    /**
     * The simple name of an anonymous class is empty, which gives an empty tag.
     */
    public Logger2(Class forClass) {
        tag = forClass.getSimpleName();
    }

    public static Logger2 forTag(String tag) {
        return new Logger2(tag);
    }

    public static Logger2 forClass(Class forClass) {
        return new Logger2(forClass);
    }

    /**
     * Like forClass and getInstance, returns a new instance on every call.
     */
    public static Logger2 getLogger(Class forClass) {
        return new Logger2(forClass);
    }

    public static Logger2 getInstance(Class forClass) {
        return new Logger2(forClass);
    }

    /**
     * The shared logger for code that logs under no class of its own.
     */
    public static Logger2 getLogger() {
        return DEFAULT_LOGGER;
    }

    /**
     * Built during class initialization; the constructor only stores the tag, so it needs no other
     * static field.
     */
    public static final Logger2 DEFAULT_LOGGER = new Logger2("SmartHome");

    public static void init(Context context) {
        // Each call builds a new FileLogger, which prunes old log files and opens a fresh one.
        fileLogger = new FileLogger(context);
    }

    public static LogMode getMode() {
        return mode;
    }

    public static void sendLogs() {
        fileLogger.sendEmail();
    }

    public static void setLevel(LogLevel logLevel) {
        level = logLevel;
    }

    public static void setMode(LogMode logMode) {
        mode = logMode;
        // Marks the switch in the current file with a header, even when the new mode is NONE.
        fileLogger.writeHeader(logMode);
    }

    public LogLevel getLevel() {
        return level;
    }

    public static void setFilePrefix(String prefix) {
        fileLogger.setPrefix(prefix);
    }

    /**
     * Checks whether messages of the given level pass the current level.
     *
     * @param logLevel level of the message
     * @return true if the message should be written to logcat
     */
    public final boolean isLoggable(LogLevel logLevel) {
        // With level WARNING (4), debug (2) is dropped and error (5) passes; ALL (0) passes
        // everything, and SILENT (7) blocks every level these methods use.
        return logLevel.getValue() >= level.getValue();
    }

    public void verbose(String verboseText) {
        verbose(verboseText, null);
    }

    public void verbose(String verboseText, Throwable tr) {
        // The file write depends only on mode, so it happens even when the level hides the message
        // from logcat.
        if (mode == LogMode.ALL) {
            fileLogger.log(tag, verboseText, tr);
        }
        if (isLoggable(LogLevel.VERBOSE)) {
            if (tr == null) {
                Log.v(tag, verboseText);
            } else {
                Log.v(tag, verboseText, tr);
            }
        }
    }

    public void debug(String debugText) {
        debug(debugText, null);
    }

    public void debug(String debugText, Throwable tr) {
        if (mode == LogMode.ALL) {
            fileLogger.log(tag, debugText, tr);
        }
        if (isLoggable(LogLevel.DEBUG)) {
            if (tr == null) {
                Log.d(tag, debugText);
            } else {
                Log.d(tag, debugText, tr);
            }
        }
    }

    public void info(String infoText) {
        info(infoText, null);
    }

    public void info(String infoText, Throwable tr) {
        if (mode == LogMode.ALL) {
            fileLogger.log(tag, infoText, tr);
        }
        if (isLoggable(LogLevel.INFO)) {
            if (tr == null) {
                Log.i(tag, infoText);
            } else {
                Log.i(tag, infoText, tr);
            }
        }
    }

    public void warning(String warnText) {
        warning(warnText, null);
    }

    public void warning(String warnText, Throwable tr) {
        if (mode == LogMode.ALL) {
            fileLogger.log(tag, warnText, tr);
        }
        if (isLoggable(LogLevel.WARNING)) {
            if (tr == null) {
                Log.w(tag, warnText);
            } else {
                Log.w(tag, warnText, tr);
            }
        }
    }

    public void warn(String warnText, Throwable tr) {
        warning(warnText, tr);
    }

    public void exception(String errText, Throwable tr) {
        error(errText, tr);
    }

    public void logThrowable(String errText, Throwable tr) {
        error(errText, tr);
    }

    public void error(String errText) {
        error(errText, null);
    }

    public void error(String errText, Throwable tr) {
        // Errors are the only messages written to file in CRITICAL mode.
        if (mode == LogMode.ALL || mode == LogMode.CRITICAL) {
            fileLogger.log(tag, errText, tr);
        }
        if (isLoggable(LogLevel.ERROR)) {
            if (tr == null) {
                Log.e(tag, errText);
            } else {
                Log.e(tag, errText, tr);
            }
        }
    }

}
