/*
 * Builds the gateway "power_state" command that switches one device on or off; the constructor
 * stores both values and then calls buildParams, which adds is_power_on as a boolean and device_id
 * as a number.
 */
package controls;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "power_state"; its parameters are the constructor arguments.
 */
public class PowerStateCommand extends BaseCommand<ResponseBody> {
    public final boolean isPowerOn;
    public final int deviceId;

    public PowerStateCommand(boolean isPowerOn, int deviceId) {
        super(CommandType.COMMAND, "power_state", ResponseBody.class);
        this.isPowerOn = isPowerOn;
        this.deviceId = deviceId;
        buildParams();
    }

    public void buildParams() {
        params.addBoolean("is_power_on", isPowerOn);
        params.addNumber("device_id", deviceId);
    }
}
