/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"): replacing a failed gateway by a new one
 * (/replace/gw/*) on the local stand-in server. Not the real cloud service.
 *
 * GET  /replace/gw/check/{serialNumber} -> true when the caller owns that gateway and no
 *                                          replacement of it is under way, else false
 * POST /replace/gw/create  GatewayReplacement {failedGtwSN, newGtwSN, restorePoint, userId,
 *      automaticFactoryReset, userStartedReplace} -> 200; the new gateway (registered, not owned
 *      by another account) takes the failed one's owner and name, the failed one leaves the
 *      account; a restorePoint must be a backup of the failed gateway
 */
package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import standin.cloud.CloudState.GatewayRecord;
import standin.cloud.Router.Call;
import standin.cloud.Router.Reply;

final class ReplaceRoutes {

    private final CloudState state;

    private ReplaceRoutes(CloudState state) {
        this.state = state;
    }

    static void register(Router router, CloudState state) {
        ReplaceRoutes r = new ReplaceRoutes(state);
        router.add("GET", "/replace/gw/check/{serialNumber}", r::check);
        router.add("POST", "/replace/gw/create", r::create);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Reply check(Call call) {
        synchronized (state) {
            GatewayRecord g = state.gateway(call.param("serialNumber"));
            boolean possible = g != null && call.userId.equals(g.owner()) && !g.json.has("replacedBy");
            return Router.ok(new JsonPrimitive(possible));
        }
    }

    private Reply create(Call call) {
        JsonObject body = call.body();
        synchronized (state) {
            GatewayRecord failed = state.gateway(str(body, "failedGtwSN"));
            if (failed == null || !call.userId.equals(failed.owner())) return Router.notFound("Gateway");
            GatewayRecord replacement = state.gateway(str(body, "newGtwSN"));
            if (replacement == null) return Router.notFound("New gateway");
            if (replacement == failed) return Router.badRequest("A gateway cannot replace itself");
            if (replacement.owner() != null && !replacement.owner().equals(call.userId)) {
                return Router.error(409, "Gateway assigned to another account", Router.ERR_ALREADY_EXISTS);
            }
            String restorePoint = str(body, "restorePoint");
            if (restorePoint != null && !restorePoint.isEmpty()) {
                JsonObject backup = state.backups.get(restorePoint);
                if (backup == null || !failed.serial().equals(str(backup, "serialNumber"))) return Router.notFound("Backup");
                replacement.json.addProperty("restoredFrom", restorePoint);
            }
            replacement.json.addProperty("userId", call.userId);
            replacement.json.addProperty("secureId", replacement.secureId);
            if (failed.json.has("name")) replacement.json.add("name", failed.json.get("name"));
            replacement.location = failed.location;
            failed.json.addProperty("replacedBy", replacement.serial());
            state.gatewayEvent(call.userId, "udm-device-unassigned", failed);
            failed.json.remove("userId");
            failed.json.remove("secureId");
            failed.location = null;
            state.gatewayEvent(call.userId, "udm-device-assigned", replacement);
            return Router.ok(new JsonObject());
        }
    }
}
