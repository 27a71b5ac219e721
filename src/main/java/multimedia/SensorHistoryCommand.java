/*
 * Builds the gateway command "sensor_history", whose reply is parsed as a GeneralStatusResponse;
 * the object id, time range, interval and aggregation become its params.
 */
package multimedia;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.GeneralStatusResponse;

/**
 * Gateway command "sensor_history"; its parameters are the constructor arguments.
 */
public class SensorHistoryCommand extends BaseCommand<GeneralStatusResponse> {
    public final int objectId;
    /**
     * from, to, interval and aggregation are sent as strings without parsing, in whatever format
     * the caller passes.
     */
    public final String from;
    public final String to;
    public final String interval;
    public final String aggregation;

    public SensorHistoryCommand(int objectId, String from, String to, String interval, String aggregation) {
        super(CommandType.COMMAND, "sensor_history", GeneralStatusResponse.class);
        this.objectId = objectId;
        this.from = from;
        this.to = to;
        this.interval = interval;
        this.aggregation = aggregation;
        // Runs last so that buildParams reads fields that are already assigned.
        buildParams();
    }

    public void buildParams() {
        params.addNumber("object_id", objectId);
        params.addString("from", from);
        params.addString("to", to);
        params.addString("interval", interval);
        params.addString("aggregation", aggregation);
    }
}
