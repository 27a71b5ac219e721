/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"): the voice-assistant linking endpoints
 * (/alexa, /google) of the local stand-in server. Not the real cloud service, and no call goes to
 * Amazon or Google: the linking state is kept here, per user and skill / action.
 *
 * GET    /alexa/get_lwa_url?name                    -> AlexaResponse {alexaAppURL, lwaFallbackURL}
 *                                                       carrying a fresh state for the user
 * GET    /alexa/get_amazon_auth_code?authcode&serial_number&user_id&skill_name
 *                                                    -> {"status"}: LINKED when an auth code came
 * GET    /alexa/get_linking_status?serial_number&user_id&skill_name -> {"accountLinkStatus"}: ENABLED
 *                                                    once linked (the skill's enablement), else NOT_LINKED
 * DELETE /alexa/unlink_account?serial_number&user_id&skill_name     -> {"unlinked"}: "true" if it was linked
 * GET    /google/get_action_params?action_name       -> GoogleResponse {action_name, agent_id}
 * GET    /google/get_auth_code?serial_number&user_id&action_name&redirect_uri&scope
 *                                                    -> GoogleResponse {authcode} issued to the user
 */
package standin.cloud;

import com.google.gson.JsonObject;

import standin.cloud.Router.Call;
import standin.cloud.Router.Reply;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class AssistantRoutes {

    private final Set<String> alexaLinks = new HashSet<>();
    private final Map<String, String> lwaStates = new HashMap<>();
    private final Map<String, String> googleAgents = new HashMap<>();
    /** Auth codes issued for the Google app, with the user, action and redirect they were issued for. */
    final Map<String, String> googleCodes = new HashMap<>();

    static void register(Router router, CloudState state) {
        AssistantRoutes r = new AssistantRoutes();
        router.add("GET", "/alexa/get_lwa_url", r::lwaUrl);
        router.add("GET", "/alexa/get_amazon_auth_code", r::authCode);
        router.add("GET", "/alexa/get_linking_status", r::status);
        router.add("DELETE", "/alexa/unlink_account", r::unlink);
        router.add("GET", "/google/get_action_params", r::actionParams);
        router.add("GET", "/google/get_auth_code", r::googleAuthCode);
    }

    private static String skillOf(Call call) {
        String skill = call.query("skill_name");
        return call.userId + "/" + (skill == null ? "" : skill);
    }

    private synchronized Reply lwaUrl(Call call) {
        String state = UUID.randomUUID().toString();
        lwaStates.put(call.userId, state);
        String query = "?client_id=" + call.query("name") + "&response_type=code&state=" + state;
        JsonObject answer = new JsonObject();
        answer.addProperty("alexaAppURL", "https://alexa.amazon.example/spa/skill-account-linking-consent" + query);
        answer.addProperty("lwaFallbackURL", "https://www.amazon.example/ap/oa" + query);
        return Router.ok(answer);
    }

    private synchronized Reply authCode(Call call) {
        String code = call.query("authcode");
        if (code == null || code.isEmpty()) return Router.badRequest("authcode missing");
        alexaLinks.add(skillOf(call));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "LINKED");
        return Router.ok(answer);
    }

    private synchronized Reply status(Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("accountLinkStatus", alexaLinks.contains(skillOf(call)) ? "ENABLED" : "NOT_LINKED");
        return Router.ok(answer);
    }

    private synchronized Reply unlink(Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("unlinked", String.valueOf(alexaLinks.remove(skillOf(call))));
        return Router.ok(answer);
    }

    private synchronized Reply actionParams(Call call) {
        String action = call.query("action_name");
        if (action == null || action.isEmpty()) return Router.badRequest("action_name missing");
        JsonObject answer = new JsonObject();
        answer.addProperty("action_name", action);
        answer.addProperty("agent_id", googleAgents.computeIfAbsent(action, a -> "agent-" + UUID.randomUUID()));
        return Router.ok(answer);
    }

    private synchronized Reply googleAuthCode(Call call) {
        String code = UUID.randomUUID().toString();
        googleCodes.put(code, call.userId + " " + call.query("action_name") + " " + call.query("redirect_uri"));
        JsonObject answer = new JsonObject();
        answer.addProperty("authcode", code);
        return Router.ok(answer);
    }
}
