package app.rule;

import P3.e_2;
import P3.m_2;
import P3.n_2;
import app.mqtt.scene.CreateRuleResponse;
import app.mqtt.scene.MqttFullRule;
import app.request.MqttRequest;
import app.request.RuleLogic;

public class CreateRuleRequest extends MqttRequest<CreateRuleResponse> {

    public Integer category;
    public String description;
    public final String ruleName = "";
    public final RuleLogic ruleLogic = RuleLogic.OR;
    public final MqttFullRule rule;

    public CreateRuleRequest(MqttFullRule rule) {
        super("create_rule", CreateRuleResponse.class);
        this.rule = rule;
        initialize();
    }


    @Override
    public m_2 buildParams() {
        m_2 params = new m_2();

        // When a rule is given, its serialized form is the whole payload and the category,
        // description, name and logic fields are ignored.
        if (rule != null) {
            // Serialize the whole rule and parse it back into a JSON object
            e_2 serializer = new e_2();
            params = new n_2().a(serializer.u(rule)).u();
        } else {
            // Both fields are final, so the name is always empty and the logic always OR.
            params.Z("rule_name", ruleName);
            params.Z("rule_logic", ruleLogic.toString());
            params.U("category", category);
            params.Z("description", description);
        }

        return params;
    }
}
