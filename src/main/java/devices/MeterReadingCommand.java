/*
 * Builds the gateway "meter_reading" command for one device; the device id is stored before
 * buildParams runs, so the only parameter, device_id, carries the given id.
 */
package devices;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "meter_reading"; its parameters are the constructor arguments.
 */
public class MeterReadingCommand extends BaseCommand<ResponseBody> {
    public final int deviceId;

    public MeterReadingCommand(int deviceId) {
        super(CommandType.COMMAND, "meter_reading", ResponseBody.class);
        this.deviceId = deviceId;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("device_id", deviceId);
    }
}
