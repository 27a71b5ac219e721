/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"): the in-memory state of the local stand-in
 * server (accounts, sessions, gateways, backups, notifications, linked accounts, dashboard data,
 * history). It is not the real cloud service; everything lives in memory and is lost on stop.
 *
 * The caller (a test, the start example) seeds it through the methods here: accounts and the
 * gateways that exist; all answers are then computed from this state and what the app sends.
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class CloudState {

    /** An account: its profile (as the app's User entity reads it) and what only the cloud knows. */
    public static final class Account {
        public final JsonObject profile;
        public String secret;
        public boolean termsAccepted;

        Account(JsonObject profile, String secret, boolean termsAccepted) {
            this.profile = profile;
            this.secret = secret;
            this.termsAccepted = termsAccepted;
        }

        public String id() {
            return profile.get("_id").getAsString();
        }

        public String identity() {
            return profile.get("identity").getAsString();
        }
    }

    /** A logged-in device. */
    public static final class Session {
        public final String id;
        public final String userId;
        public final String pushId;
        public final String deviceModel;
        public final String deviceType;
        public final String created;

        Session(String id, String userId, String pushId, String deviceModel, String deviceType) {
            this.id = id;
            this.userId = userId;
            this.pushId = pushId;
            this.deviceModel = deviceModel;
            this.deviceType = deviceType;
            this.created = Instant.now().toString();
        }
    }

    /** A gateway known to the cloud: its record (as the app's Gateway entity reads it). */
    public static final class GatewayRecord {
        public final JsonObject json;
        public final String secureId;
        public JsonObject location;
        public boolean outOfOrderNotifications;

        GatewayRecord(JsonObject json, String secureId) {
            this.json = json;
            this.secureId = secureId;
        }

        public String serial() {
            return json.get("serialNumber").getAsString();
        }

        public String owner() {
            JsonElement u = json.get("userId");
            return u == null || u.isJsonNull() ? null : u.getAsString();
        }
    }

    /** A gateway's side of its backups: the cloud has it back its configuration up, install one, forget one. */
    public interface GatewayBackups {
        JsonObject backUp(String backupId);

        void restore(String backupId, JsonObject configuration);

        void removed(String backupId);
    }

    /** The gateways reachable for backups, by serial (a gateway not linked is offline for them). */
    final Map<String, GatewayBackups> gatewayBackups = new java.util.concurrent.ConcurrentHashMap<>();

    public void linkGateway(String serial, GatewayBackups backups) {
        gatewayBackups.put(serial, backups);
    }

    /** The account events published on the broker (nothing until CloudEvents.connect). */
    public final CloudEvents events = new CloudEvents();

    private final AtomicLong ids = new AtomicLong(0x5f00000000L);
    private final SecureRandom random = new SecureRandom();

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, GatewayRecord> gateways = new LinkedHashMap<>();
    final Map<String, JsonObject> backups = new LinkedHashMap<>();
    /** Whether accounts may create virtual gateways (GET /udm/settings/device/create/global). */
    public boolean virtualGatewayCreationEnabled = true;
    final Map<String, JsonObject> linkedAccounts = new LinkedHashMap<>();
    final List<JsonObject> notifications = new ArrayList<>();
    final List<JsonObject> udsValues = new ArrayList<>();
    final List<JsonObject> passwordResets = new ArrayList<>();
    final List<JsonObject> pinResets = new ArrayList<>();
    final List<JsonObject> privacyExports = new ArrayList<>();
    final List<String> globalTopics = new ArrayList<>();
    /** key "serial:deviceId:service" (or "serial:deviceId" for statuses, "serial" for the gateway). */
    final Map<String, List<JsonObject>> history = new LinkedHashMap<>();

    /** A new object id, 24 hex digits as the app's entities carry them. */
    public String newId() {
        return String.format(Locale.ROOT, "%024x", ids.incrementAndGet());
    }

    /** A number of the given count of digits (one-time passwords). */
    public String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    public static String now() {
        return Instant.now().toString();
    }

    // ---------------------------------------------------------------- accounts

    /** Creates an account from a profile (the User entity's fields) and a password. */
    public synchronized Account createAccount(JsonObject profile, String secret, boolean termsAccepted) {
        JsonObject p = profile.deepCopy();
        String identity = p.has("identity") ? p.get("identity").getAsString()
                : p.has("username") ? p.get("username").getAsString() : null;
        if (identity == null || identity.isEmpty()) throw new IllegalArgumentException("identity missing");
        if (findAccountByIdentity(identity) != null) throw new IllegalStateException("identity taken");
        p.remove("username");
        p.remove("secret");
        p.addProperty("identity", identity);
        p.addProperty("_id", newId());
        p.addProperty("created", now());
        if (!p.has("groups")) p.add("groups", new JsonArray());
        if (!p.has("contact")) {
            JsonArray contact = new JsonArray();
            JsonObject mail = new JsonObject();
            mail.addProperty("_id", newId());
            mail.addProperty("contactType", "email");
            mail.addProperty("contact", identity);
            mail.addProperty("label", "email");
            mail.addProperty("isDefault", true);
            mail.addProperty("sendNotification", false);
            contact.add(mail);
            p.add("contact", contact);
        }
        if (!p.has("address")) p.add("address", new JsonArray());
        Account a = new Account(p, secret, termsAccepted);
        accounts.put(a.id(), a);
        return a;
    }

    /** Seeds an account with an e-mail identity, a password and a name. */
    public synchronized Account addAccount(String identity, String secret, String firstName, String lastName,
                                           boolean termsAccepted) {
        JsonObject p = new JsonObject();
        p.addProperty("identity", identity);
        p.addProperty("firstName", firstName);
        p.addProperty("lastName", lastName);
        p.addProperty("preferredLanguage", "en");
        return createAccount(p, secret, termsAccepted);
    }

    /** The user data (dashboard favourites and the like) the user stored for the gateway (copies). */
    public synchronized List<JsonObject> userData(String userId, String serial) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : udsValues) {
            if (userId.equals(v.get("user_id").getAsString()) && v.has("serial_number") && serial.equals(v.get("serial_number").getAsString())) found.add(v.deepCopy());
        }
        return found;
    }

    public synchronized Account account(String userId) {
        return userId == null ? null : accounts.get(userId);
    }

    public synchronized Account findAccountByIdentity(String identity) {
        if (identity == null) return null;
        for (Account a : accounts.values()) {
            if (a.identity().equalsIgnoreCase(identity)) return a;
        }
        return null;
    }

    /** The account with this id or identity. */
    public synchronized Account findAccount(String idOrIdentity) {
        Account a = account(idOrIdentity);
        return a != null ? a : findAccountByIdentity(idOrIdentity);
    }

    /** The profile as the app gets it: without the password, with the user's gateways. */
    public synchronized JsonObject publicProfile(Account a) {
        JsonObject p = a.profile.deepCopy();
        JsonArray devices = new JsonArray();
        for (GatewayRecord g : gatewaysOf(a.id())) devices.add(g.json.deepCopy());
        p.add("devices", devices);
        return p;
    }

    // ---------------------------------------------------------------- sessions

    public synchronized Session openSession(String userId, String pushId, String deviceModel, String deviceType) {
        Session s = new Session(UUID.randomUUID().toString(), userId, pushId, deviceModel, deviceType);
        sessions.put(s.id, s);
        return s;
    }

    public synchronized String userOfSession(String sessionId) {
        Session s = sessionId == null ? null : sessions.get(sessionId);
        return s == null ? null : s.userId;
    }

    public synchronized Session session(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    public synchronized boolean closeSession(String sessionId) {
        return sessionId != null && sessions.remove(sessionId) != null;
    }

    /** Closes every session of a user; answers how many there were. */
    public synchronized int closeSessionsOf(String userId) {
        int before = sessions.size();
        sessions.values().removeIf(s -> s.userId.equals(userId));
        return before - sessions.size();
    }

    public synchronized List<Session> sessionsOf(String userId) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions.values()) if (s.userId.equals(userId)) list.add(s);
        return list;
    }

    /** The exports of the user's data requested so far. */
    public synchronized int privacyExportCount(String userId) {
        int n = 0;
        for (JsonObject e : privacyExports) if (userId.equals(e.get("userId").getAsString())) n++;
        return n;
    }

    public synchronized int openSessionCount() {
        return sessions.size();
    }

    /** Tells a user's devices about a change of one of its gateways (udm-device-*). */
    void gatewayEvent(String userId, String name, GatewayRecord g) {
        JsonObject p = new JsonObject();
        p.add("data", g.json.deepCopy());
        p.addProperty("userID", userId);
        events.toUser(userId, "notifier", name, p);
    }

    /** Ends every open session, as the real cloud does when sessions time out. */
    public synchronized void expireAllSessions() {
        sessions.clear();
    }

    // ---------------------------------------------------------------- gateways

    /** Registers a gateway the cloud knows (as a gateway does when it first reaches the cloud). */
    public synchronized GatewayRecord registerGateway(String serial, String secureId, String model, String firmware) {
        GatewayRecord g = gateways.get(serial);
        if (g != null) return g;
        JsonObject j = new JsonObject();
        j.addProperty("_id", newId());
        j.addProperty("serialNumber", serial);
        j.addProperty("model", model);
        j.addProperty("type", "gateway");
        j.addProperty("currentFWModel", model);
        j.addProperty("currentFWVersion", firmware);
        j.addProperty("connectionStatus", "offline");
        j.addProperty("created", now());
        j.addProperty("isAutomaticallyBackup", false);
        j.addProperty("installationInProgress", false);
        j.addProperty("backupRestoreInProgress", false);
        j.addProperty("replacementInProgress", false);
        j.add("installations", new JsonArray());
        j.addProperty("__v", 0);
        g = new GatewayRecord(j, secureId);
        gateways.put(serial, g);
        return g;
    }

    public synchronized GatewayRecord gateway(String serial) {
        return serial == null ? null : gateways.get(serial);
    }

    /** Marks a gateway online or offline (its MQTT link to the cloud came up or went down). */
    public synchronized void setGatewayOnline(String serial, boolean online) {
        GatewayRecord g = gateways.get(serial);
        if (g != null) g.json.addProperty("connectionStatus", online ? "online" : "offline");
    }

    public synchronized List<GatewayRecord> gatewaysOf(String userId) {
        List<GatewayRecord> list = new ArrayList<>();
        for (GatewayRecord g : gateways.values()) if (userId != null && userId.equals(g.owner())) list.add(g);
        return list;
    }

    /** Assigns a gateway to a user directly (seeding); the app does this with PUT .../assign. */
    public synchronized void assignGateway(String serial, String userId, String name) {
        GatewayRecord g = gateways.get(serial);
        if (g == null) throw new IllegalArgumentException("unknown gateway " + serial);
        g.json.addProperty("userId", userId);
        g.json.addProperty("name", name);
        g.json.addProperty("secureId", g.secureId);
    }

    // ---------------------------------------------------------------- notifications and history

    /**
     * Records an alarm notification for the owner of a gateway (what the cloud does when a
     * gateway reports an alarm). Answers the stored notification.
     */
    public synchronized JsonObject addNotification(String serial, int alarmCode, String alarmName, int priorityCode,
                                                   String description, int sourceId, String deviceName) {
        GatewayRecord g = gateways.get(serial);
        JsonObject n = new JsonObject();
        n.addProperty("_id", newId());
        n.addProperty("notificationId", newId());
        n.addProperty("userId", g == null ? null : g.owner());
        n.addProperty("serialNumber", serial);
        n.addProperty("alarmNotifDescription", description);
        n.addProperty("alarmNotifSource", "device");
        n.addProperty("alarmNotifSourceId", sourceId);
        n.addProperty("alarmNotifTimestamp", now());
        n.addProperty("timeOfEventGeneration", now());
        n.addProperty("timeOfEventGenerationLocal", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx").format(java.time.OffsetDateTime.now())); // the gateway's local time with its offset
        n.addProperty("alarmNotifUid", UUID.randomUUID().toString());
        n.addProperty("status", "active");
        n.addProperty("deviceName", deviceName);
        n.addProperty("sourceName", deviceName);
        n.addProperty("isReacted", false);
        n.addProperty("isActive", true);
        n.addProperty("__v", 0);
        JsonObject params = new JsonObject();
        params.addProperty("alarmCode", alarmCode);
        JsonObject priority = new JsonObject();
        priority.addProperty("alarmPriorityCode", priorityCode);
        priority.addProperty("alarmPriorityName", "priority" + priorityCode);
        priority.addProperty("alarmPriorityDescription", "priority" + priorityCode);
        priority.addProperty("alarmPriorityColor", priorityCode <= 1 ? "#FF0000" : "#FFA500");
        params.add("notificationPriority", priority);
        JsonArray names = new JsonArray();
        JsonObject name = new JsonObject();
        name.addProperty("name", alarmName);
        name.addProperty("lang", "en");
        name.addProperty("desc", alarmName);
        names.add(name);
        params.add("alarmName", names);
        n.add("alarmNotifParams", params);
        notifications.add(n);
        if (g != null && g.owner() != null) {
            JsonObject p = new JsonObject();
            p.add("data", n.deepCopy());
            p.addProperty("service", "alarm");
            p.addProperty("userId", g.owner());
            events.toUser(g.owner(), "alarm", "user-alarm-notification-created", p);
        }
        return n;
    }

    /** Records a value in the history of a device service (what the cloud keeps per node). */
    public synchronized void recordHistory(String serial, int deviceId, String service, JsonElement value) {
        JsonObject entry = new JsonObject();
        entry.addProperty("timestamp", System.currentTimeMillis());
        entry.add("value", value);
        history.computeIfAbsent(serial + ":" + deviceId + ":" + service, k -> new ArrayList<>()).add(entry);
    }

    /** Records a value a gateway reported at an earlier time (readings arrive in time order). */
    public synchronized void recordHistory(String serial, int deviceId, String service, long timestamp, JsonElement value) {
        JsonObject entry = new JsonObject();
        entry.addProperty("timestamp", timestamp);
        entry.add("value", value);
        history.computeIfAbsent(serial + ":" + deviceId + ":" + service, k -> new ArrayList<>()).add(entry);
    }

    /** Records a status of a device, or of the gateway when deviceId is null. */
    public synchronized void recordStatus(String serial, Integer deviceId, JsonElement status) {
        JsonObject entry = new JsonObject();
        entry.addProperty("timestamp", System.currentTimeMillis());
        entry.add("value", status);
        history.computeIfAbsent(deviceId == null ? serial : serial + ":" + deviceId, k -> new ArrayList<>()).add(entry);
    }

    /** The recorded entries under a history key ("serial:deviceId:service", "serial:deviceId", "serial"). */
    public synchronized List<JsonObject> history(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : history.getOrDefault(key, new ArrayList<>())) list.add(e.deepCopy());
        return list;
    }

    /** Copies of the stored backups (gateway snapshots) of that gateway, oldest first. */
    public synchronized List<JsonObject> backupsOf(String serial) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : backups.values()) {
            if (b.has("serialNumber") && serial.equals(b.get("serialNumber").getAsString())) list.add(b.deepCopy());
        }
        return list;
    }

    public synchronized void addGlobalTopic(String topic) {
        globalTopics.add(topic);
    }

    /** Password reset requests (what the cloud would e-mail), oldest first. */
    public synchronized List<JsonObject> passwordResets() {
        return new ArrayList<>(passwordResets);
    }

    /** The PIN resets asked for (POST /auth/resetPin), oldest first. */
    public synchronized List<JsonObject> pinResets() {
        return new ArrayList<>(pinResets);
    }

    /** Linked-account records, as stored. */
    public synchronized List<JsonObject> linkedAccounts() {
        return new ArrayList<>(linkedAccounts.values());
    }

    /** Seeds a verified link: the master account shares its homes with the secondary one. */
    public synchronized JsonObject linkAccounts(String masterId, String secondaryId) {
        JsonObject link = new JsonObject();
        link.addProperty("_id", newId());
        link.addProperty("masterAccountId", masterId);
        link.addProperty("secondaryAccountId", secondaryId);
        link.addProperty("isSupport", false);
        link.addProperty("verified", true);
        link.addProperty("__v", 0);
        linkedAccounts.put(link.get("_id").getAsString(), link);
        return link.deepCopy();
    }

    // ---------------------------------------------------------------- customer portal (c2c)

    /** Customers of the utility, by external (customer) id: personal details and invoices. */
    final Map<String, JsonObject> customers = new LinkedHashMap<>();

    /** Seeds a utility customer (what the utility's system holds of it). */
    public synchronized JsonObject addCustomer(String externalId, String dateOfBirth, String firstName,
                                               String lastName, String fullAddress, String email) {
        JsonObject c = new JsonObject();
        c.addProperty("externalId", externalId);
        c.addProperty("dateOfBirth", dateOfBirth);
        c.addProperty("firstName", firstName);
        c.addProperty("lastName", lastName);
        c.addProperty("fullAddress", fullAddress);
        c.addProperty("emailAddress", email);
        c.add("invoices", new JsonArray());
        customers.put(externalId, c);
        return c;
    }

    /**
     * Adds an invoice with its printed document (PDF bytes) to a customer, due on dueDate
     * (yyyy-MM-dd; the portal sends its dates as instants, midnight UTC) and paid on it if paid.
     */
    public synchronized void addInvoice(String externalId, String invoiceNumber, String amount, String dueDate,
                                        boolean paid, byte[] pdf) {
        JsonObject i = new JsonObject();
        i.addProperty("invoiceNumber", invoiceNumber);
        i.addProperty("amount", amount);
        i.addProperty("currencyCode", "EUR");
        i.addProperty("dueDate", dueDate + "T00:00:00.000Z");
        i.addProperty("paidDate", paid ? dueDate + "T00:00:00.000Z" : null);
        i.addProperty("paid", paid);
        i.addProperty("document", java.util.Base64.getEncoder().encodeToString(pdf));
        customers.get(externalId).getAsJsonArray("invoices").add(i);
    }

    /**
     * Adds a meter reading to a customer: the energy (kWh, a decimal string) used in the hour
     * that starts at hourStart ("yyyy-MM-ddTHH:00:00", the utility's local time).
     */
    public synchronized void addReading(String externalId, String hourStart, String kWh) {
        JsonObject r = new JsonObject();
        r.addProperty("time", hourStart);
        r.addProperty("quantity", kWh);
        JsonObject c = customers.get(externalId);
        if (!c.has("readings")) c.add("readings", new JsonArray());
        c.getAsJsonArray("readings").add(r);
    }
}
