/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"): the /backup endpoints (gateway
 * configuration snapshots) of the local stand-in server. Not the real cloud service.
 *
 * POST /backup/saveBackup                    GatewaySnapshot -> the gateway backs its configuration up (it
 *                                              reports the progress), stored with a new _id and timeStamp
 * GET  /backup/{userId}/list/{serialNumber}  -> [GatewaySnapshot] of that user and gateway, newest first
 * POST /backup/restore/{backupId}            -> the gateway installs that configuration; adds a restore_history entry
 * POST /backup/{serialNumber}/automatically/{userId} {isAutomaticallyBackup} -> {"isAutomaticallyBackup"}
 * DEL  /backup/delete/{backupId}             -> removes the snapshot; the gateway tells its clients
 * The gateway's part goes through the GatewayBackups linked for its serial; without one the gateway
 * is offline and a backup or restore is refused (503).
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

final class BackupRoutes {

    private final CloudState state;
    /** backup id -> the configuration the gateway backed up */
    private final java.util.Map<String, JsonObject> configurations = new java.util.HashMap<>();

    private BackupRoutes(CloudState state) {
        this.state = state;
    }

    static void register(Router router, CloudState state) {
        BackupRoutes r = new BackupRoutes(state);
        router.add("POST", "/backup/saveBackup", r::save);
        router.add("GET", "/backup/{userId}/list/{serialNumber}", r::list);
        router.add("POST", "/backup/restore/{backupId}", r::restore);
        router.add("POST", "/backup/{serialNumber}/automatically/{userId}", r::automatic);
        router.add("DELETE", "/backup/delete/{backupId}", r::delete);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Reply save(Call call) {
        JsonObject snapshot = call.body().deepCopy();
        synchronized (state) {
            GatewayRecord g = state.gateway(str(snapshot, "serialNumber"));
            if (g == null || !call.userId.equals(g.owner())) return Router.notFound("Gateway");
            String name = str(snapshot, "snapshotName");
            if (name == null || name.trim().isEmpty()) return Router.badRequest("Snapshot name missing");
            snapshot.addProperty("_id", state.newId());
            snapshot.addProperty("userId", call.userId);
            snapshot.addProperty("timeStamp", CloudState.now());
            if (str(snapshot, "currentFWVersion") == null) {
                snapshot.addProperty("currentFWVersion", str(g.json, "currentFWVersion"));
            }
            snapshot.add("restore_history", new JsonArray());
            CloudState.GatewayBackups gateway = state.gatewayBackups.get(g.serial());
            if (gateway == null) return Router.error(503, "Gateway offline", Router.ERR_BAD_REQUEST);
            configurations.put(snapshot.get("_id").getAsString(), gateway.backUp(snapshot.get("_id").getAsString()));
            state.backups.put(snapshot.get("_id").getAsString(), snapshot);
            return Router.ok(snapshot.deepCopy());
        }
    }

    private Reply list(Call call) {
        String userId = call.param("userId");
        String serial = call.param("serialNumber");
        if (!userId.equals(call.userId)) return Router.forbidden();
        List<JsonObject> found = new ArrayList<>();
        synchronized (state) {
            for (JsonObject b : state.backups.values()) {
                if (userId.equals(str(b, "userId")) && serial.equals(str(b, "serialNumber"))) found.add(b.deepCopy());
            }
        }
        JsonArray answer = new JsonArray();
        for (int i = found.size() - 1; i >= 0; i--) answer.add(found.get(i));
        return Router.ok(answer);
    }

    private JsonObject ownBackup(Call call) {
        JsonObject b = state.backups.get(call.param("backupId"));
        return b != null && call.userId.equals(str(b, "userId")) ? b : null;
    }

    private Reply restore(Call call) {
        synchronized (state) {
            JsonObject b = ownBackup(call);
            if (b == null) return Router.notFound("Backup");
            CloudState.GatewayBackups gateway = state.gatewayBackups.get(str(b, "serialNumber"));
            if (gateway == null) return Router.error(503, "Gateway offline", Router.ERR_BAD_REQUEST);
            gateway.restore(b.get("_id").getAsString(), configurations.get(b.get("_id").getAsString()));
            JsonObject entry = new JsonObject();
            entry.addProperty("id", state.newId());
            entry.addProperty("status", "restored");
            entry.addProperty("timestamp", CloudState.now());
            b.getAsJsonArray("restore_history").add(entry);
            return Router.ok(entry);
        }
    }

    private Reply automatic(Call call) {
        if (!call.param("userId").equals(call.userId)) return Router.forbidden();
        JsonElement flag = call.body().get("isAutomaticallyBackup");
        if (flag == null || flag.isJsonNull()) return Router.badRequest("isAutomaticallyBackup missing");
        synchronized (state) {
            GatewayRecord g = state.gateway(call.param("serialNumber"));
            if (g == null || !call.userId.equals(g.owner())) return Router.notFound("Gateway");
            g.json.addProperty("isAutomaticallyBackup", flag.getAsBoolean());
            JsonObject event = new JsonObject();
            event.addProperty("serialNumber", g.serial());
            event.addProperty("isAutomaticallyBackup", flag.getAsBoolean());
            state.events.toAccount(call.userId, "bck", "isAutomaticallyBackup", event);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isAutomaticallyBackup", flag.getAsBoolean());
        return Router.ok(answer);
    }

    private Reply delete(Call call) {
        synchronized (state) {
            JsonObject b = ownBackup(call);
            if (b == null) return Router.notFound("Backup");
            state.backups.remove(b.get("_id").getAsString());
            configurations.remove(b.get("_id").getAsString());
            CloudState.GatewayBackups gateway = state.gatewayBackups.get(str(b, "serialNumber"));
            if (gateway != null) gateway.removed(b.get("_id").getAsString());
        }
        return Router.ok(new JsonObject());
    }
}
