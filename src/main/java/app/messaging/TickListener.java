/*
 * One-method callback; CommandSender sets an MqttMessenger as a session's tick listener.
 */
package app.messaging;

public interface TickListener {
    void onTick();
}
