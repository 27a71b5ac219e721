/*
 * Moves a rule to another category with update_rule_category, sending rule_id and category.
 */
package app.rule;

import app.json.JsonObject;
import app.request.MqttRequest;
import response.ResponseBody;

public class UpdateRuleCategoryRequest extends MqttRequest<ResponseBody> {

    public final Integer ruleId;
    public final Integer category;

    public UpdateRuleCategoryRequest(Integer ruleId, Integer category) {
        super("update_rule_category", ResponseBody.class);
        this.ruleId = ruleId;
        this.category = category;
        initialize();
    }

    @Override
    public JsonObject buildParams() {
        JsonObject params = new JsonObject();
        // Both boxed values are sent as numbers exactly as they were passed to the constructor.
        params.addNumber("rule_id", ruleId);
        params.addNumber("category", category);
        return params;
    }
}
