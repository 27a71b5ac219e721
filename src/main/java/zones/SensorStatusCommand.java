/*
 * Builds the "sensor_status" gateway command for one device. Its single parameter "device_id" is
 * set from the constructor argument before the constructor returns.
 */
package zones;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "sensor_status"; its parameters are the constructor arguments.
 */
public class SensorStatusCommand extends BaseCommand<ResponseBody> {
    public final int deviceId;

    public SensorStatusCommand(int deviceId) {
        super(CommandType.COMMAND, "sensor_status", ResponseBody.class);
        this.deviceId = deviceId;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("device_id", deviceId);
    }
}
