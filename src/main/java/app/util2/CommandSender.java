/*
 * Contract for sending a property-changed command built from a JSON payload.
 */
package app.util2;

import app.json.JsonPayloadBuilder;

public interface CommandSender {
    void sendPropertyChangedCommand(JsonPayloadBuilder payload);
}
