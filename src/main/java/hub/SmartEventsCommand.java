/*
 * Builds a "get_smart_events" request that adds nothing to params and reads its reply as
 * AlarmTableResponse.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import app.scene.mqtt.AlarmTableResponse;

/**
 * Gateway command "get_smart_events"; it takes no parameters.
 */
public class SmartEventsCommand extends BaseCommand<AlarmTableResponse> {
    public SmartEventsCommand() {
        super(CommandType.COMMAND, "get_smart_events", AlarmTableResponse.class);
    }
}
