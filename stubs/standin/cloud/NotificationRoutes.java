/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"): the notifier topics and the alarm
 * notification endpoints of the local stand-in server. Not the real cloud service.
 * Notifications come into the state through CloudState.addNotification (what a gateway's alarm
 * report does in the real cloud).
 *
 * POST /notifier/getGlobalTopics   -> {"topics"}: the topics every user gets
 * POST /notifier/getTopicsForUser  UserIdRequest -> {"topics"}: the user's own topic, one per
 *                                  gateway it sees, and the global topics
 * POST /alarm/list                 -> [AlarmTypesListResponse] of the alarm codes that occurred
 * POST /alarm/notification_list    OrderedQuery -> {"count", "data"} filtered, newest first, paged
 * POST /alarm/notification_group_list GroupedQuery -> [{"_id": key, "count"}] (groupBy 1 = alarm
 *                                  code, 2 = priority, otherwise gateway)
 * POST /alarm/notification/react   SasNotificationResponse -> the reacted notification
 * GET  /alarm/notification/getAllNotificationsNotReacted -> count of the user's unreacted ones
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.cloud.CloudState.GatewayRecord;
import standin.cloud.Router.Call;
import standin.cloud.Router.Reply;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NotificationRoutes {

    private final CloudState state;
    private final GatewayRoutes gateways;

    private NotificationRoutes(CloudState state, GatewayRoutes gateways) {
        this.state = state;
        this.gateways = gateways;
    }

    static void register(Router router, CloudState state, GatewayRoutes gateways) {
        NotificationRoutes r = new NotificationRoutes(state, gateways);
        router.open("POST", "/notifier/getGlobalTopics", r::globalTopics);
        router.add("POST", "/notifier/getTopicsForUser", r::userTopics);
        router.add("POST", "/alarm/list", r::alarmTypes);
        router.add("POST", "/alarm/notification_list", r::list);
        router.add("POST", "/alarm/notification_group_list", r::groups);
        router.add("POST", "/alarm/notification/react", r::react);
        router.add("GET", "/alarm/notification/getAllNotificationsNotReacted", r::notReacted);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Reply globalTopics(Call call) {
        JsonArray topics = new JsonArray();
        synchronized (state) {
            for (String t : state.globalTopics) topics.add(t);
        }
        JsonObject answer = new JsonObject();
        answer.add("topics", topics);
        return Router.ok(answer);
    }

    private Reply userTopics(Call call) {
        String userId = str(call.body(), "userId");
        if (userId == null) userId = call.userId;
        if (!userId.equals(call.userId)) return Router.forbidden();
        JsonArray topics = new JsonArray();
        topics.add("users-" + userId);
        synchronized (state) {
            for (GatewayRecord g : gateways.visibleTo(userId)) topics.add("gateways-" + g.serial());
            for (String t : state.globalTopics) topics.add(t);
        }
        JsonObject answer = new JsonObject();
        answer.add("topics", topics);
        return Router.ok(answer);
    }

    private static int alarmCode(JsonObject n) {
        return n.getAsJsonObject("alarmNotifParams").get("alarmCode").getAsInt();
    }

    private static int priority(JsonObject n) {
        return n.getAsJsonObject("alarmNotifParams").getAsJsonObject("notificationPriority")
                .get("alarmPriorityCode").getAsInt();
    }

    private Reply alarmTypes(Call call) {
        Map<Integer, JsonObject> types = new LinkedHashMap<>();
        synchronized (state) {
            for (JsonObject n : state.notifications) {
                if (!call.userId.equals(str(n, "userId"))) continue;
                JsonObject t = new JsonObject();
                t.addProperty("alarmCode", alarmCode(n));
                t.add("alarmName", n.getAsJsonObject("alarmNotifParams").get("alarmName").deepCopy());
                types.putIfAbsent(alarmCode(n), t);
            }
        }
        JsonArray answer = new JsonArray();
        for (JsonObject t : types.values()) answer.add(t);
        return Router.ok(answer);
    }

    private static boolean contains(JsonObject filter, String key, String value) {
        JsonElement e = filter.get(key);
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) return true;
        for (JsonElement v : e.getAsJsonArray()) if (v.getAsString().equals(value)) return true;
        return false;
    }

    /** The user's notifications matching a filterBy object (time = last N days), newest first. */
    private List<JsonObject> matching(String userId, JsonObject filter) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (state) {
            for (JsonObject n : state.notifications) {
                if (!userId.equals(str(n, "userId"))) continue;
                if (!contains(filter, "priorityCode", String.valueOf(priority(n)))) continue;
                if (!contains(filter, "gateway", str(n, "serialNumber"))) continue;
                if (!contains(filter, "alertType", String.valueOf(alarmCode(n)))) continue;
                JsonElement reacted = filter.get("isReacted");
                if (reacted != null && !reacted.isJsonNull()
                        && reacted.getAsBoolean() != n.get("isReacted").getAsBoolean()) continue;
                JsonElement days = filter.get("time");
                if (days != null && !days.isJsonNull() && days.getAsInt() > 0
                        && Instant.parse(str(n, "alarmNotifTimestamp"))
                        .isBefore(Instant.now().minus(days.getAsInt(), ChronoUnit.DAYS))) continue;
                found.add(0, n.deepCopy());
            }
        }
        return found;
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private Reply list(Call call) {
        JsonObject options = object(call.body(), "options");
        List<JsonObject> found = matching(call.userId, object(options, "filterBy"));
        if ("asc".equalsIgnoreCase(str(call.body(), "orderBy"))) java.util.Collections.reverse(found);
        int limit = options.has("limit") ? options.get("limit").getAsInt() : 0;
        int page = options.has("page") ? options.get("page").getAsInt() : 1;
        int from = limit <= 0 ? 0 : Math.max(0, page - 1) * limit;
        int to = limit <= 0 ? found.size() : Math.min(found.size(), from + limit);
        JsonArray data = new JsonArray();
        for (int i = from; i < to; i++) data.add(found.get(i));
        JsonObject answer = new JsonObject();
        answer.addProperty("count", found.size());
        answer.add("data", data);
        return Router.ok(answer);
    }

    private Reply groups(Call call) {
        JsonObject options = object(call.body(), "options");
        int groupBy = options.has("groupBy") ? options.get("groupBy").getAsInt() : 0;
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject n : matching(call.userId, object(options, "filterBy"))) {
            String key = groupBy == 1 ? String.valueOf(alarmCode(n))
                    : groupBy == 2 ? String.valueOf(priority(n)) : str(n, "serialNumber");
            counts.merge(key, 1, Integer::sum);
        }
        JsonArray answer = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("_id", e.getKey());
            g.addProperty("count", e.getValue());
            answer.add(g);
        }
        return Router.ok(answer);
    }

    private Reply react(Call call) {
        JsonObject body = call.body();
        String id = str(body, "notificationId");
        synchronized (state) {
            for (JsonObject n : state.notifications) {
                if (!call.userId.equals(str(n, "userId"))) continue;
                if (!String.valueOf(id).equals(str(n, "notificationId")) && !String.valueOf(id).equals(str(n, "_id"))) continue;
                n.addProperty("isReacted", true);
                n.addProperty("isActive", false);
                n.addProperty("responseMsg", str(body, "responseMsg"));
                n.addProperty("timeOfEventAcknowledge", CloudState.now());
                return Router.ok(n.deepCopy());
            }
        }
        return Router.notFound("Notification");
    }

    private Reply notReacted(Call call) {
        int count = 0;
        synchronized (state) {
            for (JsonObject n : state.notifications) {
                if (call.userId.equals(str(n, "userId")) && !n.get("isReacted").getAsBoolean()) count++;
            }
        }
        return Router.ok(count);
    }
}
