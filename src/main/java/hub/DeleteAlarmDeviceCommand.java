/*
 * Builds a "delete_alarm_device" request with a single parameter: the boxed alarm id, kept as a
 * public field and added to the inherited params under the key "id".
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "delete_alarm_device"; its parameters are the constructor arguments.
 */
public class DeleteAlarmDeviceCommand extends BaseCommand<ResponseBody> {
    public final Integer alarmId;

    public DeleteAlarmDeviceCommand(Integer alarmId) {
        super(CommandType.COMMAND, "delete_alarm_device", ResponseBody.class);
        this.alarmId = alarmId;
        params.addNumber("id", alarmId);
    }
}
