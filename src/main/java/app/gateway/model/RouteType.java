package app.gateway.model;

/**
 * The type of a route.
 */
public enum RouteType {
    /**
     * This is for unpreferred routes only
     */
    UNPREFERRED,

    /**
     * This is for static routes only.
     */
    STATIC,

    /**
     * This is for dynamic routes only.
     */
    DYNAMIC,

    /**
     * This is for unknown state only.
     */
    UNKNOWN,
    ;

    /**
     * Returns all values of enum RouteType.
     *
     * @return all enum values of RouteType.
     */
    public static RouteType[] allValues() {
        // Lists every constant, UNKNOWN included, in declaration order. Keep this list in step
        // with the declarations by hand.
        return new RouteType[]{
                UNPREFERRED, STATIC, DYNAMIC, UNKNOWN
        };
    }
}
