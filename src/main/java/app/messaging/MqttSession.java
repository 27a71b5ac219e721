package app.messaging;

import response.ResponseHandler;

/**
 * A session is also a ResponseListener2 and collects typed listeners through addListener.
 */
public interface MqttSession<T extends ResponseHandler> extends ResponseListener2 {
    String getClientId();

    void setCallback(CommandListener listener);

    void publish(TickListener tickListener);

    void addListener(ResponseListener<T> listener);
}
