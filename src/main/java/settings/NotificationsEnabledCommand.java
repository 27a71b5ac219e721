/*
 * Builds a "notifications_enabled" request with a string user_id and a boolean flag, and passes
 * ResponseBody to BaseCommand as the response class.
 */
package settings;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "notifications_enabled"; its parameters are the constructor arguments.
 */
public class NotificationsEnabledCommand extends BaseCommand<ResponseBody> {
    public final String userId;
    public final boolean flag;

    /**
     * Both fields are assigned before buildParams, because buildParams reads them to fill params.
     */
    public NotificationsEnabledCommand(String userId, boolean flag) {
        super(CommandType.COMMAND, "notifications_enabled", ResponseBody.class);
        this.userId = userId;
        this.flag = flag;
        buildParams();
    }

    public void buildParams() {
        params.addString("user_id", userId);
        params.addBoolean("flag", flag);
    }
}
