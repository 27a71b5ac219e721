/*
 * Builds the gateway command "scene_update" with a ResponseBody reply type; the scene id, name,
 * icon and device ids given to the constructor become its params.
 */
package multimedia;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "scene_update"; its parameters are the constructor arguments.
 */
public class SceneUpdateCommand extends BaseCommand<ResponseBody> {
    public final int sceneId;
    public final String sceneName;
    public final String sceneIcon;
    /**
     * A single string, passed through unchanged under device_ids.
     */
    public final String deviceIds;

    public SceneUpdateCommand(int sceneId, String sceneName, String sceneIcon, String deviceIds) {
        super(CommandType.COMMAND, "scene_update", ResponseBody.class);
        this.sceneId = sceneId;
        this.sceneName = sceneName;
        this.sceneIcon = sceneIcon;
        this.deviceIds = deviceIds;
        // Called after the assignments so that buildParams sees the field values.
        buildParams();
    }

    public void buildParams() {
        params.addNumber("scene_id", sceneId);
        params.addString("scene_name", sceneName);
        params.addString("scene_icon", sceneIcon);
        params.addString("device_ids", deviceIds);
    }
}
