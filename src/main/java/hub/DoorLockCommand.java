/*
 * Builds a "door_lock" request from a lock flag and a scene id string.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "door_lock"; its parameters are the constructor arguments.
 */
public class DoorLockCommand extends BaseCommand<ResponseBody> {
    public final boolean locked;
    public final String sceneId;

    public DoorLockCommand(boolean locked, String sceneId) {
        super(CommandType.COMMAND, "door_lock", ResponseBody.class);
        this.locked = locked;
        this.sceneId = sceneId;
        // buildParams reads the two fields, so it must run after both are assigned; called earlier
        // it would add false and null.
        buildParams();
    }

    public void buildParams() {
        params.addBoolean("locked", locked);
        params.addString("scene_id", sceneId);
    }
}
