/*
 * Builds the gateway "light_command_list" command for one device, with FaultResponse passed to the
 * superclass as the response type; buildParams runs after the device id is stored and adds it as
 * device_id.
 */
package devices;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.FaultResponse;

/**
 * Gateway command "light_command_list"; its parameters are the constructor arguments.
 */
public class LightCommandListCommand extends BaseCommand<FaultResponse> {
    public final int deviceId;

    public LightCommandListCommand(int deviceId) {
        super(CommandType.COMMAND, "light_command_list", FaultResponse.class);
        this.deviceId = deviceId;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("device_id", deviceId);
    }
}
