package app.ssdp;

/**
 * Receives what an SSDP scan finds: gateways that answer, gateways that stopped answering, and
 * scan failures.
 */
public interface DiscoveryListener {
    void onConnected(GatewayInfo gatewayInfo);

    void onDisconnected(GatewayInfo gatewayInfo);

    void onDiscoveryError();
}
