package zones;

import app.json.ServiceValue;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "raw_payload"; its parameters are the constructor arguments.
 */
public class RawPayloadCommand extends BaseCommand<ResponseBody> {
    public final Object payload;

    public RawPayloadCommand(Object payload) {
        super(CommandType.COMMAND, "raw_payload", ResponseBody.class);
        this.payload = payload;
        buildParams();
    }

    public void buildParams() {
        params.add("payload", payload == null ? null : ServiceValue.fromJsonElement(new com.google.gson.Gson().toJsonTree(payload)));
    }
}
