package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;
import java.util.Random;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.eclipse.paho.client.mqttv3.MqttClient;

import app.ssdp.SsdpDiscovery;

import standin.cloud.CloudStandIn;
import standin.cloud.CloudState;
import standin.gateway.GatewayStandIn;

/**
 * Starts what the app talks to, on this machine only: a real MQTT broker (Moquette, in-process,
 * on a free localhost port), the cloud REST stand-in (free port) and the gateway stand-in on the
 * broker; the cloud publishes its account events on the same broker. The broker also has a TLS
 * listener (sslBrokerUrl) and the cloud an HTTPS one (cloud.secureUrl()), both with the
 * certificate for localhost that the stand-in cloud CA (the app's asset stratus_ca.crt) signed
 * (resources standin/cloud.p12; the test JVM trusts that CA through standin/trust.p12, as a device
 * trusts the real cloud's CA). The app's SSDP search goes to the gateway stand-in's UDP socket
 * (SsdpDiscovery.searchAddress/searchPort, the setting that points it at this machine); the gateway
 * answers once offerLocalConnection() has put it on the app's LAN. The gateway is registered in the cloud and owned by the seeded account; the cloud keeps
 * the history of the gateway's property changes. close() stops all three.
 */
public final class StandIns implements AutoCloseable {

    public static final String IDENTITY = "anna@example.org";
    public static final String PASSWORD = "secret-1";
    public static final String SERIAL = "SN-0001";
    public static final String SECURE_ID = "4711C0DE5EC0A9B1";

    private static final Random RANDOM = new Random();
    public final Server broker = new Server();
    public final String brokerUrl;
    /** The broker's TLS listener, as the app's default and configured clouds name it (ssl://127.0.0.1...). */
    public final String sslBrokerUrl;
    public final CloudStandIn cloud;
    public final GatewayStandIn gateway;
    public final CloudState.Account account;
    /** The gateway's own broker on the LAN (offerLocalConnection), or null. */
    public Server localBroker;
    /** The gateway's address on the LAN: its local broker listens on ssl://localAddress (8883). */
    public String localAddress;

    public StandIns() throws Exception {
        this(0, freePort());
    }

    /**
     * The stand-ins at the configured cloud https://127.0.0.1: HTTPS on port 443, the broker's TLS
     * listener on 8883 (the port an ssl:// URL without one means). These ports are fixed, so this
     * waits while another test on this machine holds them.
     */
    public static StandIns atConfiguredCloud() throws Exception {
        return new StandIns(awaitFree(443), awaitFree(8883));
    }

    private StandIns(int httpsPort, int sslPort) throws Exception {
        int port = freePort();
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("ssl_port", String.valueOf(sslPort));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.mqtt.message_size", "1048576"); // a gateway's device list outgrows Moquette's 8 KB default
        KeyManagerFactory cloudKey = keys("cloud.p12");
        broker.startServer(new MemoryConfig(p), Collections.emptyList(),
                () -> buildNettyContext(cloudKey), null, null);
        brokerUrl = "tcp://127.0.0.1:" + port;
        sslBrokerUrl = "ssl://127.0.0.1" + (sslPort == 8883 ? "" : ":" + sslPort);
        CloudStandIn.connected = this::awaitConnected;

        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(cloudKey.getKeyManagers(), null, null);
        cloud = new CloudStandIn(0, httpsPort, tls).start().connectBroker(brokerUrl);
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
        // the gateway's time-outs run on the app's clock (Robolectric's), as the app's countdowns do
        gateway.setClock((task, seconds) -> new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(task, seconds * 1000));
        gateway.start();
        cloud.state().setGatewayOnline(SERIAL, true);
        cloud.state().linkGateway(SERIAL, gateway);
        SsdpDiscovery.searchAddress = InetAddress.getLoopbackAddress().getHostAddress();
        SsdpDiscovery.searchPort = gateway.answerSearches();
    }

