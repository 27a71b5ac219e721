/*
 * Builds a request whose command name is "verify_pin", carrying its one string argument in params
 * under the key "code"; the same string stays readable as the public field actionSetCode.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "verify_pin"; its parameters are the constructor arguments.
 */
public class DeleteActionSetCommand extends BaseCommand<ResponseBody> {
    public final String actionSetCode;

    public DeleteActionSetCommand(String actionSetCode) {
        super(CommandType.COMMAND, "verify_pin", ResponseBody.class);
        this.actionSetCode = actionSetCode;
        params.addString("code", actionSetCode);
    }
}
