package app.rule;

import P3.e_2;
import P3.m_2;
import P3.n_2;
import app.mqtt.scene.MqttFullRule;
import app.mqtt.scene.ReplaceRuleResponse;
import app.request.MqttRequest;

public class ReplaceRuleRequest extends MqttRequest<ReplaceRuleResponse> {
    public final MqttFullRule rule;

    public ReplaceRuleRequest(MqttFullRule rule) {
        super("replace_rule", ReplaceRuleResponse.class);
        this.rule = rule;
        initialize();
    }

    @Override
    public m_2 buildParams() {
        // Serialize the whole rule and parse it back into a JSON object
        e_2 serializer = new e_2();
        return new n_2().a(serializer.u(rule)).u();
    }
}
