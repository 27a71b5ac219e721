package app.rule;

import P3.m_2;
import app.request.MqttRequest;
import response.ResponseBody;

public class PlayRuleRequest extends MqttRequest<ResponseBody> {

    /**
     * A primitive int, unlike the other rule ids, so it is never null.
     */
    public final int ruleId;

    public PlayRuleRequest(int ruleId) {
        super("play_rule", ResponseBody.class);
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
