/*
 * Builds an "update_rule" request whose parameters are the top-level fields of an MqttFullRule,
 * and passes UpdateRuleResponse to BaseCommand as the response class.
 */
package rooms;

import app.json.JsonObject;
import app.json.ServiceValue;
import app.mqtt.scene.MqttFullRule;
import app.mqtt.scene.UpdateRuleResponse;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

/**
 * Gateway command "update_rule"; its parameters are the constructor arguments.
 */
public class UpdateRuleCommand extends BaseCommand<UpdateRuleResponse> {
    public final MqttFullRule fullRule;

    public UpdateRuleCommand(MqttFullRule fullRule) {
        super(CommandType.COMMAND, "update_rule", UpdateRuleResponse.class);
        this.fullRule = fullRule;
        buildParams();
    }

    /**
     * Serializes the rule with Gson into a JSON tree, converts it to a JsonObject of
     * ServiceValues, and copies each top-level member into params under its own key, so nested
     * objects go in as one value; a null rule adds no parameters.
     */
    public void buildParams() {
        if (fullRule == null) {
            return;
        }
        JsonObject rule = ServiceValue.fromJsonElement(new com.google.gson.Gson().toJsonTree(fullRule)).getAsJsonObject();
        for (java.util.Map.Entry<String, ServiceValue> member : rule.entrySet()) {
            params.add(member.getKey(), member.getValue());
        }
    }
}
