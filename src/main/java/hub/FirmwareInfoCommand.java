/*
 * Builds a request whose command name is "get_network_timeout", with no parameters; the reply type
 * is NetworkTimeoutResponse.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.NetworkTimeoutResponse;

/**
 * Gateway command "get_network_timeout"; its parameters are the constructor arguments.
 */
public class FirmwareInfoCommand extends BaseCommand<NetworkTimeoutResponse> {

    public FirmwareInfoCommand() {
        super(CommandType.COMMAND, "get_network_timeout", NetworkTimeoutResponse.class);
        buildParams();
    }

    /**
     * Adds nothing, so the params stay as the base class left them.
     */
    public void buildParams() {
    }
}
