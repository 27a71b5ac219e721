/*
 * Builds a "sensor_readings" request with one numeric parameter, device_id, and passes
 * SceneResponse to BaseCommand as the response class.
 */
package sensors;

import app.scene.mqtt.SceneResponse;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

/**
 * Gateway command "sensor_readings"; its parameters are the constructor arguments.
 */
public class SensorReadingsCommand extends BaseCommand<SceneResponse> {
    public final int deviceId;

    /**
     * deviceId is set before buildParams, because buildParams reads it to add device_id.
     */
    public SensorReadingsCommand(int deviceId) {
        super(CommandType.COMMAND, "sensor_readings", SceneResponse.class);
        this.deviceId = deviceId;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("device_id", deviceId);
    }
}
