/*
 * Sends replace_rule with a whole rule as its parameters.
 */
package app.rule;

import app.json.JsonParser;
import app.json.JsonObject;
import app.json.JsonParser2;
import app.mqtt.scene.MqttFullRule;
import app.mqtt.scene.ReplaceRuleResponse;
import app.request.MqttRequest;

public class ReplaceRuleRequest extends MqttRequest<ReplaceRuleResponse> {
    public final MqttFullRule rule;

    public ReplaceRuleRequest(MqttFullRule rule) {
        super("replace_rule", ReplaceRuleResponse.class);
        this.rule = rule;
        initialize();
    }

    @Override
    public JsonObject buildParams() {
        // Serialize the whole rule and parse it back into a JSON object
        JsonParser serializer = new JsonParser();
        // The serialized rule is the entire parameter object, with no wrapper key, so the rule's
        // JSON field names are the keys sent.
        return new JsonParser2().parse(serializer.toJson(rule)).getAsJsonObject();
    }
}
