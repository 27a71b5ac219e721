package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "delete_status": deletes the status of the given name; the answer carries the
 * deleted status's name in params.status_name.
 */
public class DeleteStatusCommand extends BaseCommand<ResponseBody> {
    public final String statusName;

    public DeleteStatusCommand(String statusName) {
        super(CommandType.COMMAND, "delete_status", ResponseBody.class);
        this.statusName = statusName;
        params.addString("name", statusName);
    }
}
