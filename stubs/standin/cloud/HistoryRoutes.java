/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"): the /node_history endpoints of the local
 * stand-in server. Not the real cloud service. History comes into the state through
 * CloudState.recordHistory / recordStatus (what gateway reports do in the real cloud).
 *
 * POST /node_history/node/{collection}/{serial}:{deviceId}:{service}    CustomDateRange -> [DeviceHistoryProperties]
 * GET  /node_history/node/{collection}/{serial}:{deviceId}:{service}/last/{period} -> [HistoryValues]
 * POST /node_history/node_status/{serial}:{deviceId}                    CustomDateRange -> [DeviceHistoryProperties]
 * GET  /node_history/node_status/{serial}:{deviceId}/last/{period}      -> [HistoryValues]
 * POST /node_history/gateway_status/{serial}                            CustomDateRange -> [DeviceHistoryProperties]
 * GET  /node_history/gateway_status/{serial}/last/{period}              -> [HistoryValues]
 * A period is "hour", "day", "week", "month", "year" or a count with h, d, w, m or y ("7d").
 * Each recorded entry is {"timestamp": epoch ms, "value": ...}; it is answered as {"<epoch ms>": value}.
 * Only gateways the user owns.
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.cloud.CloudState.GatewayRecord;
import standin.cloud.Router.Call;
import standin.cloud.Router.Reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HistoryRoutes {

    private static final Pattern PERIOD = Pattern.compile("(\\d*)\\s*([a-z]+)");

    private final CloudState state;

    private HistoryRoutes(CloudState state) {
        this.state = state;
    }

    static void register(Router router, CloudState state) {
        HistoryRoutes r = new HistoryRoutes(state);
        router.add("POST", "/node_history/node/{collection}/{serial}:{deviceId}:{service}",
                c -> r.range(c, c.param("serial") + ":" + c.param("deviceId") + ":" + c.param("service")));
        router.add("GET", "/node_history/node/{collection}/{serial}:{deviceId}:{service}/last/{period}",
                c -> r.last(c, c.param("serial") + ":" + c.param("deviceId") + ":" + c.param("service")));
        router.add("POST", "/node_history/node_status/{serial}:{deviceId}",
                c -> r.range(c, c.param("serial") + ":" + c.param("deviceId")));
        router.add("GET", "/node_history/node_status/{serial}:{deviceId}/last/{period}",
                c -> r.last(c, c.param("serial") + ":" + c.param("deviceId")));
        router.add("POST", "/node_history/gateway_status/{serial}", c -> r.range(c, c.param("serial")));
        router.add("GET", "/node_history/gateway_status/{serial}/last/{period}", c -> r.last(c, c.param("serial")));
    }

    private boolean owns(Call call) {
        GatewayRecord g = state.gateway(call.param("serial"));
        return g != null && call.userId.equals(g.owner());
    }

    private List<JsonObject> entries(String key, long from, long to) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (state) {
            for (JsonObject e : state.history.getOrDefault(key, new ArrayList<>())) {
                long t = e.get("timestamp").getAsLong();
                if (t >= from && t <= to) {
                    JsonObject wire = new JsonObject(); // the app reads each value as {"<epoch ms>": value}
                    wire.add(String.valueOf(t), e.get("value").deepCopy());
                    found.add(wire);
                }
            }
        }
        return found;
    }

    private Reply range(Call call, String key) {
        if (!owns(call)) return Router.notFound("Gateway");
        JsonObject body = call.body();
        long from = body.has("from") ? body.get("from").getAsLong() : 0L;
        long to = body.has("to") && body.get("to").getAsLong() > 0 ? body.get("to").getAsLong() : Long.MAX_VALUE;
        JsonArray values = new JsonArray();
        for (JsonObject e : entries(key, from, to)) values.add(e);
        JsonObject props = new JsonObject();
        props.addProperty("from", from);
        props.addProperty("to", to == Long.MAX_VALUE ? System.currentTimeMillis() : to);
        props.addProperty("count", values.size());
        JsonObject item = new JsonObject();
        item.add("values", values);
        item.add("additionalProperties", props);
        JsonArray answer = new JsonArray();
        if (values.size() > 0) answer.add(item);
        return Router.ok(answer);
    }

    private Reply last(Call call, String key) {
        if (!owns(call)) return Router.notFound("Gateway");
        long span = periodMillis(call.param("period"));
        if (span <= 0) return Router.badRequest("Unknown period " + call.param("period"));
        long now = System.currentTimeMillis();
        List<JsonObject> found = entries(key, now - span, now);
        JsonArray answer = new JsonArray();
        if (!found.isEmpty()) {
            JsonObject item = new JsonObject();
            item.add("last", found.get(found.size() - 1));
            JsonArray values = new JsonArray();
            for (JsonObject e : found) values.add(e);
            item.add("values", values);
            answer.add(item);
        }
        return Router.ok(answer);
    }

    static long periodMillis(String period) {
        Matcher m = PERIOD.matcher(period == null ? "" : period.toLowerCase(Locale.ROOT).trim());
        if (!m.matches()) return -1;
        long count = m.group(1).isEmpty() ? 1 : Long.parseLong(m.group(1));
        long unit;
        switch (m.group(2).charAt(0)) {
            case 'h': unit = 3_600_000L; break;
            case 'd': unit = 86_400_000L; break;
            case 'w': unit = 7 * 86_400_000L; break;
            case 'm': unit = 30 * 86_400_000L; break;
            case 'y': unit = 365 * 86_400_000L; break;
            default: return -1;
        }
        return count * unit;
    }
}
