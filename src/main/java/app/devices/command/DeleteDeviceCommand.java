/*
 * Builds a delete_device command whose parameters hold only the device id, with replies typed as
 * ErrorResponse.
 */
package app.devices.command;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.ErrorResponse;

/**
 * Command to delete a device.
 */
public class DeleteDeviceCommand
        extends BaseCommand<ErrorResponse> {

    public final int deviceId;

    public DeleteDeviceCommand(int deviceId) {
        super(CommandType.COMMAND, "delete_device", ErrorResponse.class);

        this.deviceId = deviceId;

        // Parameters are filled during construction, after deviceId is assigned, because
        // buildParams reads that field.
        buildParams();
    }

    public void buildParams() {
        params.addNumber("device_id", deviceId);
    }
}
