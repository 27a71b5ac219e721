/*
 * Builds an "active_zone" request with a numeric stream_id and a string token, and passes
 * ResponseBody to BaseCommand as the response class.
 */
package zones;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "active_zone"; its parameters are the constructor arguments.
 */
public class ActiveZoneCommand extends BaseCommand<ResponseBody> {
    public final Integer streamId;
    public final String token;

    /**
     * Both fields are set before buildParams, which reads them; streamId is a boxed Integer and
     * goes to addNumber as is.
     */
    public ActiveZoneCommand(Integer streamId, String token) {
        super(CommandType.COMMAND, "active_zone", ResponseBody.class);
        this.streamId = streamId;
        this.token = token;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("stream_id", streamId);
        params.addString("token", token);
    }
}
