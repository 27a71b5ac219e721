/*
 * Builds a "set_status" request from a status name and an int index; the name goes into params
 * under "name" and the index under "status_index", and both stay readable as public fields.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "set_status"; its parameters are the constructor arguments.
 */
public class SetStatusCommand extends BaseCommand<ResponseBody> {
    public final String statusName;
    public final int statusIndex;

    public SetStatusCommand(String statusName, int statusIndex) {
        super(CommandType.COMMAND, "set_status", ResponseBody.class);
        this.statusName = statusName;
        this.statusIndex = statusIndex;
        params.addString("name", statusName);
        params.addNumber("status_index", statusIndex);
    }
}
