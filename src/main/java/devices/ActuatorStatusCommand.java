/*
 * Builds the gateway "actuator_status" command for one group with DeviceResponse as its response
 * type; buildParams runs after the group id is stored and adds it as group_id.
 */
package devices;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceResponse;

/**
 * Gateway command "actuator_status"; its parameters are the constructor arguments.
 */
public class ActuatorStatusCommand extends BaseCommand<DeviceResponse> {
    public final int groupId;

    public ActuatorStatusCommand(int groupId) {
        super(CommandType.COMMAND, "actuator_status", DeviceResponse.class);
        this.groupId = groupId;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("group_id", groupId);
    }
}
