/*
 * Builds a "presence_status" request with no parameters and ResponseBody as its response class;
 * the empty buildParams leaves params as BaseCommand set it up.
 */
package rds;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "presence_status"; its parameters are the constructor arguments.
 */
public class PresenceStatusCommand extends BaseCommand<ResponseBody> {

    public PresenceStatusCommand() {
        super(CommandType.COMMAND, "presence_status", ResponseBody.class);
        buildParams();
    }

    public void buildParams() {
    }
}
