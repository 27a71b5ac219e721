/*
 * Holds one account-link record as Gson maps it from JSON. It mirrors SecondaryUser: here the
 * master side arrives as a nested User and the secondary side as a plain id string. The record is
 * read-only after deserialization, and the nested master user can be read through two getter
 * names.
 */
package model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.rest.entity.User;

public class UserAccount {
    @Expose
    @SerializedName(value = "_id")
    private String id;
    /**
     * Despite the Id in its name, this key deserializes into a User object. Both getUser and
     * getMasterAccountId return that object.
     */
    @Expose
    @SerializedName(value = "masterAccountId")
    private User masterAccountId;
    /**
     * Unlike the master side, the secondary side here is only an id string.
     */
    @Expose
    @SerializedName(value = "secondaryAccountId")
    private String secondaryAccountId;
    @Expose
    @SerializedName(value = "otp")
    private String otp;
    @Expose
    @SerializedName(value = "verified")
    private boolean verified;
    @Expose
    @SerializedName(value = "__v")
    private int version;

    public UserAccount() {
        super();
    }

    public String getId() {
        return this.id;
    }

    /**
     * The linked (master) account's user.
     */
    public User getUser() {
        return this.masterAccountId;
    }

    public User getMasterAccountId() {
        return this.masterAccountId;
    }

    public String getOtp() {
        return this.otp;
    }

    public String getSecondaryAccountId() {
        return this.secondaryAccountId;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean isVerified() {
        return this.verified;
    }

    @Override
    public String toString() {
        // The text is labelled User. Most values are wrapped in single quotes, including the
        // boolean, so a false verified flag prints as verified='false'.
        StringBuilder builder = new StringBuilder();
        builder.append("User{Id=\'");
        builder.append(this.id);
        builder.append('\'');
        builder.append(", masterAccountId=\'");
        builder.append(this.masterAccountId);
        builder.append('\'');
        builder.append(", secondaryAccountId=\'");
        builder.append(this.secondaryAccountId);
        builder.append('\'');
        builder.append(", otp=\'");
        builder.append(this.otp);
        builder.append('\'');
        builder.append(", verified=\'");
        builder.append(this.verified);
        builder.append('\'');
        builder.append(", __v=\'");
        builder.append(this.version);
        builder.append('}');
        return builder.toString();
    }
}
