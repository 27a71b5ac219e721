package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "hub_status"; its parameters are the constructor arguments.
 */
public class HubStatusCommand extends BaseCommand<ResponseBody> {

    public HubStatusCommand() {
        super(CommandType.COMMAND, "hub_status", ResponseBody.class);
        buildParams();
    }

    public void buildParams() {
    }
}
