/*
 * Reads a link between a master and a secondary account from JSON, with its id, otp value,
 * verified flag and the "__v" version number. No getters exist, so toString is the only way the
 * values are read back.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkedAccount {

    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("masterAccountId")
    private String masterAccountId;
    @Expose
    @SerializedName("secondaryAccountId")
    private String secondaryAccountId;
    @Expose
    @SerializedName("otp")
    private String otp;
    @Expose
    @SerializedName("verified")
    private boolean verified;
    @Expose
    @SerializedName("__v")
    private int version;

    /**
     * Output begins with "User{" rather than the class name.
     */
    @Override
    public String toString() {
        return "User{" +
                "Id='" + id + '\'' +
                ", masterAccountId='" + masterAccountId + '\'' +
                ", secondaryAccountId='" + secondaryAccountId + '\'' +
                ", otp='" + otp + '\'' +
                ", verified='" + verified + '\'' +
                ", __v='" + version +
                '}';
    }
}
