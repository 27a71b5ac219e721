/*
 * Session that a Command sends; it serialises to JSON and holds command, tick and typed response
 * listeners.
 */
package app.messaging;

import response.ResponseHandler;

public interface MqttSession<T extends ResponseHandler> extends ResponseListener2 {
    String toJson();

    void setCommandListener(CommandListener listener);

    void setTickListener(TickListener tickListener);

    void setResponseListener(ResponseListener<T> listener);
}
