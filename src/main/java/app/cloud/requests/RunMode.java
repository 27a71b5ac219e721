package app.cloud.requests;

/**
 * Run modes for cloud requests.
 */
public enum RunMode {

    STOP(0),

    NORMAL(1),

    NWI_TYPE(2);

    /**
     * Numeric code per mode: STOP 0, NORMAL 1, NWI_TYPE 2.
     */
    private final int type;

    RunMode(final int type) {
        this.type = type;
    }

    /**
     * @return all enum values
     */
    public static RunMode[] allValues() {
        // A fresh array on each call, so callers may modify it.
        return new RunMode[]{
                STOP,
                NORMAL,
                NWI_TYPE
        };
    }

    /**
     * @return the type value related to the enum
     */
    public int getType() {
        return type;
    }
}
