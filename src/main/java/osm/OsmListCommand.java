package osm;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "osm_list"; its parameters are the constructor arguments.
 */
public class OsmListCommand extends BaseCommand<ResponseBody> {

    public OsmListCommand() {
        super(CommandType.COMMAND, "osm_list", ResponseBody.class);
        buildParams();
    }

    public void buildParams() {
    }
}
