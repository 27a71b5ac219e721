package app.rule;

import P3.m_2;
import app.request.MqttRequest;
import response.ResponseBody;

/**
 * Sends name and active flag together; active is a primitive and so always has a value.
 */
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
    public m_2 buildParams() {
        m_2 params = new m_2();
        params.U("rule_id", ruleId);
        params.S("active", active);
        params.Z("rule_name", ruleName);
        return params;
    }
}
