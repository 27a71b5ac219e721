/*
 * Builds the gateway command "security_state" with a ResponseBody reply type and no params.
 */
package network;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "security_state"; its parameters are the constructor arguments.
 */
public class SecurityStateCommand extends BaseCommand<ResponseBody> {

    public SecurityStateCommand() {
        super(CommandType.COMMAND, "security_state", ResponseBody.class);
        buildParams();
    }

    /**
     * The class has no fields, so nothing is written to params.
     */
    public void buildParams() {
    }
}
