/*
 * Builds the gateway "zone_status" command for one group; the constructor stores the group id
 * before calling buildParams, which adds it as the only parameter, group_id.
 */
package controls;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "zone_status"; its parameters are the constructor arguments.
 */
public class ZoneStatusCommand extends BaseCommand<ResponseBody> {
    public final int groupId;

    public ZoneStatusCommand(int groupId) {
        super(CommandType.COMMAND, "zone_status", ResponseBody.class);
        this.groupId = groupId;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("group_id", groupId);
    }
}
