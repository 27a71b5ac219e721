package com.smarthome.utils.logger;

import android.util.Log;

import androidx.annotation.Keep;

/**
 * Logger Class
 * <p>
 * com.smarthome.utils.logger.Logger Class is a simple class for adding logging
 * into every java class.
 */
public class Logger {
  /**
   * FATAL is above ERROR, the highest level any method here logs at, so nothing is printed until
   * the level is lowered.
   */
  public static final LogLevel defaultLevel = LogLevel.FATAL;
  /**
   * Static, so every Logger instance shares this one level and changing it affects all tags at
   * once.
   */
  public static LogLevel logLevel = defaultLevel;

  public String tag = "";

  public Logger(Class<?> clazz) {
    // Uses the simple class name, so same-named classes in different packages share a tag, and an
    // anonymous class gets an empty tag.
    tag = clazz.getSimpleName();
  }

  /**
   * Create a Logger for a given Class
   *
   * @param clazz The class for which the logs should be published
   * @return com.smarthome.utils.logger.Logger instance
   */
  @Keep
  public static Logger create(Class<?> clazz) {
    return new Logger(clazz);
  }

  @Keep
  public static void setLogLevel(int logLevelValue) {
    // The value must be 0–7. Any other value stores null, and isLoggable then dereferences that
    // null.
    logLevel = LogLevel.getFromValue(logLevelValue);
  }

  @Keep
  public static void setLogLevel(LogLevel logLevel) {
    // Must not be null, because isLoggable reads its value on every call.
    Logger.logLevel = logLevel;
  }

  /**
   * Print debug message to console
   *
   * @param message text which should be printed out to console
   */
  public void debug(String message) {
    // Passes a null throwable so the two-argument form logs without a stack trace.
    debug(message, null);
  }

  /**
   * Print debug message to console
   *
   * @param message   text which should be printed out to console
   * @param throwable throwable which should be printed out to console
   */
  public void debug(String message, Throwable throwable) {
    // The level check comes first, so nothing reaches Log when DEBUG is below the current level.
    if (isLoggable(LogLevel.DEBUG)) {
      if (throwable == null) {
        Log.d(tag, message);
      } else {
        Log.d(tag, message, throwable);
      }
    }
  }

  public void d(String message, Throwable throwable) {
    debug(message, throwable);
  }

  /**
   * Print error message to console
   *
   * @param message text which should be printed out to console
   */
  public void error(String message) {
    error(message, null);
  }


  /**
   * Print error message to console
   *
   * @param message   text which should be printed out to console
   * @param throwable throwable which should be printed out to console
   */
  public void error(String message, Throwable throwable) {
    if (isLoggable(LogLevel.ERROR)) {
      if (throwable == null) {
        Log.e(tag, message);
      } else {
        Log.e(tag, message, throwable);
      }
    }
  }

  /**
   * Print info message to console
   *
   * @param message text which should be printed out to console
   */
  public void info(String message) {
    info(message, null);
  }

  /**
   * Print info message to console
   *
   * @param message   text which should be printed out to console
   * @param throwable throwable which should be printed out to console
   */
  public void info(String message, Throwable throwable) {
    if (isLoggable(LogLevel.INFO)) {
      if (throwable == null) {
        Log.i(tag, message);
      } else {
        Log.i(tag, message, throwable);
      }
    }
  }

  /**
   * Check if the given log level is at or above the current log level
   *
   * @param logLevel the LogLevel to check
   * @return True or False
   */
  public final boolean isLoggable(LogLevel logLevel) {
    // For example, at INFO (3), warning (4) and error (5) print, while debug (2) and verbose (1)
    // do not.
    return logLevel.getValue() >= Logger.logLevel.getValue();
  }

  /**
   * Print verbose message to console
   *
   * @param message text which should be printed out to console
   */
  public void verbose(String message) {
    verbose(message, null);
  }

  /**
   * Print verbose message to console
   *
   * @param message   text which should be printed out to console
   * @param throwable throwable which should be printed out to console
   */
  public void verbose(String message, Throwable throwable) {
    if (isLoggable(LogLevel.VERBOSE)) {
      if (throwable == null) {
        Log.v(tag, message);
      } else {
        Log.v(tag, message, throwable);
      }
    }
  }

  /**
   * Print warning message to console
   *
   * @param message text which should be printed out to console
   */
  public void warning(String message) {
    warning(message, null);
  }

  /**
   * Print warning message to console
   *
   * @param message   text which should be printed out to console
   * @param throwable throwable which should be printed out to console
   */
  public void warning(String message, Throwable throwable) {
    if (isLoggable(LogLevel.WARNING)) {
      if (throwable == null) {
        Log.w(tag, message);
      } else {
        Log.w(tag, message, throwable);
      }
    }
  }
}
