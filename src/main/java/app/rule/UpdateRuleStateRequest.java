package app.rule;

import P3.m_2;
import app.request.MqttRequest;
import response.ResponseBody;

/**
 * Sets only the active flag, leaving the name alone, unlike UpdateRuleInfoRequest.
 */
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
    public m_2 buildParams() {
        m_2 params = new m_2();
        params.U("rule_id", ruleId);
        params.S("active", active);
        return params;
    }
}
