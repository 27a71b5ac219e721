/*
 * Builds the gateway command "network_info" with a ResponseBody reply type and one param,
 * source_id, taken from the constructor.
 */
package network;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "network_info"; its parameters are the constructor arguments.
 */
public class NetworkInfoCommand extends BaseCommand<ResponseBody> {
    public final String source_id;

    public NetworkInfoCommand(String source_id) {
        super(CommandType.COMMAND, "network_info", ResponseBody.class);
        this.source_id = source_id;
        // Called after source_id is set, because buildParams reads it.
        buildParams();
    }

    public void buildParams() {
        params.addString("source_id", source_id);
    }
}
