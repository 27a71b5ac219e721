/*
 * Builds the "camera_stream" gateway command, whose reply is read as an ActivityEventsResponse;
 * the constructor stores the source id and name and then calls buildParams, which copies both into
 * the inherited params object.
 */
package zones;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ActivityEventsResponse;

/**
 * Gateway command "camera_stream"; its parameters are the constructor arguments.
 */
public class CameraStreamCommand extends BaseCommand<ActivityEventsResponse> {
    public final Integer sourceId;
    public final String name;

    public CameraStreamCommand(Integer sourceId, String name) {
        super(CommandType.COMMAND, "camera_stream", ActivityEventsResponse.class);
        this.sourceId = sourceId;
        this.name = name;
        // Runs last, so both fields are already assigned when they are written into params.
        buildParams();
    }

    public void buildParams() {
        params.addNumber("source_id", sourceId);
        params.addString("name", name);
    }
}
