/*
 * Builds the gateway command "device_rename" with a ResponseBody reply type; the constructor
 * stores the device id, name and source id, then writes them into the inherited params.
 */
package multimedia;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "device_rename"; its parameters are the constructor arguments.
 */
public class DeviceRenameCommand extends BaseCommand<ResponseBody> {
    public final int deviceId;
    public final String name;
    public final String sourceId;

    public DeviceRenameCommand(int deviceId, String name, String sourceId) {
        super(CommandType.COMMAND, "device_rename", ResponseBody.class);
        this.deviceId = deviceId;
        this.name = name;
        this.sourceId = sourceId;
        // Runs after the fields are set, since buildParams reads them.
        buildParams();
    }

    public void buildParams() {
        params.addNumber("device_id", deviceId);
        params.addString("name", name);
        params.addString("source_id", sourceId);
    }
}
