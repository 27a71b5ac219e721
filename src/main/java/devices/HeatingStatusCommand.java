/*
 * Builds the gateway command "get_alarm_controller_list_detailed", whose response type is
 * ServiceGroupListResponse; it has no fields, so its empty buildParams adds nothing to params.
 */
package devices;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.ServiceGroupListResponse;

/**
 * Gateway command "get_alarm_controller_list_detailed"; its parameters are the constructor arguments.
 */
public class HeatingStatusCommand extends BaseCommand<ServiceGroupListResponse> {

    public HeatingStatusCommand() {
        super(CommandType.COMMAND, "get_alarm_controller_list_detailed", ServiceGroupListResponse.class);
        buildParams();
    }

    public void buildParams() {
    }
}
