package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "delete_status": deletes the status of the given name; the answer carries the
 * deleted status's name in params.status_name.
 */
public class StatusNameCommand extends BaseCommand<ResponseBody> {
    public final String deviceCode;

    public StatusNameCommand(String deviceCode) {
        super(CommandType.COMMAND, "delete_status", ResponseBody.class);
        this.deviceCode = deviceCode;
        params.addString("name", deviceCode);
    }
}
