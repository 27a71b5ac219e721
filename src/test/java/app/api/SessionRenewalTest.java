/*
 * Runs StratusSessionClient against a local JDK HttpServer with two endpoints. The login endpoint
 * hands out numbered sessions S1, S2 and so on. The profile endpoint answers 200 only for the
 * currently valid session and 403 otherwise. Each test logs in, makes the stored session invalid
 * and calls getProfile, then checks how many logins happened and which session ids the profile
 * endpoint saw. Callback records what onResponse receives, which shows the renewed session being
 * reported.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.model.request.Credentials;
import app.model.request.PushDevice;

import com.smarthome.stratus.rest.entity.User;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Session: the REST client logs in, and when the cloud answers 403 for an expired session
 * it logs in again with the stored credentials, once, and repeats the call with the new id.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRenewalTest {

    private HttpServer server;
    private int logins;
    private String validSession;
    /** When false, every new session the server hands out is already expired. */
    private boolean renewedSessionsWork = true;
    private final List<String> profileCalls = new ArrayList<>();
    private final List<String> callbackSessions = new ArrayList<>();
    private StratusSessionClient client;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/auth/login", exchange -> {
            logins++;
            String id = "S" + logins;
            // The first session is always valid. A later one is valid only while
            // renewedSessionsWork is true; otherwise validSession becomes "none" and no session
            // matches.
            validSession = (logins == 1 || renewedSessionsWork) ? id : "none";
            exchange.getResponseHeaders().add("sessionId", id);
            send(exchange, 200, "{\"user\":{\"_id\":\"u1\",\"firstName\":\"Ann\"}}");
        });
        // The trailing slash makes this context match paths such as /crm/profile/u1.
        server.createContext("/crm/profile/", exchange -> {
            String session = exchange.getRequestHeaders().getFirst("sessionId");
            profileCalls.add(session);
            // A missing sessionId header counts as invalid and gets the 403 expiry body.
            if (session != null && session.equals(validSession)) {
                send(exchange, 200, "{\"_id\":\"u1\",\"firstName\":\"Ann\"}");
            } else {
                send(exchange, 403, "[{\"message\":\"Session expired\"}]");
            }
        });
        server.start();
        client = new StratusSessionClient(null, "http://127.0.0.1:" + server.getAddress().getPort() + "/",
                new String[0], new Callback());
    }

    /**
     * Sends the JSON body with an exact Content-Length. Closing the body stream in
     * try-with-resources completes the exchange.
     */
    private static void send(com.sun.net.httpserver.HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private class Callback implements SessionCallback {
        public void onStart() { }
        public void onResponse(String response) { callbackSessions.add(response); }
        public void onFailure(String response) { }
        public void onException(Exception e) { }
        public String getSessionId() { return "secret"; }
        public String getUrl() { return "push"; }
        public String getBody() { return "ann@example.org"; }
        public void onComplete() { }
    }

    @Test(timeout = 30000)
    public void expiredSessionIsRenewedByLoggingInAgain() {
        User user = client.loginSession(new Credentials("ann@example.org", "secret", new PushDevice("push", "model"))).blockingGet();
        assertEquals("S1", user.getSessionId());

        // Replacing validSession makes S1 fail with 403. The next login yields S2 and, since
        // renewal works, sets validSession to S2.
        validSession = "S2-only-after-renewal";
        renewedSessionsWork = true;
        User profile = client.getProfile("u1").blockingFirst();

        // Trace: profile with S1 gets 403, login 2 gives S2, and profile with S2 gets 200. That
        // makes two logins, profile calls S1 then S2, and a stored session of S2.
        assertEquals("u1", profile.getId());
        assertEquals(2, logins);
        assertEquals(List.of("S1", "S2"), profileCalls);
        assertEquals(List.of("S2"), callbackSessions);
        assertEquals("S2", client.getSessionId());
    }

    @Test(timeout = 30000)
    public void renewalHappensOnlyOnceWhenTheNewSessionIsRejectedToo() {
        client.loginSession(new Credentials("ann@example.org", "secret", new PushDevice("push", "model"))).blockingGet();
        // Now S1 fails, and the renewal login sets validSession to "none", so S2 also gets 403.
        validSession = "nothing";
        renewedSessionsWork = false;
        try {
            client.getProfile("u1").blockingFirst();
            fail("expected the 403 to surface");
        } catch (RuntimeException expected) {
            // the retried call's 403 is the answer
        }
        // Only one renewal: the second 403 triggers no third login, and only two profile calls
        // were made.
        assertEquals(2, logins);
        assertEquals(List.of("S1", "S2"), profileCalls);
    }
}
