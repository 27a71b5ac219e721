/*
 * Builds the "zone_state" gateway command for one group, sending the group id as a number and the
 * sensor codes as one string.
 */
package zonestates;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "zone_state"; its parameters are the constructor arguments.
 */
public class ZoneStateCommand extends BaseCommand<ResponseBody> {
    public final int groupId;
    /**
     * Held as a single String rather than a list, so any joining of several codes happens before
     * the constructor is called.
     */
    public final String sensorCodes;

    public ZoneStateCommand(int groupId, String sensorCodes) {
        super(CommandType.COMMAND, "zone_state", ResponseBody.class);
        this.groupId = groupId;
        this.sensorCodes = sensorCodes;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("group_id", groupId);
        params.addString("sensor_codes", sensorCodes);
    }
}
