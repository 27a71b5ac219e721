/*
 * Builds a "get_device_option" request for one device, whose int id is kept as a public field and
 * sent in params under "id"; the reply is a ResponseBody.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "get_device_option"; its parameters are the constructor arguments.
 */
public class DeviceOptionCommand extends BaseCommand<ResponseBody> {
    public final int deviceId;

    public DeviceOptionCommand(int deviceId) {
        super(CommandType.COMMAND, "get_device_option", ResponseBody.class);
        this.deviceId = deviceId;
        params.addNumber("id", deviceId);
    }
}
