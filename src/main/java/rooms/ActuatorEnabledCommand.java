/*
 * Builds an "actuator_enabled" request with a numeric device_id and a boolean is_enabled, and
 * passes ResponseBody to BaseCommand as the response class.
 */
package rooms;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "actuator_enabled"; its parameters are the constructor arguments.
 */
public class ActuatorEnabledCommand extends BaseCommand<ResponseBody> {
    public final int deviceId;
    public final boolean isEnabled;

    public ActuatorEnabledCommand(int deviceId, boolean isEnabled) {
        super(CommandType.COMMAND, "actuator_enabled", ResponseBody.class);
        this.deviceId = deviceId;
        this.isEnabled = isEnabled;
        buildParams();
    }

    /**
     * Runs once from the constructor after deviceId and isEnabled are assigned, because it copies
     * both into params.
     */
    public void buildParams() {
        params.addNumber("device_id", deviceId);
        params.addBoolean("is_enabled", isEnabled);
    }
}
