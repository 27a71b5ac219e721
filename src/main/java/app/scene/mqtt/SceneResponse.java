/*
 * Handles a single scene response: Gson fills params, and dispatch passes the Scene2 and the id of
 * its first rule to the listener's onItemUpdated. params must be present, or dispatch throws
 * NullPointerException.
 */
package app.scene.mqtt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Response;

import java.util.List;

import app.mqtt.scene.MqttRule;
import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class SceneResponse implements ResponseHandler {

    @SerializedName("params")
    @Expose
    private SceneParams params;

    @Override
    public void dispatch(ResponseListener responseListener) {
        responseListener.onItemUpdated(params.scene, params.getFirstRuleId());
    }

    public static class SceneParams {
        @SerializedName("scene")
        @Expose
        private Scene2 scene;
        @SerializedName("rules")
        @Expose
        private List<MqttRule> rules;

        public Integer getFirstRuleId() {
            // Returns null when rules is missing or empty; otherwise only the first rule counts,
            // so rules with ids 7 and 9 give 7.
            if (rules != null && !rules.isEmpty()) {
                return rules.get(0).getId();
            }
            return null;
        }
    }
}
