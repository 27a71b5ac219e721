/*
 * Builds a "set_device_param" request naming a device, a parameter name and an on/off flag; the
 * boxed id, the string and the boxed flag are stored as public fields and added to params as "id",
 * "name" and "enabled".
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "set_device_param"; its parameters are the constructor arguments.
 */
public class DeviceParamCommand extends BaseCommand<ResponseBody> {
    public final Integer deviceId;
    public final String paramName;
    public final Boolean enabled;

    public DeviceParamCommand(Integer deviceId, String paramName, Boolean enabled) {
        super(CommandType.COMMAND, "set_device_param", ResponseBody.class);
        this.deviceId = deviceId;
        this.paramName = paramName;
        this.enabled = enabled;
        params.addNumber("id", deviceId);
        params.addString("name", paramName);
        params.addBoolean("enabled", enabled);
    }
}
