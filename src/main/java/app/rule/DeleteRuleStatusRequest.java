/*
 * Sends delete_rule_status naming a rule by id and a status entry by name. Both values are passed
 * through unchanged as rule_id and name.
 */
package app.rule;

import app.json.JsonObject;
import app.request.MqttRequest;
import response.ResponseBody;

public class DeleteRuleStatusRequest extends MqttRequest<ResponseBody> {

    public final Integer ruleId;
    public final String name;

    public DeleteRuleStatusRequest(Integer ruleId, String name) {
        super("delete_rule_status", ResponseBody.class);
        this.ruleId = ruleId;
        this.name = name;
        // Called after both fields are set.
        initialize();
    }

    @Override
    public JsonObject buildParams() {
        JsonObject params = new JsonObject();
        params.addNumber("rule_id", ruleId);
        params.addString("name", name);
        return params;
    }
}
