package app.rule;

import P3.m_2;
import app.request.MqttRequest;
import response.ResponseBody;

/**
 * Changes only the category; both values are Integer, so either may be passed in as null.
 */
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
    public m_2 buildParams() {
        m_2 params = new m_2();
        params.U("rule_id", ruleId);
        params.U("category", category);
        return params;
    }
}
