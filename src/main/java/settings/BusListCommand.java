/*
 * Builds a "get_buses" request with no parameters and no buildParams method, and passes
 * DeviceBatchResponse to BaseCommand as the response class.
 */
package settings;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceBatchResponse;

/**
 * Gateway command "get_buses"; it takes no parameters.
 */
public class BusListCommand extends BaseCommand<DeviceBatchResponse> {

    public BusListCommand() {
        super(CommandType.COMMAND, "get_buses", DeviceBatchResponse.class);
    }
}
