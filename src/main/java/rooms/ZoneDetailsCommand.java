/*
 * Builds a "zone_details" request with two numeric parameters, group_id and zone_id, and passes
 * ResponseBody to BaseCommand as the response class.
 */
package rooms;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "zone_details"; its parameters are the constructor arguments.
 */
public class ZoneDetailsCommand extends BaseCommand<ResponseBody> {
    public final int groupId;
    /**
     * Held as a boxed Integer, unlike groupId, and handed to addNumber as is.
     */
    public final Integer zoneId;

    public ZoneDetailsCommand(int groupId, Integer zoneId) {
        super(CommandType.COMMAND, "zone_details", ResponseBody.class);
        this.groupId = groupId;
        this.zoneId = zoneId;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("group_id", groupId);
        params.addNumber("zone_id", zoneId);
    }
}
