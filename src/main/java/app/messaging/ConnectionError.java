/*
 * Two connection failures; all builds a new array holding both.
 */
package app.messaging;

public enum ConnectionError {
    COMMAND_RESPONSE_TIMEOUT, CONNECTION_LOST;

    public static ConnectionError[] all() {
        return new ConnectionError[]{COMMAND_RESPONSE_TIMEOUT, CONNECTION_LOST};
    }
}
