/*
 * Gson request body that pairs an identity and a secret with an optional PushDevice and two
 * consent flags. The constructors fill progressively fewer fields: the shorter two set both
 * consent flags to false, and the two-argument one leaves the push device null. Only identity
 * carries @Expose, so a Gson instance set to exclude fields without @Expose writes just that
 * field. toString prints a placeholder in place of any non-null secret.
 */
package app.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Credentials {

    public Credentials(String identity, String secret, PushDevice pushNotification, boolean isPrivacyPolicyAccepted, boolean areTermsOfServiceAccepted) {
        this.identity = identity;
        this.secret = secret;
        this.pushNotification = pushNotification;
        this.isPrivacyPolicyAccepted = isPrivacyPolicyAccepted;
        this.areTermsOfServiceAccepted = areTermsOfServiceAccepted;
    }

    public Credentials(String identity, String secret, PushDevice pushNotification) {
        this.identity = identity;
        this.secret = secret;
        this.pushNotification = pushNotification;
        this.isPrivacyPolicyAccepted = false;
        this.areTermsOfServiceAccepted = false;
    }

    /**
     * pushNotification is never assigned here and stays null; default Gson leaves null fields out
     * of the JSON.
     */
    public Credentials(String identity, String secret) {
        this.identity = identity;
        this.secret = secret;
        this.isPrivacyPolicyAccepted = false;
        this.areTermsOfServiceAccepted = false;
    }

    @SerializedName("identity")
    @Expose
    private String identity;

    @SerializedName("secret")
    private String secret;

    @SerializedName("pushnotification")
    private PushDevice pushNotification;

    /**
     * A Boolean wrapper, but every constructor assigns it, so instances built here never hold
     * null.
     */
    @SerializedName("isPrivacyPolicyAccepted")
    private Boolean isPrivacyPolicyAccepted;

    @SerializedName("areTermsOfServiceAccepted")
    private Boolean areTermsOfServiceAccepted;

    public String getIdentity() {
        return identity;
    }

    public PushDevice getPushNotification() {
        return pushNotification;
    }

    public String getSecret() {
        return secret;
    }

    @Override
    public String toString() {
        return "Credentials{" +
                "identity='" + identity + '\'' +
                ", secret=" + (secret == null ? "null" : "'***'") +
                ", pushNotification=" + pushNotification +
                ", isPrivacyPolicyAccepted=" + isPrivacyPolicyAccepted +
                ", areTermsOfServiceAccepted=" + areTermsOfServiceAccepted +
                '}';
    }
}
