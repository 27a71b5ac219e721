/*
 * Gateway request "get_zone_ctrl_list_detailed" whose reply parses as a DeviceListResponse; it
 * carries no parameters.
 */
package cameras;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceListResponse;

/**
 * Gateway command "get_zone_ctrl_list_detailed"; its parameters are the constructor arguments.
 */
public class CameraListCommand extends BaseCommand<DeviceListResponse> {

    public CameraListCommand() {
        super(CommandType.COMMAND, "get_zone_ctrl_list_detailed", DeviceListResponse.class);
        buildParams();
    }

    /**
     * Empty: the constructor calls it as the other commands do, but this request adds no
     * parameters.
     */
    public void buildParams() {
    }
}
