/*
 * Builds a "sensor_info" request with one numeric parameter, group_id, and passes ResponseBody to
 * BaseCommand as the response class.
 */
package rooms;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "sensor_info"; its parameters are the constructor arguments.
 */
public class SensorInfoCommand extends BaseCommand<ResponseBody> {
    public final int groupId;

    /**
     * groupId is assigned before buildParams, because buildParams reads it to add group_id.
     */
    public SensorInfoCommand(int groupId) {
        super(CommandType.COMMAND, "sensor_info", ResponseBody.class);
        this.groupId = groupId;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("group_id", groupId);
    }
}
