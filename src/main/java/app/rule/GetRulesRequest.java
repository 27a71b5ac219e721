package app.rule;

import P3.m_2;
import app.mqtt.scene.RulesListResponse;
import app.request.MqttRequest;

public class GetRulesRequest extends MqttRequest<RulesListResponse> {

    public GetRulesRequest() {
        super("get_rules",RulesListResponse.class);
        initialize();
    }

    @Override
    public m_2 buildParams() {
        // This action takes no parameters, so null is returned.
        return null;
    }
}
