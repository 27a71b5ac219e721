/*
 * Builds the gateway command "user_enabled" with a ResponseBody reply type, carrying a user id and
 * whether that user is enabled.
 */
package network;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "user_enabled"; its parameters are the constructor arguments.
 */
public class UserEnabledCommand extends BaseCommand<ResponseBody> {
    public final String userId;
    public final boolean isEnabled;

    public UserEnabledCommand(String userId, boolean isEnabled) {
        super(CommandType.COMMAND, "user_enabled", ResponseBody.class);
        this.userId = userId;
        this.isEnabled = isEnabled;
        buildParams();
    }

    public void buildParams() {
        params.addString("user_id", userId);
        // Sent as a boolean param, not as a string or a number.
        params.addBoolean("is_enabled", isEnabled);
    }
}
