/*
 * Builds a "set_device_location" request pairing a device with an area: the int device id goes
 * into params as "id" and the area id, which is a string, as "area_id".
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "set_device_location"; its parameters are the constructor arguments.
 */
public class DeviceLocationCommand extends BaseCommand<ResponseBody> {
    public final int deviceId;
    public final String areaId;

    public DeviceLocationCommand(int deviceId, String areaId) {
        super(CommandType.COMMAND, "set_device_location", ResponseBody.class);
        this.deviceId = deviceId;
        this.areaId = areaId;
        params.addNumber("id", deviceId);
        params.addString("area_id", areaId);
    }
}
