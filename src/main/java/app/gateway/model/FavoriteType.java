package app.gateway.model;

/**
 * The favorite type values.
 */
public enum FavoriteType {
    /**
     * Set if this favorite has the type RULE.
     */
    FAVORITE_TYPE_RULE(0),

    /**
     * Set if this favorite has the type SMART.
     */
    FAVORITE_TYPE_SMART(1),

    /**
     * Set if this favorite has the type DEVICE.
     */
    FAVORITE_TYPE_DEVICE(2)
    ;

    /**
     * Integer code; for all three constants it equals the ordinal.
     */
    private final int value;

    /**
     * Constructor.
     *
     * @param value The integer value of the favorite type.
     */
    FavoriteType(int value) {
        this.value = value;
    }

    /**
     * Returns all values of enum FavoriteType.
     *
     * @return all enum values of FavoriteType.
     */
    public static FavoriteType[] allValues() {
        return new FavoriteType[]{
                FAVORITE_TYPE_RULE, FAVORITE_TYPE_SMART, FAVORITE_TYPE_DEVICE
        };
    }

    /**
     * Get the int value of the enum.
     *
     * @return The int value.
     */
    public Integer getValue() {
        // The int field is autoboxed on return. Compare results with equals rather than ==.
        return value;
    }
}
