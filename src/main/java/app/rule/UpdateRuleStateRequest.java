/*
 * Switches a rule's state with update_rule_state, sending only rule_id and active, unlike
 * update_rule_info, which also sends a name.
 */
package app.rule;

import app.json.JsonObject;
import app.request.MqttRequest;
import response.ResponseBody;

public class UpdateRuleStateRequest extends MqttRequest<ResponseBody> {

    public final Integer ruleId;
    public final boolean active;

    public UpdateRuleStateRequest(Integer ruleId, boolean active) {
        super("update_rule_state", ResponseBody.class);
        this.ruleId = ruleId;
        this.active = active;
        initialize();
    }

    @Override
    public JsonObject buildParams() {
        JsonObject params = new JsonObject();
        params.addNumber("rule_id", ruleId);
        params.addBoolean("active", active);
        return params;
    }
}
