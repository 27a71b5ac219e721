package app.devices.command;

import query.DeviceType;
import query.ListCommand;

import com.smarthome.stratus.mqtt.responses.ohm.DeviceBatchResponse;

/**
 * Command to fetch the list of bus objects.
 */
public class GetBusListCommand
        extends ListCommand<DeviceBatchResponse> {

    public static final DeviceType BUS_TYPE = DeviceType.BUS;

    public GetBusListCommand() {
        // Lists BUS-type objects; the reply is read as a DeviceBatchResponse.
        super(BUS_TYPE, DeviceBatchResponse.class);
    }
}
