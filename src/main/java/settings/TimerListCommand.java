/*
 * Builds a "get_scenario_statuses" request with no parameters and passes StatusesResponse to
 * BaseCommand as the response class; the empty buildParams leaves params untouched.
 */
package settings;

import app.scene.mqtt.StatusesResponse;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

/**
 * Gateway command "get_scenario_statuses"; its parameters are the constructor arguments.
 */
public class TimerListCommand extends BaseCommand<StatusesResponse> {

    public TimerListCommand() {
        super(CommandType.COMMAND, "get_scenario_statuses", StatusesResponse.class);
        buildParams();
    }

    public void buildParams() {
    }
}
