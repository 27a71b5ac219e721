/*
 * Builds a set_device_name command that carries the new name and the device id, with replies typed
 * as a plain ResponseBody.
 */
package app.devices.command;

import response.ResponseBody;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

/**
 * Command to change the device name.
 */
public class SetDeviceNameCommand
        extends BaseCommand<ResponseBody> {

    public final String deviceName;
    public final int deviceId;

    public SetDeviceNameCommand(int deviceId, String deviceName) {
        super(CommandType.COMMAND, "set_device_name", ResponseBody.class);

        this.deviceName = deviceName;
        this.deviceId = deviceId;

        // Both fields are assigned before this call because buildParams reads them to fill params.
        buildParams();
    }

    public void buildParams() {
        params.addString("device_name", deviceName);
        params.addNumber("device_id", deviceId);
    }
}
