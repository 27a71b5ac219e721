package app.devices.command;

import query.GetByIdCommand;

import com.smarthome.stratus.mqtt.responses.ohm.DeviceResponse;

/**
 * Command to fetch a particular device by its id.
 */
public class GetDeviceCommand extends GetByIdCommand<DeviceResponse> {

    /**
     * Takes a boxed Integer, unlike the other device commands.
     */
    public GetDeviceCommand(Integer deviceId) {
        super(deviceId, DeviceResponse.class);
    }
}
