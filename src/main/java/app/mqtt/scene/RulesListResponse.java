/*
 * Gson model of a rule-list reply in which params is itself a JSON array of MqttRule, handed whole
 * to the listener's onRoomList.
 */
package app.mqtt.scene;

import com.smarthome.stratus.mqtt.annotations.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class RulesListResponse implements ResponseHandler {
    public RulesListResponse() {}

    @Expose
    @SerializedName("params")
    private final List<MqttRule> rules = new ArrayList<>();

    @Override
    public void dispatch(ResponseListener listener) {
        listener.onRoomList(getRules());
    }

    public List<MqttRule> getRules() {
        return rules;
    }
}
