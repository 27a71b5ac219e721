/*
 * Builds the gateway "get_device_list_detailed" command with DeviceSetResponse as its response
 * type; it has no fields, so buildParams is empty and this class adds no parameters.
 */
package devices;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceSetResponse;

/**
 * Gateway command "get_device_list_detailed"; its parameters are the constructor arguments.
 */
public class CommandListCommand extends BaseCommand<DeviceSetResponse> {

    public CommandListCommand() {
        super(CommandType.COMMAND, "get_device_list_detailed", DeviceSetResponse.class);
        buildParams();
    }

    public void buildParams() {
    }
}
