package app.rule;

import P3.m_2;
import app.request.MqttRequest;
import response.ResponseBody;

public class DeleteRuleRequest extends MqttRequest<ResponseBody> {

    public final Integer ruleId;

    /**
     * Sends "delete_rule" with the rule id as its only parameter.
     */
    public DeleteRuleRequest(Integer ruleId) {
        super("delete_rule", ResponseBody.class);
        this.ruleId = ruleId;
        initialize();
    }

    @Override
    public m_2 buildParams() {
        m_2 params = new m_2();
        params.U("rule_id", ruleId);
        return params;
    }
}
