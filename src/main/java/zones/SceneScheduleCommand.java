/*
 * Builds the "scene_schedule" gateway command, which takes no constructor arguments and adds no
 * parameters.
 */
package zones;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "scene_schedule"; its parameters are the constructor arguments.
 */
public class SceneScheduleCommand extends BaseCommand<ResponseBody> {

    public SceneScheduleCommand() {
        super(CommandType.COMMAND, "scene_schedule", ResponseBody.class);
        buildParams();
    }

    /**
     * Adds nothing, so the command carries no keys of its own.
     */
    public void buildParams() {
    }
}
