/*
 * Builds a "scene_enabled" request with the scene's numeric id, its name and a boolean flag, sent
 * as scene_id, scene_name and is_enabled; the response class is ResponseBody.
 */
package rooms;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "scene_enabled"; its parameters are the constructor arguments.
 */
public class SceneEnabledCommand extends BaseCommand<ResponseBody> {
    public final int sceneId;
    public final String sceneName;
    public final boolean isEnabled;

    public SceneEnabledCommand(int sceneId, String sceneName, boolean isEnabled) {
        super(CommandType.COMMAND, "scene_enabled", ResponseBody.class);
        this.sceneId = sceneId;
        this.sceneName = sceneName;
        this.isEnabled = isEnabled;
        buildParams();
    }

    /**
     * Called once from the constructor after all three fields are assigned, and adds the
     * parameters in constructor order.
     */
    public void buildParams() {
        params.addNumber("scene_id", sceneId);
        params.addString("scene_name", sceneName);
        params.addBoolean("is_enabled", isEnabled);
    }
}
