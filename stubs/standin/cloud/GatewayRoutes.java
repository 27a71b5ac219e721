/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"): the gateway (home) endpoints of the local
 * stand-in server. Not the real cloud service.
 *
 * GET  /udm/device/list                       -> {"count", "data": [Gateway]}: the user's gateways
 *                                                and those of accounts it is a verified secondary of
 * PUT  /udm/device/{serialNumber}/assign      {secureId, userId, name} -> Gateway; with a licenceKey (an
 *                                              activation code) refused: no licence is valid here
 * GET  /subs/licenceKeyForUser/               -> refused (400): the licence server's stand-in grants no key
 * PUT  /udm/device/{serialNumber}/rename      {name} -> Gateway
 * PUT  /udm/device/{serialNumber}/unassign    {secureId} -> 200
 * GET  /udm/device/getGwAddress/{serialNumber} -> the id of the stored address (its geo profile), "" if none
 * POST /location/geolocation/create           ServiceLocation -> stores the gateway's address
 * DEL  /location/geolocation/removeGwAddress/{serialNumber} -> removes it
 * GET  /location/getGeoProfileById/{locationId} -> the address (by gateway serial or location id)
 * GET  /subs/getSubForGateway/?userId&gtwSn   -> the gateway's subscription (lock mode, licence)
 * POST /subs/deactivate                      {subId} -> ends that gateway's subscription and takes the
 *                                                gateway off the owner's account
 * GET  /alarm/gtw/checkOOnotifications/{serialNumber} -> {"enabled"}
 * POST /alarm/gtw/enableOOnotifications       DeviceActivationRequest -> 200
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import standin.cloud.CloudState.GatewayRecord;
import standin.cloud.Router.Call;
import standin.cloud.Router.Reply;

import java.util.ArrayList;
import java.util.List;

final class GatewayRoutes {

    private final CloudState state;

    private GatewayRoutes(CloudState state) {
        this.state = state;
    }

