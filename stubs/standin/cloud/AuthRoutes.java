/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"): the auth/* endpoints of the local stand-in
 * server. Not the real cloud service.
 *
 * POST auth/login        Credentials -> 200 {"user": profile} + sessionId header;
 *                        401 wrong identity/secret; 300 while the terms are not accepted (a login
 *                        carrying isPrivacyPolicyAccepted and areTermsOfServiceAccepted = true
 *                        accepts them); 401 too for an account marked for deletion
 * POST auth/logout       PushDevice -> closes the calling session
 * POST /auth/logoutAll   SessionRequest -> closes all sessions of that user (or that one session)
 * POST /auth/logoutOne   SessionRequest -> closes one session
 * POST /auth/getLoggedInUsers  PagedUserRequest -> [UserSession]
 * POST auth/forgotPass   Email -> records a reset request for a known account in a known language (ISO 639), 404/400 otherwise
 * POST auth/changePass   SecretCheckRequest -> {"success": true} when checkSecret is the password,
 *                        500 otherwise (the status the app's account screen reads as failed)
 * POST /auth/resetPin    GatewaySpec -> {"success": true} for a gateway of the user
 * GET  /udm/device/findBySerialNumber -> the number of the user's gateways (a session check)
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.cloud.CloudState.Account;
import standin.cloud.CloudState.Session;
import standin.cloud.Router.Call;
import standin.cloud.Router.Reply;

import java.util.List;

final class AuthRoutes {

    private final CloudState state;

    private AuthRoutes(CloudState state) {
        this.state = state;
    }

    static void register(Router router, CloudState state) {
        AuthRoutes r = new AuthRoutes(state);
        router.open("POST", "/auth/login", r::login);
        router.open("POST", "/auth/forgotPass", r::forgotPassword);
        router.add("POST", "/auth/logout", r::logout);
        router.add("POST", "/auth/logoutAll", r::logoutAll);
        router.add("POST", "/auth/logoutOne", r::logoutOne);
        router.add("POST", "/auth/getLoggedInUsers", r::loggedInUsers);
        router.add("POST", "/auth/changePass", r::changePassword);
        router.add("POST", "/auth/resetPin", r::resetPin);
        router.add("GET", "/udm/device/findBySerialNumber", r::sessionCheck);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isTrue(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private Reply login(Call call) {
        JsonObject body = call.body();
        String identity = str(body, "identity");
        String secret = str(body, "secret");
        Account account = state.findAccountByIdentity(identity);
        if (account == null || secret == null || !secret.equals(account.secret)
                || isTrue(account.profile, "isProfileMarkedForDeletion")) {
            return Router.error(401, "Invalid credentials", Router.ERR_INVALID_CREDENTIALS);
        }
        synchronized (state) {
            if (!account.termsAccepted) {
                if (isTrue(body, "isPrivacyPolicyAccepted") && isTrue(body, "areTermsOfServiceAccepted")) {
                    account.termsAccepted = true;
                } else {
                    return Router.error(300, "Terms of service and privacy policy not accepted",
                            Router.ERR_TERMS_NOT_ACCEPTED);
                }
            }
        }
        JsonObject push = body.has("pushnotification") && body.get("pushnotification").isJsonObject()
                ? body.getAsJsonObject("pushnotification") : new JsonObject();
        Session session = state.openSession(account.id(), str(push, "pushid"), str(push, "devicemodel"),
                str(push, "devicetype"));
        JsonObject answer = new JsonObject();
        answer.add("user", state.publicProfile(account));
        return Router.ok(answer).header("sessionId", session.id);
    }

    private Reply logout(Call call) {
        state.closeSession(call.sessionId);
        JsonObject answer = new JsonObject();
        answer.addProperty("loggedOut", true);
        return Router.ok(answer);
    }

    private Reply logoutAll(Call call) {
        String target = str(call.body(), "sessionId");
        int closed;
        Account account = state.findAccount(target);
        if (account != null) {
            if (!account.id().equals(call.userId)) return Router.forbidden();
            for (Session s : state.sessionsOf(account.id())) loggedOut(s);
            closed = state.closeSessionsOf(account.id());
        } else {
            Session s = state.session(target);
            if (s == null) return Router.notFound("Session");
            if (!s.userId.equals(call.userId)) return Router.forbidden();
            loggedOut(s);
            closed = state.closeSession(target) ? 1 : 0;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("closed", closed);
        return Router.ok(answer);
    }

    private Reply logoutOne(Call call) {
        String target = str(call.body(), "sessionId");
        Session s = state.session(target);
        if (s == null) return Router.notFound("Session");
        if (!s.userId.equals(call.userId)) return Router.forbidden();
        loggedOut(s);
        state.closeSession(target);
        JsonObject answer = new JsonObject();
        answer.addProperty("closed", 1);
        return Router.ok(answer);
    }

    /** Tells the device of a session closed from another device. */
    private void loggedOut(Session s) {
        JsonObject p = new JsonObject();
        p.addProperty("sessionId", s.id);
        state.events.toUser(s.userId, "auth", "loggedOutByOtherUser", p);
    }

    private Reply loggedInUsers(Call call) {
        String userId = str(call.body(), "userId");
        Account account = state.findAccount(userId == null ? call.userId : userId);
        if (account == null) return Router.notFound("User");
        List<Session> sessions = state.sessionsOf(account.id());
        JsonArray answer = new JsonArray();
        if (!sessions.isEmpty()) {
            JsonObject entry = new JsonObject();
            entry.add("userProfile", state.publicProfile(account));
            JsonArray ids = new JsonArray();
            JsonArray models = new JsonArray();
            JsonArray types = new JsonArray();
            for (Session s : sessions) {
                ids.add(s.id);
                models.add(s.deviceModel);
                types.add(s.deviceType);
            }
            entry.add("sessionId", ids);
            entry.add("deviceModel", models);
            entry.add("deviceType", types);
            answer.add(entry);
        }
        return Router.ok(answer);
    }

    private Reply forgotPassword(Call call) {
        JsonObject body = call.body();
        String email = str(body, "email");
        Account account = state.findAccountByIdentity(email);
        if (account == null) return Router.notFound("User");
        // the instructions are written in the language asked for: an ISO 639 code
        String lang = str(body, "lang");
        if (lang == null || !java.util.Arrays.asList(java.util.Locale.getISOLanguages()).contains(lang)) {
            return Router.badRequest("Unknown language " + lang);
        }
        JsonObject reset = new JsonObject();
        reset.addProperty("email", account.identity());
        reset.addProperty("lang", lang);
        reset.addProperty("token", state.newId());
        reset.addProperty("requested", CloudState.now());
        synchronized (state) {
            state.passwordResets.add(reset);
        }
        return Router.text("Password reset instructions sent to " + account.identity());
    }

    private Reply changePassword(Call call) {
        JsonObject body = call.body();
        Account account = state.account(call.userId);
        String check = str(body, "checkSecret");
        String secret = str(body, "secret");
        if (secret == null || secret.isEmpty()) return Router.badRequest("New password missing");
        synchronized (state) {
            if (check == null || !check.equals(account.secret)) {
                return Router.error(500, "Current password is wrong", Router.ERR_INVALID_CREDENTIALS);
            }
            account.secret = secret;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return Router.ok(answer);
    }

    private Reply resetPin(Call call) {
        JsonObject body = call.body();
        CloudState.GatewayRecord g = state.gateway(str(body, "serialNumber"));
        if (g == null) return Router.notFound("Gateway");
        if (!call.userId.equals(g.owner())) return Router.forbidden();
        JsonObject reset = new JsonObject();
        reset.addProperty("serialNumber", g.serial());
        reset.addProperty("userId", call.userId);
        reset.addProperty("lang", str(body, "lang"));
        reset.addProperty("requested", CloudState.now());
        synchronized (state) {
            state.pinResets.add(reset);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return Router.ok(answer);
    }

    private Reply sessionCheck(Call call) {
        return Router.ok(state.gatewaysOf(call.userId).size());
    }
}
