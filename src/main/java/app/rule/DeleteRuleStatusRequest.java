package app.rule;

import P3.m_2;
import app.request.MqttRequest;
import response.ResponseBody;

public class DeleteRuleStatusRequest extends MqttRequest<ResponseBody> {

    public final Integer ruleId;
    public final String name;

    /**
     * Targets one named status of a rule, so rule id and name are both sent.
     */
    public DeleteRuleStatusRequest(Integer ruleId, String name) {
        super("delete_rule_status", ResponseBody.class);
        this.ruleId = ruleId;
        this.name = name;
        // Called last so every field is already set when it runs.
        initialize();
    }

    @Override
    public m_2 buildParams() {
        m_2 params = new m_2();
        params.U("rule_id", ruleId);
        params.Z("name", name);
        return params;
    }
}
