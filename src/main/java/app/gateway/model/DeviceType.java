package app.gateway.model;

/**
 * The type of a device.
 */
public enum DeviceType {
    /**
     * Set if this device is an access control device.
     */
    ACCESS_CONTROL_DEVICE,
    /**
     * Set if this device is a light.
     */
    LIGHT,
    /**
     * Set if this device is a dimmer.
     */
    DIMMER,
    /**
     * Set if this device is a HUE device.
     */
    HUE,
    /**
     * Set if this device is an outlet.
     */
    OUTLET,
    /**
     * Set if this device is a dim outlet.
     */
    DIM_OUTLET,
    /**
     * Set if this device is a thermostat.
     */
    THERMOSTAT,
    /**
     * Set if this device is a button.
     */
    BUTTON,
    /**
     * Set if this device is a volume device.
     */
    VOLUME,
    /**
     * Set if this device is a temperature sensor.
     */
    TEMPERATURE,
    /**
     * Set if this device is a smoke sensor.
     */
    SMOKE,
    /**
     * Set if this device is a flood sensor.
     */
    FLOOD,
    /**
     * Set if this device is a contact sensor.
     */
    CONTACT,
    /**
     * Set if this device is a humidity sensor.
     */
    HUMIDITY,
    /**
     * Set if this device is a PIR sensor.
     */
    PIR,
    /**
     * Set if this device is a light intensity sensor.
     */
    LIGHT_INTENSITY,
    /**
     * Set if this device is a seismograph.
     */
    SEISMOGRAPH,
    /**
     * Set if this device is BATTERY.
     */
    BATTERY,
    /**
     * Set if this device is POWER_CONSUMPTION.
     */
    POWER_CONSUMPTION,
    /**
     * Set if this device is TAMPER.
     */
    TAMPER,
    /**
     * Set if this device is a binary switch (e.g. on/off).
     */
    BINARY_SWITCH,
    /**
     * Set if this device is a multilevel switch (e.g. dimmer level).
     */
    MULTILEVEL_SWITCH,
    /**
     * Set if this device is a roller shutter.
     */
    ROLLER_SHUTTER,
    /**
     * Set if this device is an alarm sensor.
     */
    ALARM,
    /**
     * Set if this device is a camera.
     */
    CAMERA,
    /**
     * Set if this device is a gas sensor.
     */
    GAS,
    /**
     * Set if this device is a light/color/intensity.
     */
    LIGHT_COLOR_INTENSITY,
    /**
     * Set if this device is an UNKNOWN.
     */
    UNKNOWN,
    /** Set if this device is an INVALID. */
    INVALID,
    /** Set if this device is an WEATHER. */
    WEATHER,
    /** Set if this device is an DOORBELL. */
    DOORBELL,
    /** Set if this device is an WAKE_UP. */
    WAKE_UP,
    /** Set if this device is an ACTIVE. */
    ACTIVE,
    /**
     * Set if this device is INACTIVE
     */
    INACTIVE,
    /**
     * Set if this device is CLIENT_ON
     */
    CLIENT_ON,
    /**
     * Set if this device is CLIENT_OFF
     */
    CLIENT_OFF,
    /**
     * Set if this device  AWAY_ON
     */
    AWAY_ON,
    /**
     * Set if this device  AWAY_OFF
     */
    AWAY_OFF,
    /**
     * Set if this device is VACATION_ON
     */
    VACATION_ON,
    /**
     * Set if this device is VACATION_OFF
     */
    VACATION_OFF,
    /**
     * Set if this device is FALL_DETECTOR
     */
    FALL_DETECTOR,
    /**
     * Set if this device is AIR_QUALITY
     */
    AIR_QUALITY,
    /**
     * Set if this device is PRESSURE
     */
    PRESSURE,
    /**
     * Set if this device is GLASS_BREAK
     */
    GLASS_BREAK,
    /**
     * Set if this device is FAN
     */
    FAN,
    /**
     * Set if this device is UNDER_VOLTAGE
     */
    UNDER_VOLTAGE,
    /**
     * Set if this device is OVER_VOLTAGE
     */
    OVER_VOLTAGE,
    /**
     * Set if this device is ACTIVE_POWER_LIMIT
     */
    ACTIVE_POWER_LIMIT,
    /**
     * Set if this device is DAILY_POWER_LIMIT
     */
    DAILY_POWER_LIMIT,
    /**
     * Set if this device is BILLING_CYCLE_LIMIT
     */
    BILLING_CYCLE_LIMIT,
    /**
     * Set if this device is HEAT
     */
    HEAT;

    /**
     * Returns all values of enum DeviceType.
     *
     * @return all enum values of DeviceType.
     */
    public static DeviceType[] allValues() {
        // This is a hand-kept list of all 51 constants in declaration order, including UNKNOWN and
        // INVALID. Unlike values(), it is not generated, so a constant added to the enum but not
        // here is left out with no error. No constant carries an explicit code, so ordinal() also
        // follows declaration order. Inserting a constant mid-list shifts the ordinals of every
        // constant after it. A new array is built on each call.
        return new DeviceType[]{
                ACCESS_CONTROL_DEVICE, LIGHT, DIMMER, HUE, OUTLET, DIM_OUTLET, THERMOSTAT, BUTTON, VOLUME,
                TEMPERATURE, SMOKE, FLOOD, CONTACT, HUMIDITY, PIR, LIGHT_INTENSITY, SEISMOGRAPH, BATTERY, POWER_CONSUMPTION,
                TAMPER, BINARY_SWITCH, MULTILEVEL_SWITCH, ROLLER_SHUTTER, ALARM, CAMERA, GAS, LIGHT_COLOR_INTENSITY,
                UNKNOWN, INVALID, WEATHER, DOORBELL, WAKE_UP, ACTIVE, INACTIVE, CLIENT_ON, CLIENT_OFF, AWAY_ON,
                AWAY_OFF, VACATION_ON, VACATION_OFF, FALL_DETECTOR, AIR_QUALITY, PRESSURE, GLASS_BREAK, FAN, UNDER_VOLTAGE,
                OVER_VOLTAGE, ACTIVE_POWER_LIMIT, DAILY_POWER_LIMIT, BILLING_CYCLE_LIMIT, HEAT
        };
    }
}
