/*
 * Orders severities from ALL (0) to SILENT (7); Logger2 sends a message to logcat only if its
 * number is at least that of the set level.
 */
package logging;

public enum LogLevel {
    ALL(0), VERBOSE(1), DEBUG(2), INFO(3), WARNING(4), ERROR(5), FATAL(6), SILENT(7);

    private int mValue;

    LogLevel(int value) {
        mValue = value;
    }

    public static LogLevel [] allLevels(){
        return new LogLevel[] { ALL, VERBOSE, DEBUG, INFO, WARNING, ERROR, FATAL, SILENT};
    }

    public int getValue() {
        return mValue;
    }

}
