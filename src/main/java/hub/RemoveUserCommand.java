package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "remove_user"; its parameters are the constructor arguments.
 */
public class RemoveUserCommand extends BaseCommand<ResponseBody> {
    public final String userId;

    public RemoveUserCommand(String userId) {
        super(CommandType.COMMAND, "remove_user", ResponseBody.class);
        this.userId = userId;
        params.addString("user_id", userId);
    }
}
