/*
 * Sends delete_rule with only the rule id and expects a plain response body.
 */
package app.rule;

import app.json.JsonObject;
import app.request.MqttRequest;
import response.ResponseBody;

public class DeleteRuleRequest extends MqttRequest<ResponseBody> {

    public final Integer ruleId;

    public DeleteRuleRequest(Integer ruleId) {
        super("delete_rule", ResponseBody.class);
        this.ruleId = ruleId;
        initialize();
    }

    @Override
    public JsonObject buildParams() {
        JsonObject params = new JsonObject();
        // The boxed id is passed to addNumber exactly as given to the constructor.
        params.addNumber("rule_id", ruleId);
        return params;
    }
}
