/*
 * Builds a "system_mode" request with one boolean parameter, is_armed, and passes ResponseBody to
 * BaseCommand as the response class.
 */
package system;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "system_mode"; its parameters are the constructor arguments.
 */
public class SystemModeCommand extends BaseCommand<ResponseBody> {
    public final boolean isArmed;

    /**
     * isArmed is assigned before buildParams, because buildParams reads it to add is_armed.
     */
    public SystemModeCommand(boolean isArmed) {
        super(CommandType.COMMAND, "system_mode", ResponseBody.class);
        this.isArmed = isArmed;
        buildParams();
    }

    public void buildParams() {
        params.addBoolean("is_armed", isArmed);
    }
}
