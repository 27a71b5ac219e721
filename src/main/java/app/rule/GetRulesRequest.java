/*
 * Requests the full list of rules with get_rules.
 */
package app.rule;

import app.json.JsonObject;
import app.mqtt.scene.RulesListResponse;
import app.request.MqttRequest;

public class GetRulesRequest extends MqttRequest<RulesListResponse> {

    public GetRulesRequest() {
        super("get_rules",RulesListResponse.class);
        initialize();
    }

    @Override
    public JsonObject buildParams() {
        // No parameters: null is returned rather than an empty object.
        return null;
    }
}
