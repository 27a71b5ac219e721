/*
 * Builds a list query for the device type, with replies typed as DeviceSetResponse; both the type
 * and the reply class go to ListCommand.
 */
package app.devices.command;

import query.DeviceType;
import query.ListCommand;

import com.smarthome.stratus.mqtt.responses.ohm.DeviceSetResponse;

/**
 * Command to fetch the list of devices.
 */
public class GetDeviceListCommand
        extends ListCommand<DeviceSetResponse> {

    public static final DeviceType DEVICE_TYPE = DeviceType.DEVICE;

    public GetDeviceListCommand() {
        super(DEVICE_TYPE, DeviceSetResponse.class);
    }
}
