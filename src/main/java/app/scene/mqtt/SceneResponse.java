package app.scene.mqtt;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import com.smarthome.stratus.mqtt.annotations.Response;

import java.util.List;

import app.mqtt.scene.MqttRule;
import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class SceneResponse implements ResponseHandler {

    @SerializedAlias("params")
    @SerializeOptions
    private SceneParams params;

    @Override
    public void dispatch(ResponseListener responseListener) {
        // Passes the scene and its first rule id. params must be present; a missing or empty rule
        // list gives a null rule id.
        responseListener.onItemUpdated(params.scene, params.getFirstRuleId());
    }

    public static class SceneParams {
        @SerializedAlias("scene")
        @SerializeOptions
        private Scene2 scene;
        @SerializedAlias("rules")
        @SerializeOptions
        private List<MqttRule> rules;

        /**
         * Only the first rule's id is used; null when there are no rules.
         */
        public Integer getFirstRuleId() {
            if (rules != null && !rules.isEmpty()) {
                return rules.get(0).getId();
            }
            return null;
        }
    }
}
