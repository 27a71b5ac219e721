/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"): part of a small local HTTP server used by
 * the tests and the start example. It is not the real cloud service.
 *
 * Router: maps "METHOD /path/{param}" patterns to handlers, checks the sessionId header of the
 * routes that need a session, and writes JSON answers and error bodies in the form the app's
 * StratusHttpException reads (a JSON array of {"message", "errorCode"}).
 */
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Router implements HttpHandler {

    /** Error codes of this stand-in (its own numbering, sent as "errorCode"). */
    public static final int ERR_INVALID_CREDENTIALS = 1;
    public static final int ERR_TERMS_NOT_ACCEPTED = 2;
    public static final int ERR_SESSION_EXPIRED = 3;
    public static final int ERR_NOT_FOUND = 4;
    public static final int ERR_ALREADY_EXISTS = 5;
    public static final int ERR_BAD_REQUEST = 6;
    public static final int ERR_FORBIDDEN = 7;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Answers a call. */
    public interface Handler {
        Reply handle(Call call) throws IOException;
    }

    /** One request: path and query parameters, the JSON body and the session's user. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> query;
        public final String rawBody;
        public final String sessionId;
        /** The user of the session, or null on routes that need none. */
        public final String userId;

        Call(String method, String path, Map<String, String> params, Map<String, String> query,
             String rawBody, String sessionId, String userId) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.query = query;
            this.rawBody = rawBody;
            this.sessionId = sessionId;
            this.userId = userId;
        }

        public JsonElement json() {
            if (rawBody == null || rawBody.trim().isEmpty()) return JsonNull.INSTANCE;
            return JsonParser.parseString(rawBody);
        }

        /** The body as an object; an empty or non-object body gives an empty object. */
        public JsonObject body() {
            JsonElement e = json();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public String param(String name) {
            return params.get(name);
        }

        public String query(String name) {
            return query.get(name);
        }
    }

    /** An answer: status, body text and extra headers. */
    public static final class Reply {
        public final int status;
        public final String body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public static Reply ok(Object body) {
        return new Reply(200, body instanceof JsonElement ? body.toString() : GSON.toJson(body));
    }

    /** A 200 whose body is the given text as is. */
    public static Reply text(String text) {
        return new Reply(200, text);
    }

    public static Reply error(int status, String message, int errorCode) {
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        e.addProperty("errorCode", errorCode);
        JsonArray a = new JsonArray();
        a.add(e);
        return new Reply(status, a.toString());
    }

    public static Reply notFound(String what) {
        return error(404, what + " not found", ERR_NOT_FOUND);
    }

    public static Reply badRequest(String message) {
        return error(400, message, ERR_BAD_REQUEST);
    }

    public static Reply forbidden() {
        return error(403, "Action forbidden", ERR_FORBIDDEN);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final boolean needsSession;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, boolean needsSession, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.needsSession = needsSession;
            this.handler = handler;
        }
    }

    private final CloudState state;
    private final List<Route> routes = new ArrayList<>();

    public Router(CloudState state) {
        this.state = state;
    }

    /** A route that needs a valid sessionId header. */
    public void add(String method, String template, Handler handler) {
        add(method, template, true, handler);
    }

    /** A route open without a session (login, sign-up, forgot password, countries...). */
    public void open(String method, String template, Handler handler) {
        add(method, template, false, handler);
    }

    private void add(String method, String template, boolean needsSession, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder();
        Matcher m = Pattern.compile("\\{([A-Za-z]+)\\}").matcher(template);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(template.substring(last, m.start())));
            regex.append("([^/:]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(template.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex + "/?"), names, needsSession, handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (RuntimeException e) {
            reply = badRequest("Malformed request: " + e.getMessage());
        }
        send(exchange, reply);
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String body = read(exchange.getRequestBody());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < route.names.size(); i++) {
                params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            String sessionId = exchange.getRequestHeaders().getFirst("sessionId");
            String userId = null;
            if (route.needsSession) {
                userId = state.userOfSession(sessionId);
                if (userId == null) return error(403, "Session expired", ERR_SESSION_EXPIRED);
            }
            return route.handler.handle(new Call(method, path, params, query, body, sessionId, userId));
        }
        return pathKnown ? error(405, "Method not allowed", ERR_BAD_REQUEST) : new Reply(404, "");
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream is = in) {
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] bytes = reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
        exchange.close();
    }
}
