/*
 * Gson model of a create-rule reply. The rule under params.created_rule is passed to the
 * listener's onRoomInfo, and getRule yields null when params is absent.
 */
package app.mqtt.scene;

import com.smarthome.stratus.mqtt.annotations.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class CreateRuleResponse implements ResponseHandler {
    public CreateRuleResponse() {}

    @Expose
    @SerializedName("params")
    private CreateRuleParams params;

    @Override
    public void dispatch(ResponseListener listener) {
        listener.onRoomInfo(getRule());
    }

    public MqttRule getRule() {
        return params != null ? params.getCreatedRule() : null;
    }

    /**
     * Static, so Gson can build it without an enclosing CreateRuleResponse.
     */
    public static class CreateRuleParams {
        @Expose
        @SerializedName("created_rule")
        private MqttRule createdRule;

        public MqttRule getCreatedRule() {
            return createdRule;
        }

    }
}
