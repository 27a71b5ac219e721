/*
 * Builds a parameterless "get_lock_status" request; the constructor only hands the command type,
 * name and LockStatusResponse reply class to the base class.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.gateway.LockStatusResponse;

/**
 * Gateway command "get_lock_status"; it takes no parameters.
 */
public class LockStatusCommand extends BaseCommand<LockStatusResponse> {
    public LockStatusCommand() {
        super(CommandType.COMMAND, "get_lock_status", LockStatusResponse.class);
    }
}
