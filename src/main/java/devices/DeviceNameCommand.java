/*
 * Builds the gateway "device_name" command that gives a device a new name; the constructor stores
 * the device id and name before calling buildParams, which adds them as device_id and name.
 */
package devices;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "device_name"; its parameters are the constructor arguments.
 */
public class DeviceNameCommand extends BaseCommand<ResponseBody> {
    public final int deviceId;
    public final String name;

    public DeviceNameCommand(int deviceId, String name) {
        super(CommandType.COMMAND, "device_name", ResponseBody.class);
        this.deviceId = deviceId;
        this.name = name;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("device_id", deviceId);
        params.addString("name", name);
    }
}
