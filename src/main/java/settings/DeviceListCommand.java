/*
 * Builds a "get_device_list" request with one string parameter, user_id, and passes ResponseBody
 * to BaseCommand as the response class.
 */
package settings;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "get_device_list"; its parameters are the constructor arguments.
 */
public class DeviceListCommand extends BaseCommand<ResponseBody> {
    public final String userId;

    /**
     * userId is set before buildParams, because buildParams copies it into params.
     */
    public DeviceListCommand(String userId) {
        super(CommandType.COMMAND, "get_device_list", ResponseBody.class);
        this.userId = userId;
        buildParams();
    }

    public void buildParams() {
        params.addString("user_id", userId);
    }
}
