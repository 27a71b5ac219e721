/*
 * Builds the "shutter_update" gateway command that sets a shutter's level. Device id and entity id
 * select the target, and level is sent as a plain number.
 */
package zones;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "shutter_update"; its parameters are the constructor arguments.
 */
public class ShutterUpdateCommand extends BaseCommand<ResponseBody> {
    public final int deviceId;
    public final String entityId;
    public final int level;

    public ShutterUpdateCommand(int deviceId, String entityId, int level) {
        super(CommandType.COMMAND, "shutter_update", ResponseBody.class);
        this.deviceId = deviceId;
        this.entityId = entityId;
        this.level = level;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("device_id", deviceId);
        params.addString("entity_id", entityId);
        // No range check is made here; any int, negative or large, is passed through unchanged.
        params.addNumber("level", level);
    }
}
