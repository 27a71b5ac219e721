package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "delete_action_set"; its parameters are the constructor arguments.
 */
public class DeleteActionSetCommand extends BaseCommand<ResponseBody> {
    public final String actionSetCode;

    public DeleteActionSetCommand(String actionSetCode) {
        super(CommandType.COMMAND, "delete_action_set", ResponseBody.class);
        this.actionSetCode = actionSetCode;
        params.addString("code", actionSetCode);
    }
}
