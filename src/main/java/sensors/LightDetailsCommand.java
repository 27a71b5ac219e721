/*
 * Builds a "get_scenes" request with no parameters and passes ScenesResponse to BaseCommand as the
 * response class; the empty buildParams leaves params untouched.
 */
package sensors;

import app.scene.mqtt.ScenesResponse;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

/**
 * Gateway command "get_scenes"; its parameters are the constructor arguments.
 */
public class LightDetailsCommand extends BaseCommand<ScenesResponse> {

    public LightDetailsCommand() {
        super(CommandType.COMMAND, "get_scenes", ScenesResponse.class);
        buildParams();
    }

    public void buildParams() {
    }
}
