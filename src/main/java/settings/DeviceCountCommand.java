/*
 * Builds a "device_count" request with a string user_id and a numeric zone_id, and passes
 * ResponseBody to BaseCommand as the response class.
 */
package settings;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "device_count"; its parameters are the constructor arguments.
 */
public class DeviceCountCommand extends BaseCommand<ResponseBody> {
    public final String userId;
    public final int zoneId;

    /**
     * Both fields are assigned before buildParams, because buildParams reads them to fill params.
     */
    public DeviceCountCommand(String userId, int zoneId) {
        super(CommandType.COMMAND, "device_count", ResponseBody.class);
        this.userId = userId;
        this.zoneId = zoneId;
        buildParams();
    }

    public void buildParams() {
        params.addString("user_id", userId);
        params.addNumber("zone_id", zoneId);
    }
}
