/*
 * Sends update_rule_info to set a rule's name and its active flag in one call.
 */
package app.rule;

import app.json.JsonObject;
import app.request.MqttRequest;
import response.ResponseBody;

public class UpdateRuleInfoRequest extends MqttRequest<ResponseBody> {

    public final Integer ruleId;
    public final String ruleName;
    public final boolean active;

    public UpdateRuleInfoRequest(Integer ruleId, String ruleName, boolean active) {
        super("update_rule_info", ResponseBody.class);
        this.ruleId = ruleId;
        this.ruleName = ruleName;
        this.active = active;
        initialize();
    }

    @Override
    public JsonObject buildParams() {
        JsonObject params = new JsonObject();
        params.addNumber("rule_id", ruleId);
        // active is a primitive boolean, so it is always sent as either true or false; rule_id and
        // rule_name are passed through as given.
        params.addBoolean("active", active);
        params.addString("rule_name", ruleName);
        return params;
    }
}
