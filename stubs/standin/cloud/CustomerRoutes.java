/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"): the customer-portal endpoints
 * (/c2c/customer/*, a utility's customer data reached through the cloud) of the local stand-in
 * server. Not the real cloud service. The customers and their invoices are seeded in CloudState
 * (addCustomer, addInvoice); an account sees a customer's data once it has verified the customer
 * id with the birth date.
 *
 * GET /c2c/customer/user/verification?dateOfBirth&externalId -> ExternalIdInfo when both match a
 *     customer (the account is linked to it: profile "auth".externalId), 404 otherwise
 * GET /c2c/customer/user/info?externalId            -> PersonalDetails of the linked customer
 * GET /c2c/customer/invoice/getInvoices?externalId  -> [Invoice]
 * GET /c2c/customer/invoice/getPrintedDocument?invoiceNumber&externalId&encode&documentType
 *     -> {"documentFile": base64 document, "documentName": "<invoiceNumber>.<documentType>"}
 * GET /c2c/customer/consumption/getPowerConsumptionsByResolution?externalId&fromDate&toDate&resolution
 *     -> ConsumptionResponse: the customer's hourly readings (CloudState.addReading) whose day lies
 *     from fromDate to toDate (yyyy-MM-dd, both included), summed per Month, Day or SixtyMinutes
 *     period, newest period first; each period with its first and last second, month and year.
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.cloud.CloudState.Account;
import standin.cloud.Router.Call;
import standin.cloud.Router.Reply;

final class CustomerRoutes {

    private final CloudState state;

    private CustomerRoutes(CloudState state) {
        this.state = state;
    }

    static void register(Router router, CloudState state) {
        CustomerRoutes r = new CustomerRoutes(state);
        router.add("GET", "/c2c/customer/user/verification", r::verify);
        router.add("GET", "/c2c/customer/user/info", r::info);
        router.add("GET", "/c2c/customer/invoice/getInvoices", r::invoices);
        router.add("GET", "/c2c/customer/invoice/getPrintedDocument", r::document);
        router.add("GET", "/c2c/customer/consumption/getPowerConsumptionsByResolution", r::consumption);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Reply verify(Call call) {
        String externalId = call.query("externalId");
        synchronized (state) {
            JsonObject c = externalId == null ? null : state.customers.get(externalId);
            if (c == null || !str(c, "dateOfBirth").equals(call.query("dateOfBirth"))) {
                return Router.notFound("Customer");
            }
            Account a = state.account(call.userId);
            JsonObject auth = new JsonObject();
            auth.addProperty("externalId", externalId);
            a.profile.add("auth", auth);
            a.profile.addProperty("birthDate", str(c, "dateOfBirth"));
            JsonObject answer = new JsonObject();
            answer.addProperty("externalId", externalId);
            answer.addProperty("dateOfBirth", str(c, "dateOfBirth"));
            return Router.ok(answer);
        }
    }

    /** The customer the calling account has verified under this id, or null. */
    private JsonObject linkedCustomer(Call call) {
        String externalId = call.query("externalId");
        Account a = state.account(call.userId);
        JsonElement auth = a.profile.get("auth");
        if (externalId == null || auth == null || !auth.isJsonObject()
                || !externalId.equals(str(auth.getAsJsonObject(), "externalId"))) return null;
        return state.customers.get(externalId);
    }

    private Reply info(Call call) {
        synchronized (state) {
            JsonObject c = linkedCustomer(call);
            if (c == null) return Router.forbidden();
            JsonObject details = c.deepCopy();
            details.remove("invoices");
            details.remove("readings");
            details.remove("externalId");
            return Router.ok(details);
        }
    }

    private Reply invoices(Call call) {
        synchronized (state) {
            JsonObject c = linkedCustomer(call);
            if (c == null) return Router.forbidden();
            JsonArray list = new JsonArray();
            for (JsonElement i : c.getAsJsonArray("invoices")) {
                JsonObject entry = i.getAsJsonObject().deepCopy();
                entry.remove("document");
                list.add(entry);
            }
            return Router.ok(list);
        }
    }

    private Reply document(Call call) {
        synchronized (state) {
            JsonObject c = linkedCustomer(call);
            if (c == null) return Router.forbidden();
            String number = call.query("invoiceNumber");
            for (JsonElement i : c.getAsJsonArray("invoices")) {
                JsonObject invoice = i.getAsJsonObject();
                if (!invoice.get("invoiceNumber").getAsString().equals(number)) continue;
                String type = call.query("documentType");
                JsonObject answer = new JsonObject();
                answer.addProperty("documentFile", str(invoice, "document"));
                answer.addProperty("documentName", number + "." + (type == null || type.isEmpty() ? "pdf" : type));
                return Router.ok(answer);
            }
            return Router.notFound("Invoice");
        }
    }

    /** The last second of the period whose key (the start of "yyyy-MM-ddTHH") is given. */
    private static String periodEnd(String key, String resolution) {
        switch (resolution) {
            case "Month":
                java.time.YearMonth m = java.time.YearMonth.parse(key);
                return m.atEndOfMonth() + "T23:59:59";
            case "Day":
                return key + "T23:59:59";
            default:
                return key + ":59:59";
        }
    }

    private Reply consumption(Call call) {
        String resolution = call.query("resolution");
        int keyLength = "Month".equals(resolution) ? 7 : "Day".equals(resolution) ? 10
                : "SixtyMinutes".equals(resolution) ? 13 : -1;
        String from = call.query("fromDate");
        String to = call.query("toDate");
        if (keyLength < 0 || from == null || to == null) return Router.badRequest("resolution, fromDate and toDate needed");
        synchronized (state) {
            JsonObject c = linkedCustomer(call);
            if (c == null) return Router.forbidden();
            java.util.TreeMap<String, java.math.BigDecimal> sums = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
            JsonArray readings = c.has("readings") ? c.getAsJsonArray("readings") : new JsonArray();
            for (JsonElement e : readings) {
                String time = str(e.getAsJsonObject(), "time");
                String day = time.substring(0, 10);
                if (day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
                sums.merge(time.substring(0, keyLength), new java.math.BigDecimal(str(e.getAsJsonObject(), "quantity")),
                        java.math.BigDecimal::add);
            }
            JsonArray list = new JsonArray();
            for (java.util.Map.Entry<String, java.math.BigDecimal> p : sums.entrySet()) {
                String key = p.getKey();
                JsonObject entry = new JsonObject();
                entry.addProperty("month", String.valueOf(Integer.parseInt(key.substring(5, 7))));
                entry.addProperty("year", key.substring(0, 4));
                entry.addProperty("fromTime", key + "0000-00-01T00:00:00".substring(keyLength));
                entry.addProperty("toTime", periodEnd(key, resolution));
                entry.addProperty("quantity", p.getValue().stripTrailingZeros().toPlainString());
                list.add(entry);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("requestFromTime", from);
            answer.addProperty("requestToTime", to);
            answer.addProperty("unit", "kWh");
            answer.addProperty("resolution", resolution);
            answer.add("consumptions", list);
            return Router.ok(answer);
        }
    }
}