    /**
     * Puts the gateway on the app's LAN: it answers the app's SSDP search with the address of its
     * own broker, which listens for TLS on port 8883 (an ssl:// URL without a port) with the
     * certificate the local CA signed (the app's asset gw_local_con_self_signed_ca.crt; resources
     * standin/gateway-local.p12) and lets in only the logins the gateway accepts. The address is a
     * loopback address of its own (127.x.y.z), so that no other broker of this machine holds its
     * port 8883. The phone (Robolectric's) joins the same Wi-Fi: the app scans only on Wi-Fi. Call it
     * before the gateway is picked: the app then connects to it locally.
     */
    public void offerLocalConnection() throws Exception {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.Shadows.shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
        org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(wifi);
        Random random = new Random();
        String address;
        do {
            address = "127." + (1 + random.nextInt(254)) + "." + random.nextInt(256) + "." + (1 + random.nextInt(254));
        } while (!isFree(address, 8883));
        Properties p = new Properties();
        p.setProperty("host", address);
        p.setProperty("port", String.valueOf(freePort()));
        p.setProperty("ssl_port", "8883");
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "false");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.mqtt.message_size", "1048576"); // a gateway's device list outgrows Moquette's 8 KB default
        KeyManagerFactory localKey = keys("gateway-local.p12");
        localBroker = new Server();
        localBroker.startServer(new MemoryConfig(p), Collections.emptyList(), () -> buildNettyContext(localKey),
                (clientId, user, password) -> gateway.acceptsLocalLogin(user, password == null ? null : new String(password, StandardCharsets.UTF_8)),
                null);
        localAddress = address;
        gateway.startLocal("tcp://" + address + ":" + p.getProperty("port"), address);
    }

    private static boolean isFree(String address, int port) {
        try (ServerSocket s = new ServerSocket(port, 1, InetAddress.getByName(address))) {
            return true;
        } catch (IOException busy) {
            return false;
        }
    }

    /**
     * A port no earlier broker of this JVM used: clients of an earlier test that reconnect to
     * their old port would otherwise reach this broker and take over its sessions. For the same
     * reason the test JVM running beside this one (the other fork) takes its ports from a range of
     * its own, below the ephemeral ports; a port still held, or waiting out a closed connection, is skipped.
     */
    private static int freePort() throws IOException {
        String used = System.getProperty("standin.usedPorts", ",");
        int first = 10000 + 5000 * Integer.getInteger("standin.fork", 0);
        while (true) {
            int port = first + RANDOM.nextInt(5000);
            if (used.contains("," + port + ",")) continue;
            try (ServerSocket s = new ServerSocket()) {
                s.setReuseAddress(false);
                s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 1);
                System.setProperty("standin.usedPorts", used + port + ",");
                return port;
            } catch (BindException taken) {
                // the next pick
            }
        }
    }

    /**
     * Waits until the broker the stand-in client has just connected to (this one, or the LAN one) lists it as
     * connected. Moquette 0.17 takes a connection for connected only when its CONNACK's write listener runs: the
     * session thread adds that listener after writing, and if the write is done by then the listener runs later on
     * the connection's thread, where a SUBSCRIBE read first counts as one on a closed connection and the client is
     * dropped (Paho: Connection lost). It lists the client in that same listener, so a subscribe sent once it is
     * listed is read after it.
     */
    private void awaitConnected(MqttClient client) {
        Server server = client.getServerURI().equals(brokerUrl) ? broker : localBroker;
        long end = System.currentTimeMillis() + 30000;
        while (server.listConnectedClients().stream().noneMatch(c -> c.getClientID().equals(client.getClientId()))) {
            if (System.currentTimeMillis() > end) throw new IllegalStateException(client.getClientId() + " not connected");
            Thread.yield();
        }
    }

    /** The key and certificate of a stand-in server (a PKCS12 store among the test resources). */
    static KeyManagerFactory keys(String store) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = StandIns.class.getResourceAsStream(store)) {
            keyStore.load(in, "standin".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore, "standin".toCharArray());
        return factory;
    }

    static io.netty.handler.ssl.SslContext buildNettyContext(KeyManagerFactory keys) {
        try {
            return SslContextBuilder.forServer(keys).sslProvider(SslProvider.JDK).build();
        } catch (javax.net.ssl.SSLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until a fixed localhost port is free (another test JVM may still hold it). */
    private static int awaitFree(int port) throws Exception {
        long end = System.currentTimeMillis() + 90000;
        while (true) {
            try (ServerSocket s = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
                return port;
            } catch (BindException busy) {
                if (System.currentTimeMillis() > end) throw busy;
                Thread.sleep(250);
            }
        }
    }

    @Override
    public void close() {
        gateway.stop();
        cloud.stop();
        broker.stopServer();
        if (localBroker != null) localBroker.stopServer();
    }
}
