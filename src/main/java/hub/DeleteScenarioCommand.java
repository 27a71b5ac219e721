/*
 * Builds a "delete_scenario" request carrying the boxed scenario id under "id"; unlike most hub
 * commands here, its reply is read as ErrorResponse rather than ResponseBody.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.ErrorResponse;

/**
 * Gateway command "delete_scenario"; its parameters are the constructor arguments.
 */
public class DeleteScenarioCommand extends BaseCommand<ErrorResponse> {
    public final Integer scenarioId;

    public DeleteScenarioCommand(Integer scenarioId) {
        super(CommandType.COMMAND, "delete_scenario", ErrorResponse.class);
        this.scenarioId = scenarioId;
        params.addNumber("id", scenarioId);
    }
}
