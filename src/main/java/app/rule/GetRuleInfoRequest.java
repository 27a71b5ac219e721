/*
 * Asks for one rule's details by id with get_rule_info. The reply is parsed as UpdateRuleResponse.
 */
package app.rule;

import app.json.JsonObject;
import app.mqtt.scene.UpdateRuleResponse;
import app.request.MqttRequest;

public class GetRuleInfoRequest extends MqttRequest<UpdateRuleResponse> {
    public final Integer ruleId;

    public GetRuleInfoRequest(Integer ruleId) {
        super("get_rule_info", UpdateRuleResponse.class);
        this.ruleId = ruleId;
        initialize();
    }


    @Override
    public JsonObject buildParams() {
        JsonObject params = new JsonObject();
        params.addNumber("rule_id", ruleId);
        return params;
    }
}
