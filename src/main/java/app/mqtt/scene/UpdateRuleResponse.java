/*
 * Gson model of an update-rule reply carrying a rule and its Scene2 list under params, and
 * dispatch passes both to the listener's onRoomItems.
 */
package app.mqtt.scene;

import com.smarthome.stratus.mqtt.annotations.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.scene.mqtt.Scene2;

import java.util.List;

import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class UpdateRuleResponse implements ResponseHandler {
    public UpdateRuleResponse() {}

    @Expose
    @SerializedName("params")
    private UpdateRuleParams params;

    @Override
    public void dispatch(ResponseListener listener) {
        // params is read without a null check, so a reply lacking params throws
        // NullPointerException here. The nested fields are private but still readable because they
        // share this top-level class.
        listener.onRoomItems(params.rule, params.scenes);
    }

    public static class UpdateRuleParams {
        public UpdateRuleParams() {}

        @Expose
        @SerializedName("rule")
        private MqttRule rule;

        @Expose
        @SerializedName("scenes")
        private List<Scene2> scenes;
    }
}
