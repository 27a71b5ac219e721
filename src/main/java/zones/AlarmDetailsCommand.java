/*
 * Builds an "alarm_details" request with one numeric parameter, alarm_id, and passes
 * AlarmEventsResponse to BaseCommand as the response class.
 */
package zones;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.AlarmEventsResponse;

/**
 * Gateway command "alarm_details"; its parameters are the constructor arguments.
 */
public class AlarmDetailsCommand extends BaseCommand<AlarmEventsResponse> {
    public final int alarmId;

    /**
     * alarmId is assigned before buildParams, because buildParams reads it to add alarm_id.
     */
    public AlarmDetailsCommand(int alarmId) {
        super(CommandType.COMMAND, "alarm_details", AlarmEventsResponse.class);
        this.alarmId = alarmId;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("alarm_id", alarmId);
    }
}
