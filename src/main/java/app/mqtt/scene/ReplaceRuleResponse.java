/*
 * Gson model of a replace-rule reply. The rule under params.replaced_rule goes to the listener's
 * onRoomDetail, and getRule yields null when params is absent.
 */
package app.mqtt.scene;

import com.smarthome.stratus.mqtt.annotations.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class ReplaceRuleResponse implements ResponseHandler {
    public ReplaceRuleResponse() {}

    @Expose
    @SerializedName("params")
    private ReplaceRuleParams params;

    @Override
    public void dispatch(ResponseListener listener) {
        listener.onRoomDetail(getRule());
    }

    public MqttRule getRule() {
        return params != null ? params.getReplacedRule() : null;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ReplaceRuleResponse,
     * unlike the static CreateRuleParams.
     */
    public class ReplaceRuleParams {
        public ReplaceRuleParams() {}

        @Expose
        @SerializedName("replaced_rule")
        private MqttRule replacedRule;

        public MqttRule getReplacedRule() {
            return replacedRule;
        }
    }
}
