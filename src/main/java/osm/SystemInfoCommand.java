package osm;

import app.mqtt.system.SystemInfoResponse;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

/**
 * Gateway command "system_info"; its parameters are the constructor arguments.
 */
public class SystemInfoCommand extends BaseCommand<SystemInfoResponse> {

    public SystemInfoCommand() {
        super(CommandType.COMMAND, "system_info", SystemInfoResponse.class);
        buildParams();
    }

    public void buildParams() {
    }
}
