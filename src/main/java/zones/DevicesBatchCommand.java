/*
 * Builds the "devices_batch" gateway command. Each group id is wrapped in a PrimitiveValue and
 * collected in a JsonPayloadBuilder under "group_id", and the zone id follows as a number.
 */
package zones;

import app.json.JsonPayloadBuilder;
import app.json.PrimitiveValue;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import java.util.List;
import response.ResponseBody;

/**
 * Gateway command "devices_batch"; its parameters are the constructor arguments.
 */
public class DevicesBatchCommand extends BaseCommand<ResponseBody> {
    public final List<Integer> groupId;
    public final int zoneId;

    public DevicesBatchCommand(List<Integer> groupId, int zoneId) {
        super(CommandType.COMMAND, "devices_batch", ResponseBody.class);
        this.groupId = groupId;
        this.zoneId = zoneId;
        buildParams();
    }

    public void buildParams() {
        JsonPayloadBuilder groupIdValues = new JsonPayloadBuilder();
        // With a null list the builder stays empty but is still added under "group_id". Null
        // elements inside a non-null list are wrapped as they are.
        if (groupId != null) {
            for (Integer item : groupId) {
                groupIdValues.add(new PrimitiveValue(item));
            }
        }
        params.add("group_id", groupIdValues);
        params.addNumber("zone_id", zoneId);
    }
}
