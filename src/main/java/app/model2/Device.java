package app.model2;

/**
 * A device of the gateway as the device filters and lists use it (see ObloDevice).
 */
public interface Device extends HomeDevice {

    /**
     * The zone id of a device that is in no zone (same value as ObloDevice's).
     */
    Integer DEFAULT_SORT_ORDER = -12;

    /**
     * The status code of a device without status (same value as ObloDevice's).
     */
    Integer STATUS_CODE_NONE = -13;
}
