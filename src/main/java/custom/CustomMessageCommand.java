/*
 * Builds the gateway "custom_message" command that carries an arbitrary message from a source to a
 * destination, together with named variable values; buildParams, called at the end of the
 * constructor, turns these into params.
 */
package custom;

import app.json.JsonObject;
import app.json.ServiceValue;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import java.util.Map;
import response.ResponseBody;

/**
 * Gateway command "custom_message"; its parameters are the constructor arguments.
 */
public class CustomMessageCommand extends BaseCommand<ResponseBody> {
    public final String source;
    public final String destination;
    public final Object message;
    public final Map<String, ServiceValue> requiredVariables;

    public CustomMessageCommand(String source, String destination, Object message, Map<String, ServiceValue> requiredVariables) {
        super(CommandType.COMMAND, "custom_message", ResponseBody.class);
        this.source = source;
        this.destination = destination;
        this.message = message;
        this.requiredVariables = requiredVariables;
        buildParams();
    }

    public void buildParams() {
        params.addString("source", source);
        params.addString("destination", destination);
        // The message may be any object: Gson turns it into a JSON tree, which
        // ServiceValue.fromJsonElement wraps; a null message is passed as a null value instead of
        // being serialized.
        params.add("message", message == null ? null : ServiceValue.fromJsonElement(new com.google.gson.Gson().toJsonTree(message)));
        // required_variables is always added, as an empty object when the map is null or empty; a
        // map {"zone": v} becomes {"zone": v}, entries copied in iteration order.
        JsonObject requiredVariablesValues = new JsonObject();
        if (requiredVariables != null) {
            for (Map.Entry<String, ServiceValue> entry : requiredVariables.entrySet()) {
                requiredVariablesValues.add(entry.getKey(), entry.getValue());
            }
        }
        params.add("required_variables", requiredVariablesValues);
    }
}
