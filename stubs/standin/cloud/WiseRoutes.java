/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"): the node white list of a gateway and the
 * pairing of WISE devices (/ndm/*, /wise/*) on the local stand-in server. Not the real cloud
 * service. A gateway's white list is its record's "whiteList" array of device ids (MACs / UIDs);
 * "whiteListEnabled" (default true) says whether pairing is limited to it.
 *
 * GET  /ndm/config/checkIsWhiteListEnabled?serialNumber     -> {"whiteListEnabled"}
 * GET  /ndm/checkIsNodeWhiteListedByMAC?serialNumber&MAC    -> {"nodeWhiteListed"}
 * POST /wise/authorize {gatewayId, deviceId, type}          -> 200 and a pending pairing of that
 *      device with the gateway; 404 when the white list is on and does not hold the device
 * DEL  /wise/cancelpairing/{serialNumber}                   -> ends the gateway's pending pairings
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.cloud.CloudState.GatewayRecord;
import standin.cloud.Router.Call;
import standin.cloud.Router.Reply;

final class WiseRoutes {

    private final CloudState state;
    private final GatewayRoutes gateways;

    private WiseRoutes(CloudState state, GatewayRoutes gateways) {
        this.state = state;
        this.gateways = gateways;
    }

    static void register(Router router, CloudState state, GatewayRoutes gateways) {
        WiseRoutes r = new WiseRoutes(state, gateways);
        router.add("GET", "/ndm/config/checkIsWhiteListEnabled", r::whiteListEnabled);
        router.add("GET", "/ndm/checkIsNodeWhiteListedByMAC", r::nodeWhiteListed);
        router.add("POST", "/wise/authorize", r::authorize);
        router.add("DELETE", "/wise/cancelpairing/{serialNumber}", r::cancel);
    }

    private GatewayRecord visible(Call call, String serial) {
        GatewayRecord g = state.gateway(serial);
        return g != null && gateways.visibleTo(call.userId).contains(g) ? g : null;
    }

    private static boolean enabled(GatewayRecord g) {
        return !g.json.has("whiteListEnabled") || g.json.get("whiteListEnabled").getAsBoolean();
    }

    private static boolean listed(GatewayRecord g, String deviceId) {
        if (deviceId == null || !g.json.has("whiteList")) return false;
        for (JsonElement e : g.json.getAsJsonArray("whiteList")) {
            if (e.getAsString().equalsIgnoreCase(deviceId)) return true;
        }
        return false;
    }

    private Reply whiteListEnabled(Call call) {
        synchronized (state) {
            GatewayRecord g = visible(call, call.query("serialNumber"));
            if (g == null) return Router.notFound("Gateway");
            JsonObject answer = new JsonObject();
            answer.addProperty("whiteListEnabled", enabled(g));
            return Router.ok(answer);
        }
    }

    private Reply nodeWhiteListed(Call call) {
        synchronized (state) {
            GatewayRecord g = visible(call, call.query("serialNumber"));
            if (g == null) return Router.notFound("Gateway");
            JsonObject answer = new JsonObject();
            answer.addProperty("nodeWhiteListed", listed(g, call.query("MAC")));
            return Router.ok(answer);
        }
    }

    private Reply authorize(Call call) {
        JsonObject body = call.body();
        String deviceId = body.has("deviceId") && !body.get("deviceId").isJsonNull() ? body.get("deviceId").getAsString() : null;
        if (deviceId == null || deviceId.trim().isEmpty()) return Router.badRequest("deviceId missing");
        synchronized (state) {
            GatewayRecord g = visible(call, body.has("gatewayId") ? body.get("gatewayId").getAsString() : null);
            if (g == null) return Router.notFound("Gateway");
            if (enabled(g) && !listed(g, deviceId)) return Router.error(404, "Device not on the white list", Router.ERR_NOT_FOUND);
            if (!g.json.has("wisePairings")) g.json.add("wisePairings", new JsonArray());
            JsonObject pairing = new JsonObject();
            pairing.addProperty("deviceId", deviceId);
            pairing.add("type", body.get("type"));
            pairing.addProperty("created", CloudState.now());
            g.json.getAsJsonArray("wisePairings").add(pairing);
        }
        return Router.ok(new JsonObject());
    }

    private Reply cancel(Call call) {
        synchronized (state) {
            GatewayRecord g = visible(call, call.param("serialNumber"));
            if (g == null || !g.json.has("wisePairings") || g.json.getAsJsonArray("wisePairings").size() == 0) {
                return Router.notFound("Pairing");
            }
            g.json.remove("wisePairings");
        }
        return Router.ok(new JsonObject());
    }
}
