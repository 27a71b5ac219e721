/*
 * Sends one contact record for a user to the cloud. The seven constructor values are kept in final
 * fields. buildParams turns the six contact values into a Gson JsonObject, and createObservable
 * passes the user id together with that object to CloudController.sendRequest, exposing its
 * Boolean stream.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;

public class EnableEmailNotifications extends ObservableTask<Boolean> {

    public final String userId;
    public final String contactId;
    public final String contact;
    public final String contactType;
    public final boolean defaultContact;
    public final String label;
    public final boolean sendNotification;

    public EnableEmailNotifications(String userId, String contactId, String contact, String contactType, boolean defaultContact,
                                    String label, boolean sendNotification) {
        this.userId = userId;
        this.contactId = contactId;
        this.contact = contact;
        this.contactType = contactType;
        this.defaultContact = defaultContact;
        this.label = label;
        this.sendNotification = sendNotification;
    }

    @Override
    public String getTag() {
        return "enable_email_notifications";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<Boolean> createObservable() {
        // userId is not written into the JSON body; it travels as a separate argument to
        // sendRequest.
        return CloudController.getInstance().sendRequest(userId, buildParams());
    }

    /**
     * Builds a new object on each call. The JSON keys are not the field names (contactId is sent
     * as "_id" and defaultContact as "isDefault"), so renaming a field leaves the payload
     * unchanged, but editing a key string changes it.
     */
    public final com.google.gson.JsonObject buildParams() {
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        // Gson stores a null String passed to addProperty as a JSON null rather than leaving the
        // key out.
        params.addProperty("_id", contactId);
        params.addProperty("contact", contact);
        params.addProperty("contactType", contactType);
        params.addProperty("isDefault", defaultContact);
        params.addProperty("label", label);
        params.addProperty("sendNotification", sendNotification);
        return params;
    }
}
