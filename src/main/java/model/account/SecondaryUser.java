/*
 * Holds one secondary-account link record as Gson maps it from JSON, using the service's own keys
 * such as _id and __v. There are no setters, so callers only read values after deserialization.
 * The nested secondary user can be read through two getter names. toString prints every field,
 * including the one-time code and its expiry.
 */
package model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.rest.entity.User;

public class SecondaryUser {
    @Expose
    @SerializedName(value = "_id")
    private String id;
    @Expose
    @SerializedName(value = "verified")
    private boolean verified;
    @Expose
    @SerializedName(value = "isSupport")
    private boolean support;
    @Expose
    @SerializedName(value = "masterAccountId")
    private String masterAccountId;
    /**
     * Despite the Id in its name, this key deserializes into a full User object, not an id string.
     */
    @Expose
    @SerializedName(value = "secondaryAccountId")
    private User secondaryAccountId;
    @Expose
    @SerializedName(value = "otp")
    private String otp;
    /**
     * Kept as the raw JSON string. Nothing here parses it, and no getter returns it.
     */
    @Expose
    @SerializedName(value = "otpExpiryDate")
    private String otpExpiryDate;
    @Expose
    @SerializedName(value = "__v")
    private int version;

    public SecondaryUser() {
        super();
    }

    public String getId() {
        return this.id;
    }

    public String getMasterAccountId() {
        return this.masterAccountId;
    }

    public String getOtp() {
        return this.otp;
    }

    /**
     * The secondary account's user.
     */
    public User getUser() {
        return this.secondaryAccountId;
    }

    /**
     * Returns the same object as getUser, because both getters read the one secondaryAccountId
     * field.
     */
    public User getSecondaryAccountId() {
        return this.secondaryAccountId;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean isSupport() {
        return this.support;
    }

    public boolean isVerified() {
        return this.verified;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // String fields are wrapped in single quotes, while the booleans, the version and the
        // nested User are not. The User prints through its own toString, and a null prints as
        // null.
        builder.append("SecondaryUser{Id=\'");
        builder.append(this.id);
        builder.append('\'');
        builder.append(", verified=");
        builder.append(this.verified);
        builder.append(", isSupport=");
        builder.append(this.support);
        builder.append(", masterAccountId=\'");
        builder.append(this.masterAccountId);
        builder.append('\'');
        builder.append(", secondaryAccountId=");
        builder.append(this.secondaryAccountId);
        builder.append(", otp=\'");
        builder.append(this.otp);
        builder.append('\'');
        builder.append(", otpExpiryDate=\'");
        builder.append(this.otpExpiryDate);
        builder.append('\'');
        builder.append(", __v=");
        builder.append(this.version);
        builder.append('}');
        return builder.toString();
    }
}
