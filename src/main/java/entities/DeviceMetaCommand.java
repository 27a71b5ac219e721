/*
 * Builds the gateway "device_meta" command; both the source id and the device id are strings here,
 * and buildParams adds them under source_id and device_id after the constructor stores them.
 */
package entities;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "device_meta"; its parameters are the constructor arguments.
 */
public class DeviceMetaCommand extends BaseCommand<ResponseBody> {
    public final String sourceId;
    public final String deviceId;

    public DeviceMetaCommand(String sourceId, String deviceId) {
        super(CommandType.COMMAND, "device_meta", ResponseBody.class);
        this.sourceId = sourceId;
        this.deviceId = deviceId;
        buildParams();
    }

    public void buildParams() {
        params.addString("source_id", sourceId);
        params.addString("device_id", deviceId);
    }
}
