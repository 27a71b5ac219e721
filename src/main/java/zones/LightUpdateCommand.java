/*
 * Builds the "light_update" gateway command, addressed by group, device and entity id, with a map
 * of named boolean options copied into a nested JSON object under "options".
 */
package zones;

import app.json.JsonObject;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import java.util.Map;
import response.ResponseBody;

/**
 * Gateway command "light_update"; its parameters are the constructor arguments.
 */
public class LightUpdateCommand extends BaseCommand<ResponseBody> {
    public final int groupId;
    public final int deviceId;
    public final String entityId;
    public final Map<String, Boolean> options;

    public LightUpdateCommand(int groupId, int deviceId, String entityId, Map<String, Boolean> options) {
        super(CommandType.COMMAND, "light_update", ResponseBody.class);
        this.groupId = groupId;
        this.deviceId = deviceId;
        this.entityId = entityId;
        this.options = options;
        // Called after all four fields are set; calling it earlier would write Java defaults (0
        // and null) into params.
        buildParams();
    }

    public void buildParams() {
        params.addNumber("group_id", groupId);
        params.addNumber("device_id", deviceId);
        params.addString("entity_id", entityId);
        JsonObject optionsValues = new JsonObject();
        // A null map gives an empty "options" object rather than a missing key.
        if (options != null) {
            for (Map.Entry<String, Boolean> entry : options.entrySet()) {
                optionsValues.addBoolean(entry.getKey(), entry.getValue());
            }
        }
        params.add("options", optionsValues);
    }
}
