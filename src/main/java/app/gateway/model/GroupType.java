package app.gateway.model;

/**
 * The type of a device group.
 */
public enum GroupType {
    /**
     * The device group is of no type.
     */
    None,

    /**
     * The device group is of only Outlets.
     */
    OutletGroup,

    /**
     * The device group is of only Dimmers.
     */
    DimmerGroup,

    /**
     * The device group is of only Thermostats.
     */
    ThermostatGroup,

    /**
     * The device group is a RGB group.
     */
    RGBGroup,

    /**
     * The device group is a dimmer outlet group.
     */
    DimmerOutletGroup
    ;

    /**
     * Returns all values of enum GroupType.
     *
     * @return all enum values of GroupType.
     */
    public static GroupType[] allValues() {
        // Constant names are in mixed case, so name() and valueOf() use forms such as
        // "OutletGroup". None is the first entry here and ordinal 0.
        return new GroupType[]{
                None, OutletGroup, DimmerGroup, ThermostatGroup,
                RGBGroup, DimmerOutletGroup
        };
    }
}
