package listeners;

/**
 * Marks the component that handles requests the gateway sends to the app (see
 * request.RequestHandler and MqttManager.processRequest).
 */
public interface GatewayListener {
}
