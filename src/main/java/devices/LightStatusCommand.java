/*
 * Builds the parameterless gateway "light_status" command; the superclass gets
 * SupportedControllersResponse as the response type, and the empty buildParams adds nothing to
 * params.
 */
package devices;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.SupportedControllersResponse;

/**
 * Gateway command "light_status"; its parameters are the constructor arguments.
 */
public class LightStatusCommand extends BaseCommand<SupportedControllersResponse> {

    public LightStatusCommand() {
        super(CommandType.COMMAND, "light_status", SupportedControllersResponse.class);
        buildParams();
    }

    public void buildParams() {
    }
}
