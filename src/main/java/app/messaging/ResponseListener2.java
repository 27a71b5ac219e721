/*
 * Receives a request's response, or onTimeout once resends are exhausted.
 */
package app.messaging;

import com.smarthome.stratus.mqtt.message.payload.ResponsePayload;

public interface ResponseListener2 {
    void onTimeout();
    void onResponse(ResponsePayload response);
}
