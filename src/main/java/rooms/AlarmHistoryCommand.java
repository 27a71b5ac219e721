/*
 * Builds a "get_rules" request with no parameters and passes RulesListResponse to BaseCommand as
 * the response class; the empty buildParams leaves params untouched.
 */
package rooms;

import app.mqtt.scene.RulesListResponse;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

/**
 * Gateway command "get_rules"; its parameters are the constructor arguments.
 */
public class AlarmHistoryCommand extends BaseCommand<RulesListResponse> {

    public AlarmHistoryCommand() {
        super(CommandType.COMMAND, "get_rules", RulesListResponse.class);
        buildParams();
    }

    public void buildParams() {
    }
}
