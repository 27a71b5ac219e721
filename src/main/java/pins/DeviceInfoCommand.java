/*
 * Builds the gateway command "device_info" with a ResponseBody reply type, carrying a device id
 * and an entity id as params.
 */
package pins;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "device_info"; its parameters are the constructor arguments.
 */
public class DeviceInfoCommand extends BaseCommand<ResponseBody> {
    public final Integer deviceId;
    public final String entityId;

    public DeviceInfoCommand(Integer deviceId, String entityId) {
        super(CommandType.COMMAND, "device_info", ResponseBody.class);
        this.deviceId = deviceId;
        this.entityId = entityId;
        buildParams();
    }

    public void buildParams() {
        // The boxed id goes in as a number, and the entity id goes in as a string.
        params.addNumber("device_id", deviceId);
        params.addString("entity_id", entityId);
    }
}
