package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "refresh"; it takes no parameters.
 */
public class RefreshCommand extends BaseCommand<ResponseBody> {
    public RefreshCommand() {
        super(CommandType.COMMAND, "refresh", ResponseBody.class);
    }
}
