/*
 * Builds the gateway command "devices_by_ids", whose reply is parsed as an ObjectListResponse; the
 * id list becomes a JSON array param under group_id.
 */
package objects;

import app.json.JsonPayloadBuilder;
import app.json.PrimitiveValue;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.ObjectListResponse;
import java.util.List;

/**
 * Gateway command "devices_by_ids"; its parameters are the constructor arguments.
 */
public class DevicesByIdsCommand extends BaseCommand<ObjectListResponse> {
    public final List<Integer> groupId;

    public DevicesByIdsCommand(List<Integer> groupId) {
        super(CommandType.COMMAND, "devices_by_ids", ObjectListResponse.class);
        this.groupId = groupId;
        buildParams();
    }

    public void buildParams() {
        JsonPayloadBuilder groupIdValues = new JsonPayloadBuilder();
        // A null list still sends group_id, as an empty array.
        if (groupId != null) {
            for (Integer item : groupId) {
                // Each Integer is wrapped as a primitive value, and the list order is kept.
                groupIdValues.add(new PrimitiveValue(item));
            }
        }
        params.add("group_id", groupIdValues);
    }
}
