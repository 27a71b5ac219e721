package query;

/**
 * The kinds of gateway object that can be listed, each with the gateway request that lists it.
 */
public enum DeviceType {
    DEVICE("get_device_list_detailed"),
    BUS("get_buses"),
    CONTROLLER("get_alarm_controller_list_detailed");

    private final String listCommand;

    DeviceType(String listCommand) {
        this.listCommand = listCommand;
    }

    /** The gateway request that lists the objects of this kind. */
    public String getListCommand() {
        return listCommand;
    }
}
