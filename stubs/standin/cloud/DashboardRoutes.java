/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"): the user data store (/uds: dashboard
 * favourites and other per-user, per-gateway values) of the local stand-in server. Not the real
 * cloud service.
 *
 * POST /uds/set                          UdsObject {key, serial_number, user_id, value} -> stored
 *                                        (replaces the value under the same user, gateway and key)
 * GET  /uds/get/all/{userId}?serial_number -> [UdsObject] of that user (and gateway, if given)
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.cloud.Router.Call;
import standin.cloud.Router.Reply;

import java.util.Objects;

final class DashboardRoutes {

    private final CloudState state;

    private DashboardRoutes(CloudState state) {
        this.state = state;
    }

    static void register(Router router, CloudState state) {
        DashboardRoutes r = new DashboardRoutes(state);
        router.add("POST", "/uds/set", r::set);
        router.add("GET", "/uds/get/all/{userId}", r::getAll);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Reply set(Call call) {
        JsonObject value = call.body().deepCopy();
        String key = str(value, "key");
        if (key == null || key.isEmpty()) return Router.badRequest("Key missing");
        String userId = str(value, "user_id") == null ? call.userId : str(value, "user_id");
        if (!userId.equals(call.userId)) return Router.forbidden();
        value.addProperty("user_id", userId);
        String serial = str(value, "serial_number");
        synchronized (state) {
            state.udsValues.removeIf(v -> userId.equals(str(v, "user_id")) && key.equals(str(v, "key"))
                    && Objects.equals(serial, str(v, "serial_number")));
            state.udsValues.add(value);
        }
        state.events.toAccount(userId, "uds", "user_data_changed", value);
        return Router.ok(value);
    }

    private Reply getAll(Call call) {
        String userId = call.param("userId");
        if (!userId.equals(call.userId)) return Router.forbidden();
        String serial = call.query("serial_number");
        JsonArray answer = new JsonArray();
        synchronized (state) {
            for (JsonObject v : state.udsValues) {
                if (!userId.equals(str(v, "user_id"))) continue;
                if (serial != null && !serial.isEmpty() && !serial.equals(str(v, "serial_number"))) continue;
                answer.add(v.deepCopy());
            }
        }
        return Router.ok(answer);
    }
}
