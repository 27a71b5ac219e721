/*
 * Triggers a rule by id with play_rule.
 */
package app.rule;

import app.json.JsonObject;
import app.request.MqttRequest;
import response.ResponseBody;

public class PlayRuleRequest extends MqttRequest<ResponseBody> {

    /**
     * A primitive int, so unlike the Integer ids of the other id-based rule requests it can never
     * be null.
     */
    public final int ruleId;

    public PlayRuleRequest(int ruleId) {
        super("play_rule", ResponseBody.class);
        this.ruleId = ruleId;
        initialize();
    }

    @Override
    public JsonObject buildParams() {
        JsonObject params = new JsonObject();
        params.addNumber("rule_id", ruleId);
        return params;
    }
}
