/*
 * Builds the "scene_details" gateway command that asks for one scene by id. Its reply type, passed
 * to the base class, is SceneResponse, and its only parameter is "scene_id".
 */
package zones;

import app.scene.mqtt.SceneResponse;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

/**
 * Gateway command "scene_details"; its parameters are the constructor arguments.
 */
public class SceneDetailsCommand extends BaseCommand<SceneResponse> {
    public final int sceneId;

    public SceneDetailsCommand(int sceneId) {
        super(CommandType.COMMAND, "scene_details", SceneResponse.class);
        this.sceneId = sceneId;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("scene_id", sceneId);
    }
}
