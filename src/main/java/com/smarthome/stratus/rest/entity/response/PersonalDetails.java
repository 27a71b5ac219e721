/*
 * Reads a person's name, address, date of birth, mobile number and email from JSON as plain
 * strings. With no setters, the values come only from deserialization, which Gson performs by
 * reflection on the private fields.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonalDetails {
    @Expose
    @SerializedName("firstName")
    private String firstName;
    @Expose
    @SerializedName("lastName")
    private String lastName;
    /**
     * A single string holding the whole address, unlike the list of structured addresses on User.
     */
    @Expose
    @SerializedName("fullAddress")
    private String fullAddress;
    @Expose
    @SerializedName("dateOfBirth")
    private String dateOfBirth;
    @Expose
    @SerializedName("cellularPhoneNumber")
    private String cellularPhoneNumber;
    @Expose
    @SerializedName("emailAddress")
    private String emailAddress;

    public PersonalDetails() {

    }

    public String getCellularPhoneNumber() {
        return cellularPhoneNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getLastName() {
        return lastName;
    }
}
