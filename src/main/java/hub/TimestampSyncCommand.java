/*
 * Builds a "timestamp_sync" request carrying one long timestamp in params under "timestamp".
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "timestamp_sync"; its parameters are the constructor arguments.
 */
public class TimestampSyncCommand extends BaseCommand<ResponseBody> {
    public final long timestamp;

    public TimestampSyncCommand(long timestamp) {
        super(CommandType.COMMAND, "timestamp_sync", ResponseBody.class);
        this.timestamp = timestamp;
        // Runs after the field is set, since buildParams reads it; before that assignment it would
        // still be 0.
        buildParams();
    }

    public void buildParams() {
        params.addNumber("timestamp", timestamp);
    }
}
