/*
 * Builds a set_object_visibility_flag command that sends a boolean flag together with the device
 * id, with replies typed as a plain ResponseBody.
 */
package app.devices.command;

import response.ResponseBody;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

/**
 * Command to change an object's visibility flag.
 */
public class SetObjectVisibilityFlagCommand
        extends BaseCommand<ResponseBody> {

    public final boolean visibilityFlag;
    public final int deviceId;

    public SetObjectVisibilityFlagCommand(int deviceId, boolean visibilityFlag) {
        super(CommandType.COMMAND, "set_object_visibility_flag", ResponseBody.class);

        this.visibilityFlag = visibilityFlag;
        this.deviceId = deviceId;

        // Runs after both fields are assigned, since buildParams copies their current values into
        // params.
        buildParams();
    }

    public void buildParams() {
        params.addBoolean("visibility_flag", visibilityFlag);
        params.addNumber("device_id", deviceId);
    }
}
