/*
 * Selects what Logger2 writes to file: NONE writes nothing, CRITICAL only error calls, and ALL
 * every level.
 */
package logging;

public enum  LogMode {
    NONE(0), CRITICAL(1), ALL(2);

    private int mValue;
    LogMode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static LogMode [] allModes(){
        return new LogMode[] { NONE, CRITICAL, ALL };
    }
}
