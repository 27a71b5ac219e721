/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"): the crm/profile and privacy endpoints of
 * the local stand-in server. Not the real cloud service.
 *
 * POST crm/profile                 User -> creates the account (sign-up), 500 if the identity is taken
 *                                  (the status the app's sign-up reads as "user exists")
 * PUT  crm/profile/validate        Credentials -> 200 if the identity is free, 500 if taken
 * GET  /crm/profile/{userId}       -> the profile (own, or of a verified linked account)
 * PUT  crm/profile/{userId}        User or ProfileDeletionRequest -> merges the fields, answers the profile;
 *                                  isProfileMarkedForDeletion = true closes the account to logins
 * POST crm/profile/{userId}/contact/notificationSettings  [settings] -> stored on the profile
 * GET  crm/countries/list          -> [Country] (from the JDK's locale data)
 * POST /privacy/export             UserIdRequest -> records an export request
 * GET  /privacy/user/{userId}      -> the user's export (profile, backups, export requests); 404 with
 *                                  errorCode 881792 (export task not found) while none was requested
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.cloud.CloudState.Account;
import standin.cloud.Router.Call;
import standin.cloud.Router.Reply;

import java.util.Map;

final class ProfileRoutes {

    /** The cloud's error code for "no export of the user's data requested yet". */
    static final int ERR_EXPORT_TASK_NOT_FOUND = 881792;

    private final CloudState state;
    private final Countries countries = new Countries();

    private ProfileRoutes(CloudState state) {
        this.state = state;
    }

    static void register(Router router, CloudState state) {
        ProfileRoutes r = new ProfileRoutes(state);
        router.open("POST", "/crm/profile", r::signUp);
        router.open("PUT", "/crm/profile/validate", r::validate);
        router.open("GET", "/crm/countries/list", call -> Router.ok(r.countries.list()));
        router.add("GET", "/crm/profile/{userId}", r::get);
        router.add("PUT", "/crm/profile/{userId}", r::update);
        router.add("POST", "/crm/profile/{userId}/contact/notificationSettings", r::notificationSettings);
        router.add("POST", "/privacy/export", r::export);
        router.add("GET", "/privacy/user/{userId}", r::privacyData);
    }

    private Reply signUp(Call call) {
        JsonObject body = call.body();
        JsonElement secret = body.get("secret");
        if (secret == null || secret.isJsonNull() || secret.getAsString().isEmpty()) {
            return Router.badRequest("Password missing");
        }
        try {
            Account a = state.createAccount(body, secret.getAsString(), false);
            return Router.ok(state.publicProfile(a));
        } catch (IllegalStateException e) {
            return Router.error(500, "User already exists", Router.ERR_ALREADY_EXISTS);
        } catch (IllegalArgumentException e) {
            return Router.badRequest("Identity missing");
        }
    }

    private Reply validate(Call call) {
        JsonElement identity = call.body().get("identity");
        if (identity == null || identity.isJsonNull() || identity.getAsString().isEmpty()) {
            return Router.badRequest("Identity missing");
        }
        if (state.findAccountByIdentity(identity.getAsString()) != null) {
            return Router.error(500, "User already exists", Router.ERR_ALREADY_EXISTS);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("identity", identity.getAsString());
        answer.addProperty("available", true);
        return Router.ok(answer);
    }

    /** The caller may read its own profile and those of accounts linked to it. */
    private boolean mayRead(String caller, String userId) {
        if (caller.equals(userId)) return true;
        synchronized (state) {
            for (JsonObject link : state.linkedAccounts.values()) {
                String master = link.get("masterAccountId").getAsString();
                String secondary = link.get("secondaryAccountId").getAsString();
                if ((master.equals(caller) && secondary.equals(userId))
                        || (secondary.equals(caller) && master.equals(userId))) return true;
            }
        }
        return false;
    }

    private Reply get(Call call) {
        Account a = state.account(call.param("userId"));
        if (a == null) return Router.notFound("User");
        if (!mayRead(call.userId, a.id())) return Router.forbidden();
        return Router.ok(state.publicProfile(a));
    }

    private Reply update(Call call) {
        Account a = state.account(call.param("userId"));
        if (a == null) return Router.notFound("User");
        if (!a.id().equals(call.userId)) return Router.forbidden();
        synchronized (state) {
            for (Map.Entry<String, JsonElement> e : call.body().entrySet()) {
                String key = e.getKey();
                if (key.equals("_id") || key.equals("identity") || key.equals("username") || key.equals("secret")
                        || key.equals("created") || key.equals("devices") || e.getValue().isJsonNull()) continue;
                a.profile.add(key, e.getValue().deepCopy());
            }
        }
        return Router.ok(state.publicProfile(a));
    }

    private Reply notificationSettings(Call call) {
        Account a = state.account(call.param("userId"));
        if (a == null) return Router.notFound("User");
        if (!a.id().equals(call.userId)) return Router.forbidden();
        JsonElement settings = call.json();
        if (!settings.isJsonArray()) return Router.badRequest("A list of settings is expected");
        synchronized (state) {
            JsonArray stored = a.profile.has("notificationSettings") && a.profile.get("notificationSettings").isJsonArray()
                    ? a.profile.getAsJsonArray("notificationSettings") : new JsonArray();
            for (JsonElement s : settings.getAsJsonArray()) stored.add(s.deepCopy());
            a.profile.add("notificationSettings", stored);
            // an e-mail opt-in switches the default contact's notifications
            for (JsonElement s : settings.getAsJsonArray()) {
                if (s.isJsonObject() && s.getAsJsonObject().has("sendNotification")) {
                    boolean send = s.getAsJsonObject().get("sendNotification").getAsBoolean();
                    for (JsonElement c : a.profile.getAsJsonArray("contact")) {
                        c.getAsJsonObject().addProperty("sendNotification", send);
                    }
                }
            }
        }
        return Router.ok(settings);
    }

    private Reply export(Call call) {
        JsonElement userId = call.body().get("userId");
        String id = userId == null || userId.isJsonNull() ? call.userId : userId.getAsString();
        if (!id.equals(call.userId)) return Router.forbidden();
        JsonObject request = new JsonObject();
        request.addProperty("userId", id);
        request.addProperty("requested", CloudState.now());
        request.addProperty("status", "ready");
        synchronized (state) {
            state.privacyExports.add(request);
        }
        return Router.ok(request);
    }

    private Reply privacyData(Call call) {
        Account a = state.account(call.param("userId"));
        if (a == null) return Router.notFound("User");
        if (!a.id().equals(call.userId)) return Router.forbidden();
        JsonObject data = new JsonObject();
        data.add("profile", state.publicProfile(a));
        JsonArray backups = new JsonArray();
        synchronized (state) {
            for (JsonObject b : state.backups.values()) {
                if (a.id().equals(b.get("userId").getAsString())) backups.add(b.deepCopy());
            }
            JsonArray exports = new JsonArray();
            for (JsonObject e : state.privacyExports) {
                if (a.id().equals(e.get("userId").getAsString())) exports.add(e.deepCopy());
            }
            if (exports.size() == 0) return Router.error(404, "Export task not found.", ERR_EXPORT_TASK_NOT_FOUND);
            data.add("exports", exports);
        }
        data.add("backups", backups);
        return Router.ok(data);
    }
}
