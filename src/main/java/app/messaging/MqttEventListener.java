/*
 * Callbacks a connection raises on its listener. They cover the lifecycle from connect to
 * disconnect and ping, authorization results, status packets, requests, LWM and event payloads,
 * and connection loss with the messenger's exception.
 */
package app.messaging;

import com.smarthome.stratus.mqtt.message.payload.EventPayload;
import com.smarthome.stratus.mqtt.message.payload.LWMPayload;
import com.smarthome.stratus.mqtt.message.payload.PrimitiveParamsEventPayload;
import com.smarthome.stratus.mqtt.message.payload.RequestPayload;
import com.smarthome.stratus.mqtt.net.messanger.MessengerException;

/**
 * receives events from mqtt connection
 */
public interface MqttEventListener {

    void onConnect();

    void onConnected();

    void onLwmPayload(LWMPayload payload);

    void onRequest(RequestPayload payload);

    void onPrimitiveEvent(PrimitiveParamsEventPayload outParams);

    void onStatus(int packetId, boolean updateGattCache);

    void onAuthorization(boolean result);

    void onEvent(EventPayload payload);

    void onConnectionLost(MessengerException ex);

    void onDisconnect();

    void onPing();
}
