/*
 * Builds a "get_collections" request with no parameters and passes CollectionsResponse to
 * BaseCommand as the response class; the empty buildParams leaves params untouched.
 */
package settings;

import app.scene.mqtt.CollectionsResponse;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

/**
 * Gateway command "get_collections"; its parameters are the constructor arguments.
 */
public class NetworkSettingsCommand extends BaseCommand<CollectionsResponse> {

    public NetworkSettingsCommand() {
        super(CommandType.COMMAND, "get_collections", CollectionsResponse.class);
        buildParams();
    }

    public void buildParams() {
    }
}
