/*
 * Builds the "thermostat_state" gateway command for a room, sending room_id and temperature as
 * numbers.
 */
package zones;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "thermostat_state"; its parameters are the constructor arguments.
 */
public class ThermostatStateCommand extends BaseCommand<ResponseBody> {
    public final int roomId;
    public final int temperature;

    public ThermostatStateCommand(int roomId, int temperature) {
        super(CommandType.COMMAND, "thermostat_state", ResponseBody.class);
        this.roomId = roomId;
        this.temperature = temperature;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("room_id", roomId);
        // temperature is an int, so a set point such as 21.5 has to be rounded by the caller
        // before it reaches this command.
        params.addNumber("temperature", temperature);
    }
}
