/*
 * Builds the gateway command named "get_platform_info", whose reply is parsed as a
 * GatewayStatusResponse; the command has no params.
 */
package osm;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.gateway.GatewayStatusResponse;

/**
 * Gateway command "get_platform_info"; its parameters are the constructor arguments.
 */
public class OsmStatusCommand extends BaseCommand<GatewayStatusResponse> {

    public OsmStatusCommand() {
        super(CommandType.COMMAND, "get_platform_info", GatewayStatusResponse.class);
        buildParams();
    }

    /**
     * The class has no fields, so no params are added.
     */
    public void buildParams() {
    }
}