    static GatewayRoutes create(Router router, CloudState state) {
        GatewayRoutes r = new GatewayRoutes(state);
        router.add("GET", "/udm/device/list", r::list);
        router.add("PUT", "/udm/device/{serialNumber}/assign", r::assign);
        router.add("PUT", "/udm/device/{serialNumber}/rename", r::rename);
        router.add("PUT", "/udm/device/{serialNumber}/unassign", r::unassign);
        router.add("GET", "/udm/device/getGwAddress/{serialNumber}", r::address);
        router.add("POST", "/location/geolocation/create", r::saveAddress);
        router.add("DELETE", "/location/geolocation/removeGwAddress/{serialNumber}", r::removeAddress);
        router.add("GET", "/location/getGeoProfileById/{locationId}", r::geoProfile);
        router.add("GET", "/subs/getSubForGateway", r::subscription);
        router.add("GET", "/subs/licenceKeyForUser/", call -> licenceRefused());
        router.add("POST", "/subs/deactivate", r::deactivate);
        router.add("GET", "/alarm/gtw/checkOOnotifications/{serialNumber}", r::outOfOrderState);
        router.add("POST", "/alarm/gtw/enableOOnotifications", r::outOfOrderEnable);
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The gateways a user sees: its own and those of primaries it is a verified secondary of. */
    List<GatewayRecord> visibleTo(String userId) {
        List<GatewayRecord> list = new ArrayList<>(state.gatewaysOf(userId));
        synchronized (state) {
            for (JsonObject link : state.linkedAccounts.values()) {
                if (link.get("secondaryAccountId").getAsString().equals(userId) && link.get("verified").getAsBoolean()) {
                    list.addAll(state.gatewaysOf(link.get("masterAccountId").getAsString()));
                }
            }
        }
        return list;
    }

    private Reply list(Call call) {
        JsonArray data = new JsonArray();
        synchronized (state) {
            for (GatewayRecord g : visibleTo(call.userId)) data.add(g.json.deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", data.size());
        answer.add("data", data);
        return Router.ok(answer);
    }

    private Reply assign(Call call) {
        JsonObject body = call.body();
        synchronized (state) {
            GatewayRecord g = state.gateway(call.param("serialNumber"));
            if (g == null) return Router.notFound("Gateway");
            if (!g.secureId.equals(str(body, "secureId"))) {
                return Router.error(400, "Security number does not match", Router.ERR_BAD_REQUEST);
            }
            // the activation (licence) check: its licence server stands in here, and refuses every key
            if (str(body, "licenceKey") != null && !str(body, "licenceKey").isEmpty()) return licenceRefused();
            String userId = str(body, "userId") == null ? call.userId : str(body, "userId");
            if (!userId.equals(call.userId)) return Router.forbidden();
            if (g.owner() != null && !g.owner().equals(userId)) {
                return Router.error(409, "Gateway assigned to another account", Router.ERR_ALREADY_EXISTS);
            }
            g.json.addProperty("userId", userId);
            g.json.addProperty("secureId", g.secureId);
            String name = str(body, "name");
            if (name != null) g.json.addProperty("name", name);
            state.gatewayEvent(userId, "udm-device-assigned", g);
            return Router.ok(g.json.deepCopy());
        }
    }

    /** A stand-in for the licence server: it grants no licence key and accepts none. */
    private static Reply licenceRefused() {
        return Router.error(400, "No licence", Router.ERR_BAD_REQUEST);
    }

    private GatewayRecord owned(Call call) {
        GatewayRecord g = state.gateway(call.param("serialNumber"));
        return g != null && call.userId.equals(g.owner()) ? g : null;
    }

    private Reply rename(Call call) {
        String name = str(call.body(), "name");
        if (name == null || name.trim().isEmpty()) return Router.badRequest("Name missing");
        synchronized (state) {
            GatewayRecord g = owned(call);
            if (g == null) return Router.notFound("Gateway");
            g.json.addProperty("name", name);
            state.gatewayEvent(call.userId, "udm-device-updated", g);
            return Router.ok(g.json.deepCopy());
        }
    }

    private Reply unassign(Call call) {
        synchronized (state) {
            GatewayRecord g = owned(call);
            if (g == null) return Router.notFound("Gateway");
            if (!g.secureId.equals(str(call.body(), "secureId"))) {
                return Router.error(400, "Security number does not match", Router.ERR_BAD_REQUEST);
            }
            state.gatewayEvent(call.userId, "udm-device-unassigned", g);
            g.json.remove("userId");
            g.json.remove("name");
            g.json.remove("secureId");
            g.location = null;
            JsonObject answer = new JsonObject();
            answer.addProperty("serialNumber", g.serial());
            return Router.ok(answer);
        }
    }

    private Reply address(Call call) {
        synchronized (state) {
            GatewayRecord g = owned(call);
            if (g == null) return Router.notFound("Gateway");
            // the app looks the full address up with this id (getGeoProfileById); none stored: no id
            return Router.ok(new JsonPrimitive(g.location == null ? "" : str(g.location, "_id")));
        }
    }

    private Reply saveAddress(Call call) {
        JsonObject body = call.body();
        synchronized (state) {
            GatewayRecord g = state.gateway(str(body, "serial_number"));
            if (g == null || !call.userId.equals(g.owner())) return Router.notFound("Gateway");
            if (str(body, "city") == null || str(body, "country") == null) return Router.badRequest("Address incomplete");
            JsonObject location = body.deepCopy();
            location.addProperty("_id", state.newId());
            g.location = location;
            return Router.ok(location.deepCopy());
        }
    }

    private Reply removeAddress(Call call) {
        synchronized (state) {
            GatewayRecord g = owned(call);
            if (g == null || g.location == null) return Router.notFound("Address");
            g.location = null;
        }
        return Router.ok(new JsonObject());
    }

    private Reply geoProfile(Call call) {
        String id = call.param("locationId");
        synchronized (state) {
            for (GatewayRecord g : visibleTo(call.userId)) {
                if (g.location == null) continue;
                if (id.equals(g.serial()) || id.equals(str(g.location, "_id"))) {
                    JsonObject l = g.location.deepCopy();
                    JsonObject street = l.has("address") && l.get("address").isJsonObject() ? l.getAsJsonObject("address") : new JsonObject();
                    if (!street.has("line1")) street.addProperty("line1", "");
                    if (!street.has("line2")) street.addProperty("line2", "");
                    l.add("address", street);
                    if (!l.has("zip")) l.addProperty("zip", "");
                    return Router.ok(l);
                }
            }
        }
        return Router.notFound("Location");
    }

    private Reply subscription(Call call) {
        synchronized (state) {
            GatewayRecord g = state.gateway(call.query("gtwSn"));
            if (g == null || !visibleTo(call.userId).contains(g)) return Router.notFound("Gateway");
            JsonObject answer = new JsonObject();
            answer.addProperty("lockMode", g.json.has("subscriptionLockMode") ? g.json.get("subscriptionLockMode").getAsInt() : 0);
            answer.addProperty("subscriptionId", "sub-" + g.serial());
            answer.addProperty("licenceKey", g.json.has("licenceKey") ? g.json.get("licenceKey").getAsString() : "");
            JsonObject plan = new JsonObject();
            plan.addProperty("devices", g.json.has("deviceLimit") ? g.json.get("deviceLimit").getAsInt() : 0);
            answer.add("planOptions", plan);
            return Router.ok(answer);
        }
    }

    private Reply deactivate(Call call) {
        String subId = str(call.body(), "subId");
        synchronized (state) {
            for (GatewayRecord g : state.gatewaysOf(call.userId)) {
                if (!("sub-" + g.serial()).equals(subId)) continue;
                state.gatewayEvent(call.userId, "udm-device-unassigned", g);
                g.json.remove("userId");
                g.json.remove("name");
                g.json.remove("secureId");
                g.json.remove("licenceKey");
                g.location = null;
                JsonObject answer = new JsonObject();
                answer.addProperty("subId", subId);
                answer.addProperty("serialNumber", g.serial());
                return Router.ok(answer);
            }
        }
        return Router.notFound("Subscription");
    }

    private Reply outOfOrderState(Call call) {
        synchronized (state) {
            GatewayRecord g = owned(call);
            if (g == null) return Router.notFound("Gateway");
            JsonObject answer = new JsonObject();
            answer.addProperty("enabled", g.outOfOrderNotifications);
            return Router.ok(answer);
        }
    }

    private Reply outOfOrderEnable(Call call) {
        JsonObject body = call.body();
        synchronized (state) {
            // the app's call site passes the serial number under "userId" and the owner under
            // "serialNumber", so either field may name the gateway
            GatewayRecord g = state.gateway(str(body, "serialNumber"));
            if (g == null) g = state.gateway(str(body, "userId"));
            if (g == null || !call.userId.equals(g.owner())) return Router.notFound("Gateway");
            g.outOfOrderNotifications = body.has("enabled") && body.get("enabled").getAsBoolean();
            JsonObject answer = new JsonObject();
            answer.addProperty("enabled", g.outOfOrderNotifications);
            return Router.ok(answer);
        }
    }
}
