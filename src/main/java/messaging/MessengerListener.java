package messaging;

/**
 * Told when the messenger has connected to the broker.
 */
public interface MessengerListener {

    void onConnected();
}
