/*
 * Builds an "open_network" request; the constructor only hands the command type, name and
 * ResponseBody reply class to the base class.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "open_network"; it takes no parameters.
 */
public class OpenNetworkCommand extends BaseCommand<ResponseBody> {
    public OpenNetworkCommand() {
        super(CommandType.COMMAND, "open_network", ResponseBody.class);
    }
}
