/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"): creating a virtual (cloud-only) gateway on
 * the local stand-in server. Not the real cloud service.
 *
 * GET  /udm/settings/device/create/global -> {"isGlobalVgwCreationEnabled"} (CloudState flag)
 * POST /udm/device/upload/one/vg {creatorId} -> ImportResult {imported, failed, fails,
 *      newlyGenerated: {serialNumber, secureId}}: registers a new virtual gateway, not yet in any
 *      account (the app then adds it with its serial and security number); one per creator id
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.cloud.CloudState.GatewayRecord;
import standin.cloud.Router.Call;
import standin.cloud.Router.Reply;

final class VirtualGatewayRoutes {

    private final CloudState state;

    private VirtualGatewayRoutes(CloudState state) {
        this.state = state;
    }

    static void register(Router router, CloudState state) {
        VirtualGatewayRoutes r = new VirtualGatewayRoutes(state);
        router.add("GET", "/udm/settings/device/create/global", r::availability);
        router.add("POST", "/udm/device/upload/one/vg", r::create);
    }

    private Reply availability(Call call) {
        JsonObject answer = new JsonObject();
        synchronized (state) {
            answer.addProperty("isGlobalVgwCreationEnabled", state.virtualGatewayCreationEnabled);
        }
        return Router.ok(answer);
    }

    private Reply create(Call call) {
        JsonElement creator = call.body().get("creatorId");
        if (creator == null || creator.isJsonNull() || creator.getAsString().trim().isEmpty()) {
            return Router.badRequest("creatorId missing");
        }
        String creatorId = creator.getAsString().trim();
        JsonObject answer = new JsonObject();
        answer.add("fails", new JsonArray());
        synchronized (state) {
            if (!state.virtualGatewayCreationEnabled) return Router.forbidden();
            for (GatewayRecord g : state.gateways.values()) {
                if (g.json.has("creatorId") && creatorId.equals(g.json.get("creatorId").getAsString())) {
                    answer.addProperty("imported", 0);
                    answer.addProperty("failed", 1);
                    answer.getAsJsonArray("fails").add(creatorId);
                    return Router.error(409, "A virtual gateway exists for " + creatorId, Router.ERR_ALREADY_EXISTS);
                }
            }
            String serial = state.digits(12); // a serial number as the app checks it: 12 hex digits
            GatewayRecord g = state.registerGateway(serial, state.digits(16), "virtual", "1.0.0");
            g.json.addProperty("creatorId", creatorId);
            g.json.addProperty("type", "vg"); // the app's Gateway.isLorneFen
            state.setGatewayOnline(serial, true); // it lives in the cloud: online from the start
            JsonObject generated = new JsonObject();
            generated.addProperty("serialNumber", serial);
            generated.addProperty("secureId", g.secureId);
            answer.addProperty("imported", 1);
            answer.addProperty("failed", 0);
            answer.add("newlyGenerated", generated);
        }
        return Router.ok(answer);
    }
}
