package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "get_status_name"; its parameters are the constructor arguments.
 */
public class StatusNameCommand extends BaseCommand<ResponseBody> {
    public final String deviceCode;

    public StatusNameCommand(String deviceCode) {
        super(CommandType.COMMAND, "get_status_name", ResponseBody.class);
        this.deviceCode = deviceCode;
        params.addString("code", deviceCode);
    }
}
