package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "zone_list"; its parameters are the constructor arguments.
 */
public class ZoneListCommand extends BaseCommand<ResponseBody> {

    public ZoneListCommand() {
        super(CommandType.COMMAND, "zone_list", ResponseBody.class);
        buildParams();
    }

    public void buildParams() {
    }
}
