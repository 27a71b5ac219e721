package app.messaging;

/**
 * Listener for mqtt connection
 */
public interface ConnectionListener {

    /**
     * Function which will be called when connection with mqtt be ready
     */
    void onConnectionError();

    /**
     * Listener if exception happend on connection
     */
    void onConnected2();
}
