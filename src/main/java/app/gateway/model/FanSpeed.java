package app.gateway.model;

/**
 * The fan speed.
 */
public enum FanSpeed {
    /**
     * Fan speed low.
     */
    LOW(0),
    /**
     * Fan speed medium.
     */
    MEDIUM(1),
    /**
     * Fan speed high.
     */
    HIGH(2),
    /**
     * Fan off.
     */
    OFF(3),
    /**
     * Fan idle.
     */
    IDLE(4);

    private int value;

    /**
     * Constructor.
     *
     * @param value The int value.
     */
    FanSpeed(int value) {
        this.value = value;
    }

    /**
     * Returns all values of enum FanSpeed.
     *
     * @return all enum values of FanSpeed.
     */
    public static FanSpeed[] allValues() {
        return new FanSpeed[]{
                LOW, MEDIUM, HIGH, OFF, IDLE
        };
    }

    /**
     * Steps down the current {@link FanSpeed}.
     *
     * @param current The current {@link FanSpeed}.
     * @return The next {@link FanSpeed}.
     */
    public static FanSpeed stepDown(FanSpeed current) {
        // IDLE is both the start value and the default, so IDLE steps to itself. A null current
        // throws NullPointerException at the switch.
        FanSpeed result = IDLE;

        switch (current) {
            // The down chain runs HIGH to MEDIUM to LOW to OFF, and OFF stays OFF.
            case LOW:
                result = OFF;
                break;
            case MEDIUM:
                result = LOW;
                break;
            case HIGH:
                result = MEDIUM;
                break;
            case OFF:
                result = OFF;
                break;
            case IDLE:
            default:
                break;
        }
        return result;
    }

    /**
     * Steps up the {@link FanSpeed}.
     *
     * @param current The current {@link FanSpeed}.
     * @return The next {@link FanSpeed}.
     */
    public static FanSpeed stepUp(FanSpeed current) {
        // The up chain runs OFF to LOW to MEDIUM to HIGH, and HIGH stays HIGH. IDLE comes back
        // unchanged, so neither step leaves IDLE. A null current throws NullPointerException.
        FanSpeed result = IDLE;

        switch (current) {
            case LOW:
                result = MEDIUM;
                break;
            case MEDIUM:
                result = HIGH;
                break;
            case HIGH:
                result = HIGH;
                break;
            case OFF:
                result = LOW;
                break;
            case IDLE:
            default:
                break;
        }
        return result;
    }

    /**
     * Creates the {@link FanSpeed} for a given int value.
     *
     * @param value The int value
     * @return The corresponding {@link FanSpeed}.
     */
    public static FanSpeed fromValue(int value) {
        FanSpeed result;

        switch (value) {
            case 0:
                result = LOW;
                break;
            case 1:
                result = MEDIUM;
                break;
            case 2:
                result = HIGH;
                break;
            case 3:
                result = OFF;
                break;
            // Any value other than 0 to 3, negatives included, yields IDLE.
            case 4:
            default:
                result = IDLE;
                break;
        }
        return result;
    }

    /**
     * Get the int value of the enum.
     *
     * @return The int value.
     */
    public int getValue() {
        return value;
    }
}
