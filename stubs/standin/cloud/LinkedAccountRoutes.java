/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"): the crm/linked_accounts endpoints (a
 * primary account sharing its homes with secondary accounts) of the local stand-in server. Not
 * the real cloud service. The one-time password the real cloud e-mails to the secondary account
 * is kept in the state (CloudState.linkedAccounts()).
 *
 * POST crm/linked_accounts/create        UserPairing -> LinkedAccount (unverified, with a new otp)
 * POST crm/linked_accounts/verify        OtpRequest {otp, id} -> verifies the link whose otp matches
 * POST crm/linked_accounts/resendOTP/{linkedAccountId} -> a new otp for that link
 * POST crm/linked_accounts/support       UserPairing (isSupport) -> {"_id"} of a verified support link
 * POST crm/linked_accounts/delete        IdRequest -> {"Ok": id}
 * GET  crm/linked_accounts/getMySecondary/{userId}       -> {"data": [SecondaryUser]}
 * GET  crm/linked_accounts/getWhereIAmSecondary/{userId} -> {"data": [UserAccount]}
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.cloud.CloudState.Account;
import standin.cloud.Router.Call;
import standin.cloud.Router.Reply;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

final class LinkedAccountRoutes {

    private final CloudState state;

    private LinkedAccountRoutes(CloudState state) {
        this.state = state;
    }

    static void register(Router router, CloudState state) {
        LinkedAccountRoutes r = new LinkedAccountRoutes(state);
        router.add("POST", "/crm/linked_accounts/create", call -> r.create(call, false));
        router.add("POST", "/crm/linked_accounts/support", call -> r.create(call, true));
        router.add("POST", "/crm/linked_accounts/verify", r::verify);
        router.add("POST", "/crm/linked_accounts/resendOTP/{linkedAccountId}", r::resendOtp);
        router.add("POST", "/crm/linked_accounts/delete", r::delete);
        router.add("GET", "/crm/linked_accounts/getMySecondary/{userId}", r::mySecondary);
        router.add("GET", "/crm/linked_accounts/getWhereIAmSecondary/{userId}", r::whereSecondary);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Reply create(Call call, boolean support) {
        JsonObject body = call.body();
        Account primary = state.findAccount(str(body, "primUserId"));
        Account secondary = state.findAccount(str(body, "secUserId"));
        if (primary == null || secondary == null) return Router.notFound("User");
        if (!primary.id().equals(call.userId)) return Router.forbidden();
        if (primary.id().equals(secondary.id())) return Router.badRequest("An account cannot be linked to itself");
        synchronized (state) {
            for (JsonObject link : state.linkedAccounts.values()) {
                if (link.get("masterAccountId").getAsString().equals(primary.id())
                        && link.get("secondaryAccountId").getAsString().equals(secondary.id())) {
                    return Router.error(409, "Accounts already linked", Router.ERR_ALREADY_EXISTS);
                }
            }
            JsonObject link = new JsonObject();
            link.addProperty("_id", state.newId());
            link.addProperty("masterAccountId", primary.id());
            link.addProperty("secondaryAccountId", secondary.id());
            link.addProperty("isSupport", support);
            link.addProperty("verified", support);
            if (!support) newOtp(link);
            link.addProperty("__v", 0);
            state.linkedAccounts.put(link.get("_id").getAsString(), link);
            announce(link, "linked_account_created");
            return Router.ok(link.deepCopy());
        }
    }

    /** Tells both accounts of a link about a change of it. */
    private void announce(JsonObject link, String name) {
        for (String side : new String[]{"masterAccountId", "secondaryAccountId"}) {
            JsonObject p = new JsonObject();
            p.addProperty("isPrimary", side.equals("masterAccountId"));
            p.addProperty("linkedAccountId", link.get("_id").getAsString());
            p.addProperty("userId", link.get(side).getAsString());
            state.events.toUser(link.get(side).getAsString(), "crm", name, p);
        }
    }

    private void newOtp(JsonObject link) {
        link.addProperty("otp", state.digits(6));
        link.addProperty("otpExpiryDate", Instant.now().plus(1, ChronoUnit.DAYS).toString());
    }

    private Reply verify(Call call) {
        JsonObject body = call.body();
        String otp = str(body, "otp");
        String id = str(body, "id");
        synchronized (state) {
            for (JsonObject link : state.linkedAccounts.values()) {
                boolean concerns = link.get("_id").getAsString().equals(id)
                        || link.get("secondaryAccountId").getAsString().equals(id)
                        || link.get("masterAccountId").getAsString().equals(id);
                if (!concerns || link.get("verified").getAsBoolean()) continue;
                if (otp != null && otp.equals(str(link, "otp"))
                        && Instant.parse(link.get("otpExpiryDate").getAsString()).isAfter(Instant.now())) {
                    link.addProperty("verified", true);
                    link.remove("otp");
                    announce(link, "linked_account_verified");
                    return Router.ok(link.deepCopy());
                }
            }
        }
        return Router.error(400, "Invalid one-time password", Router.ERR_BAD_REQUEST);
    }

    private Reply resendOtp(Call call) {
        synchronized (state) {
            JsonObject link = state.linkedAccounts.get(call.param("linkedAccountId"));
            if (link == null) return Router.notFound("Linked account");
            if (!link.get("masterAccountId").getAsString().equals(call.userId)) return Router.forbidden();
            if (link.get("verified").getAsBoolean()) return Router.badRequest("Already verified");
            newOtp(link);
            JsonObject answer = new JsonObject();
            answer.addProperty("_id", link.get("_id").getAsString());
            return Router.ok(answer);
        }
    }

    private Reply delete(Call call) {
        String id = str(call.body(), "id");
        synchronized (state) {
            JsonObject link = state.linkedAccounts.get(id);
            if (link == null) return Router.notFound("Linked account");
            if (!link.get("masterAccountId").getAsString().equals(call.userId)
                    && !link.get("secondaryAccountId").getAsString().equals(call.userId)) return Router.forbidden();
            state.linkedAccounts.remove(id);
            announce(link, "linked_account_deleted");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Ok", id);
        return Router.ok(answer);
    }

    private Reply mySecondary(Call call) {
        String userId = call.param("userId");
        if (!userId.equals(call.userId)) return Router.forbidden();
        JsonArray data = new JsonArray();
        synchronized (state) {
            for (JsonObject link : state.linkedAccounts.values()) {
                if (!link.get("masterAccountId").getAsString().equals(userId)) continue;
                JsonObject entry = link.deepCopy();
                Account secondary = state.account(link.get("secondaryAccountId").getAsString());
                entry.add("secondaryAccountId", secondary == null ? null : state.publicProfile(secondary));
                data.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return Router.ok(answer);
    }

    private Reply whereSecondary(Call call) {
        String userId = call.param("userId");
        if (!userId.equals(call.userId)) return Router.forbidden();
        JsonArray data = new JsonArray();
        synchronized (state) {
            for (JsonObject link : state.linkedAccounts.values()) {
                if (!link.get("secondaryAccountId").getAsString().equals(userId)) continue;
                JsonObject entry = link.deepCopy();
                entry.remove("otp");
                Account master = state.account(link.get("masterAccountId").getAsString());
                entry.add("masterAccountId", master == null ? null : state.publicProfile(master));
                data.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return Router.ok(answer);
    }
}
