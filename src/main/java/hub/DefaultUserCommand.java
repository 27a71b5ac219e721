package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "set_default_user"; its parameters are the constructor arguments.
 */
public class DefaultUserCommand extends BaseCommand<ResponseBody> {
    public final boolean isDefault;
    public final String userId;

    public DefaultUserCommand(boolean isDefault, String userId) {
        super(CommandType.COMMAND, "set_default_user", ResponseBody.class);
        this.isDefault = isDefault;
        this.userId = userId;
        params.addBoolean("default", isDefault);
        params.addString("user_id", userId);
    }
}
