/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"). It is not the real cloud service: a small
 * HTTP server on localhost (com.sun.net.httpserver) that keeps its state in memory (CloudState)
 * and answers the endpoints of the app's UserApi from that state and from what it is sent.
 * It serves plain HTTP and, when given a server certificate (SSLContext), HTTPS as well; the app
 * reaches it through the string resource rest_url (https://127.0.0.1) or the preference
 * cloudRestUrl.
 *
 * The endpoints, by concern: AuthRoutes (auth/*), ProfileRoutes (crm/profile, countries, privacy),
 * LinkedAccountRoutes (crm/linked_accounts/*), GatewayRoutes (/udm/device/*, /location/*,
 * /subs/getSubForGateway, /alarm/gtw/*), BackupRoutes (/backup/*), CustomerRoutes (/c2c/customer/*), NotificationRoutes
 * (/notifier/*, /alarm/*), DashboardRoutes (/uds/*), HistoryRoutes (/node_history/*), ReplaceRoutes (/replace/gw/*),
 * VirtualGatewayRoutes (/udm/settings/device/create/global, /udm/device/upload/one/vg), WiseRoutes (/ndm/*, /wise/*).
 * GET / answers 200 (the app's reachability probe). Every route but login, forgot password, sign-up, validate, countries and the global topics
 * needs the sessionId header of a login; a missing or ended session answers 403.
 * With connectBroker(url) it also publishes the account events of CloudEvents on the MQTT broker.
 * RdsService answers the RDS device adapter requests on that broker (and its link-user webhook, /rds/linked).
 *
 * Run alone: java standin.cloud.CloudStandIn [port]   (default 8480)
 */
package standin.cloud;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.net.ssl.SSLContext;

import org.eclipse.paho.client.mqttv3.MqttClient;

public final class CloudStandIn {

    /**
     * Run by each stand-in client on the broker (RdsService's, the gateway's) between its connect and its
     * subscribe; nothing by default. The tests' broker may not yet take the client for connected when its
     * CONNACK has come, and then drops the client for a subscribe (StandIns waits until it does).
     */
    public static volatile Consumer<MqttClient> connected = client -> { };

    private final CloudState state = new CloudState();
    private final RdsService rds;
    private final HttpServer server;
    /** The same routes over TLS, or null. */
    private final HttpsServer secure;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cloud-standin");
        t.setDaemon(true);
        return t;
    });

    /** Binds to localhost on the given port (0 = any free port); call start() to serve. */
    public CloudStandIn(int port) throws IOException {
        this(port, -1, null);
    }

    /** As above, and HTTPS on securePort (0 = any free port) with the certificate of tls, unless tls is null. */
    public CloudStandIn(int port, int securePort, SSLContext tls) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        secure = tls == null ? null : HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), securePort), 0);
        Router router = new Router(state);
        // the app probes the base URL with a GET before it logs in (CloudController.checkOnlineStatus)
        router.open("GET", "/", call -> {
            com.google.gson.JsonObject status = new com.google.gson.JsonObject();
            status.addProperty("status", "up");
            status.addProperty("sessions", state.openSessionCount());
            return Router.ok(status);
        });
        AuthRoutes.register(router, state);
        ProfileRoutes.register(router, state);
        LinkedAccountRoutes.register(router, state);
        GatewayRoutes gateways = GatewayRoutes.create(router, state);
        BackupRoutes.register(router, state);
        NotificationRoutes.register(router, state, gateways);
        DashboardRoutes.register(router, state);
        HistoryRoutes.register(router, state);
        ReplaceRoutes.register(router, state);
        VirtualGatewayRoutes.register(router, state);
        WiseRoutes.register(router, state, gateways);
        CustomerRoutes.register(router, state);
        AssistantRoutes.register(router, state);
        RdsService.register(router, rds = new RdsService("http://localhost:" + server.getAddress().getPort()));
        server.createContext("/", router);
        server.setExecutor(executor);
        if (secure != null) {
            secure.setHttpsConfigurator(new HttpsConfigurator(tls));
            secure.createContext("/", router);
            secure.setExecutor(executor);
        }
    }

    public CloudStandIn start() {
        server.start();
        if (secure != null) secure.start();
        return this;
    }

    /** Publishes the account events (CloudEvents) on this broker from now on. */
    public CloudStandIn connectBroker(String brokerUrl) throws org.eclipse.paho.client.mqttv3.MqttException {
        state.events.connect(brokerUrl);
        rds.connect(brokerUrl);
        return this;
    }

    public void stop() {
        state.events.disconnect();
        rds.disconnect();
        server.stop(0);
        if (secure != null) secure.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's ApiClient takes, with the trailing slash Retrofit needs. */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    /** The HTTPS base URL (null without a certificate). */
    public String secureUrl() {
        return secure == null ? null : "https://localhost:" + secure.getAddress().getPort() + "/";
    }

    public CloudState state() {
        return state;
    }

    /** The adapter service for cloud (RDS) devices (on the broker given to connectBroker). */
    public RdsService rds() {
        return rds;
    }

    public static void main(String[] args) throws IOException {
        CloudStandIn cloud = new CloudStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8480).start();
        System.out.println("cloud stand-in serving " + cloud.baseUrl());
    }
}
