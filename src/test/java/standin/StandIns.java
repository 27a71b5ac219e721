package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

import standin.cloud.CloudStandIn;
import standin.cloud.CloudState;
import standin.gateway.GatewayStandIn;

/**
 * Starts what the app talks to, on this machine only: a real MQTT broker (Moquette, in-process,
 * on a free localhost port), the cloud REST stand-in (free port) and the gateway stand-in on the
 * broker; the cloud publishes its account events on the same broker. The gateway is registered in the cloud and owned by the seeded account; the cloud keeps
 * the history of the gateway's property changes. close() stops all three.
 */
public final class StandIns implements AutoCloseable {

    public static final String IDENTITY = "anna@example.org";
    public static final String PASSWORD = "secret-1";
    public static final String SERIAL = "SN-0001";
    public static final String SECURE_ID = "4711C0DE5EC0A9B1";

    public final Server broker = new Server();
    public final String brokerUrl;
    public final CloudStandIn cloud;
    public final GatewayStandIn gateway;
    public final CloudState.Account account;

    public StandIns() throws Exception {
        int port = freePort();
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        broker.startServer(new MemoryConfig(p));
        brokerUrl = "tcp://127.0.0.1:" + port;

        cloud = new CloudStandIn(0).start().connectBroker(brokerUrl);
        account = cloud.state().addAccount(IDENTITY, PASSWORD, "Anna", "Berg", true);

        gateway = new GatewayStandIn(brokerUrl, SERIAL, SECURE_ID);
        cloud.state().registerGateway(SERIAL, SECURE_ID, gateway.model(), gateway.firmware());
        cloud.state().assignGateway(SERIAL, account.id(), "Home");
        gateway.addAccount(account.id());
        gateway.setEventListener((name, params) -> {
            if (name.equals("device_property_changed")) {
                cloud.state().recordHistory(SERIAL, params.get("device_id").getAsInt(),
                        params.get("service_name").getAsString(), params.get("property_value"));
            }
        });
        gateway.start();
        cloud.state().setGatewayOnline(SERIAL, true);
        cloud.state().linkGateway(SERIAL, gateway);
    }

    /**
     * A port no earlier broker of this JVM used: clients of an earlier test that reconnect to
     * their old port would otherwise reach this broker and take over its sessions.
     */
    private static int freePort() throws IOException {
        String used = System.getProperty("standin.usedPorts", ",");
        while (true) {
            try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                int port = s.getLocalPort();
                if (!used.contains("," + port + ",")) {
                    System.setProperty("standin.usedPorts", used + port + ",");
                    return port;
                }
            }
        }
    }

    @Override
    public void close() {
        gateway.stop();
        cloud.stop();
        broker.stopServer();
    }
}
