/*
 * Narrows MqttEventListener, adding nothing, to the type StratusMessenger.setCallback accepts.
 */
package app.messenger;

import app.messaging.MqttEventListener;

public interface MessengerCallback extends MqttEventListener {
}
