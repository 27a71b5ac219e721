package app.rule;

import P3.m_2;
import app.mqtt.scene.UpdateRuleResponse;
import app.request.MqttRequest;

/**
 * Fetches one rule by id, and the reply is parsed as UpdateRuleResponse.
 */
public class GetRuleInfoRequest extends MqttRequest<UpdateRuleResponse> {
    public final Integer ruleId;

    public GetRuleInfoRequest(Integer ruleId) {
        super("get_rule_info", UpdateRuleResponse.class);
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
