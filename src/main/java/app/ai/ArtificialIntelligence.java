package app.ai;

/**
 * Holds the address of the local gateway's HTTP interface, which the SSDP listener points at the
 * active gateway's lookup URL when it is found on the local network.
 */
public class ArtificialIntelligence {

    public static ArtificialIntelligence instance;

    public volatile String gatewayUrl;

    public static synchronized ArtificialIntelligence getInstance() {
        if (instance == null) {
            instance = new ArtificialIntelligence();
        }
        return instance;
    }

    public void setGatewayHttpClient(String lookupUrl) {
        this.gatewayUrl = lookupUrl;
    }
}
