/*
 * Builds the create_rule request. When a full rule is given, its JSON serialization becomes the
 * whole parameter object. Otherwise the parameters come from the fixed name and logic plus the
 * settable category and description.
 */
package app.rule;

import app.json.JsonParser;
import app.json.JsonObject;
import app.json.JsonParser2;
import app.mqtt.scene.CreateRuleResponse;
import app.mqtt.scene.MqttFullRule;
import app.request.MqttRequest;
import app.request.RuleLogic;

public class CreateRuleRequest extends MqttRequest<CreateRuleResponse> {

    /**
     * Mutable and null until set; read only when rule is null.
     */
    public Integer category;
    public String description;
    /**
     * Fixed default sent in the fallback branch: an empty name, with OR logic on the next line.
     */
    public final String ruleName = "";
    public final RuleLogic ruleLogic = RuleLogic.OR;
    public final MqttFullRule rule;

    public CreateRuleRequest(MqttFullRule rule) {
        super("create_rule", CreateRuleResponse.class);
        this.rule = rule;
        // Called last, after rule has been assigned.
        initialize();
    }


    @Override
    public JsonObject buildParams() {
        JsonObject params = new JsonObject();

        if (rule != null) {
            // Serialize the whole rule and parse it back into a JSON object
            JsonParser serializer = new JsonParser();
            // params is replaced here, not merged, so every fallback field is ignored in this
            // branch.
            params = new JsonParser2().parse(serializer.toJson(rule)).getAsJsonObject();
        } else {
            params.addString("rule_name", ruleName);
            params.addString("rule_logic", ruleLogic.toString());
            params.addNumber("category", category);
            params.addString("description", description);
        }

        return params;
    }
}
