package settings;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "connect"; its parameters are the constructor arguments.
 */
public class ConnectCommand extends BaseCommand<ResponseBody> {

    public ConnectCommand() {
        super(CommandType.COMMAND, "connect", ResponseBody.class);
        buildParams();
    }

    public void buildParams() {
    }
}
