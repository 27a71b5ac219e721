/*
 * Builds a "get_device_option_state" request for one device: the int id is kept as a public field
 * and added to params under "id", with ResponseBody as reply type.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "get_device_option_state"; its parameters are the constructor arguments.
 */
public class DeviceOptionStateCommand extends BaseCommand<ResponseBody> {
    public final int deviceId;

    public DeviceOptionStateCommand(int deviceId) {
        super(CommandType.COMMAND, "get_device_option_state", ResponseBody.class);
        this.deviceId = deviceId;
        params.addNumber("id", deviceId);
    }
}
