/*
 * Tests the OkHttp client built by ApiClient.init against a local JDK HttpServer that records the
 * sessionId header of each request. One handler answers every path. Login requests get
 * loginStatus; other requests get statusForOld while they carry the session "old" and 200
 * otherwise. FakeStore implements ApiClient.SessionStore in memory. It counts renewals and
 * switches the id to "new" when asked to renew, so a renewed retry can be told apart from a plain
 * one.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.smarthome.stratus.rest.exception.PPToSException;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Start-up and session: the REST client's session rules, through ApiClient's interceptors
 * against a small local HTTP server.
 */
public class SessionRulesTest {

    private HttpServer server;
    /** sessionId header of every request the server saw, in order ("-" when absent). */
    private final List<String> seen = new ArrayList<>();
    /** Status the server answers with while the request carries the session "old". */
    private int statusForOld = 200;
    private int loginStatus = 200;

    private final FakeStore store = new FakeStore();
    private OkHttpClient client;
    private String base;

    static class FakeStore implements ApiClient.SessionStore {
        String sessionId = "old";
        String error;
        int renewals;

        public String getSessionId() { return sessionId; }
        public void setError(String error) { this.error = error; }
        /**
         * Ignores the expired id it is given and always switches to "new".
         */
        public void renewSession(String expired) { renewals++; sessionId = "new"; }
    }

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String session = exchange.getRequestHeaders().getFirst("sessionId");
            seen.add(session == null ? "-" : session);
            boolean login = exchange.getRequestURI().getPath().contains("auth/login");
            // Example: a non-login request carrying "old" while statusForOld is 403 gets 403; once
            // it carries "new" it gets 200.
            int status = login ? loginStatus : ("old".equals(session) ? statusForOld : 200);
            // Only a 300 answer to login carries the terms message body; every other reply is
            // "{}".
            byte[] body = (login && status == 300 ? "[{\"message\":\"accept terms\"}]" : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // init receives the store, so the interceptors read and renew sessions through FakeStore.
        // The client is built from clientBuilder after init has run.
        ApiClient.init(null, store, new String[0]);
        client = ApiClient.clientBuilder.build();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Response post(String path) throws IOException {
        // An empty POST with no media type, since the tests check only headers and status codes.
        return client.newCall(new Request.Builder().url(base + path)
                .post(RequestBody.create(new byte[0], null)).build()).execute();
    }

    @Test
    public void everyCallButLoginCarriesTheSessionId() throws IOException {
        post("crm/profile").close();
        post("auth/login").close();
        // The profile call carried "old"; the login call carried no header, recorded as "-".
        assertEquals(List.of("old", "-"), seen);
    }

    @Test
    public void forbiddenRenewsTheSessionOnceAndRetriesWithTheNewId() throws IOException {
        // A 403 on "old" leads to one renewal and a retry with "new", which the server answers
        // with 200, so the caller sees only the 200.
        statusForOld = 403;
        try (Response response = post("backup/saveBackup")) {
            assertEquals(200, response.code());
        }
        assertEquals(1, store.renewals);
        assertEquals(List.of("old", "new"), seen);
    }

    @Test
    public void unauthorizedRetriesOnceWithoutRenewing() throws IOException {
        // A 401 gets a single retry with the same session and no renewal. The retry also gets 401,
        // and that response is returned.
        statusForOld = 401;
        store.sessionId = "old";
        try (Response response = post("uds/set")) {
            assertEquals(401, response.code());
        }
        assertEquals(0, store.renewals);
        assertEquals(List.of("old", "old"), seen);
    }

    @Test
    public void multipleChoicesOnLoginRaisesTheTermsException() throws IOException {
        loginStatus = 300;
        try {
            // The 300 reply to login becomes a PPToSException thrown from execute, after its body
            // is passed to store.setError. No retry follows, so the server saw one request.
            post("auth/login");
            fail("expected PPToSException");
        } catch (PPToSException expected) {
            assertEquals("[{\"message\":\"accept terms\"}]", store.error);
        }
        assertEquals(List.of("-"), seen);
    }

    @Test
    public void multipleChoicesElsewhereIsJustAResponse() throws IOException {
        // A 300 on a non-login path is returned unchanged, and setError is not called.
        statusForOld = 300;
        try (Response response = post("crm/profile")) {
            assertEquals(300, response.code());
        }
        assertNull(store.error);
    }
}
