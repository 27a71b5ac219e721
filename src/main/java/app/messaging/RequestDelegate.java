/*
 * Holds one outstanding request: its payload, target tag and callback. ResponseTimeoutManager
 * increments resendCount on each expired timer, resends while the count stays below MAX_RESENDS
 * and calls onTimeout once it reaches it; MqttNotifier.processResponse calls onResponse.
 */
package app.messaging;

import config.Config;
import com.smarthome.stratus.mqtt.message.Tag;
import com.smarthome.stratus.mqtt.message.payload.RequestPayload;
import com.smarthome.stratus.mqtt.message.payload.ResponsePayload;

public class RequestDelegate {
    public static final int MAX_RESENDS = Config.MAX_RESENDS;

    /**
     * Incremented before the MAX_RESENDS check, so MAX_RESENDS minus one resends happen before
     * onTimeout.
     */
    public int resendCount = 0;

    public final RequestPayload request;
    public final Tag command;
    public final ResponseListener2 callback;

    public RequestDelegate(Tag command, ResponseListener2 callback, RequestPayload requestPayload) {
        this.command = command;
        this.callback = callback;
        this.request = requestPayload;
    }

    public void onTimeout() {
        this.callback.onTimeout();
    }

    public int getResendCount() {
        return resendCount;
    }

    public RequestPayload getRequest() {
        return request;
    }

    public Tag getCommand() {
        return command;
    }

    public void incrementResendCount() {
        this.resendCount++;
    }

    public void onResponse(ResponsePayload rsp) {
        this.callback.onResponse(rsp);
    }
}
