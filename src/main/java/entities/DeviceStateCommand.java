/*
 * Builds the gateway "device_state" command with SchedulesResponse as its response type; the
 * constructor stores a string device id, a numeric group id and a source id, then buildParams adds
 * them.
 */
package entities;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.SchedulesResponse;

/**
 * Gateway command "device_state"; its parameters are the constructor arguments.
 */
public class DeviceStateCommand extends BaseCommand<SchedulesResponse> {
    public final String deviceId;
    public final int groupId;
    public final String sourceId;

    public DeviceStateCommand(String deviceId, int groupId, String sourceId) {
        super(CommandType.COMMAND, "device_state", SchedulesResponse.class);
        this.deviceId = deviceId;
        this.groupId = groupId;
        this.sourceId = sourceId;
        buildParams();
    }

    public void buildParams() {
        // device_id goes in as a string here, while group_id is added as a number.
        params.addString("device_id", deviceId);
        params.addNumber("group_id", groupId);
        params.addString("source_id", sourceId);
    }
}
