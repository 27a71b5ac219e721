/*
 * Maps a user account to and from JSON through Gson, with lists of groups, contacts, addresses and
 * device gateways plus an auth reference. Scalar fields start null and the four lists start empty,
 * so a payload that omits a list still yields a usable empty list. Getters and setters hand out
 * and store the list objects themselves, without copying, so callers share them with this
 * instance. The sessionId field carries no Gson annotation and is filled in by callers.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class User {
	@Expose
    @SerializedName("_id")
	private String id;
    @Expose
    @SerializedName("firstName")
	private String firstName;
    @Expose
    @SerializedName("lastName")
	private String lastName;
    @Expose
    @SerializedName("gender")
	private String gender;
    /**
     * Written under the key "identity"; on reading, Gson accepts either "identity" or "username"
     * for this one field.
     */
    @Expose
    @SerializedName(value = "identity", alternate = { "username" })
	private String username;
    /**
     * The password travels under the JSON key "secret".
     */
    @Expose
    @SerializedName("secret")
	private String password;
    @Expose
    @SerializedName("middleName")
	private String middleName;
    @Expose
    @SerializedName("birthDate")
	private String birthDate;
    @Expose
    @SerializedName("created")
	private String created;
    @Expose
    @SerializedName("preferredLanguage")
	private String preferredLanguage;
    @Expose
    @SerializedName("externalId")
	private String externalId;
    @Expose
    @SerializedName("groups")
	private List<String> groups = new ArrayList<String>();
    @Expose
    @SerializedName("contact")
    private List<Contact> contact = new ArrayList<Contact>();
    @Expose
    @SerializedName("address")
    private List<Address> address = new ArrayList<Address>();
    @Expose
    @SerializedName("devices")
	private List<Gateway> devices = new ArrayList<Gateway>();
    @Expose(serialize = false)
    @SerializedName("auth")
	private ExternalReference auth;
    public String sessionId = "";

	public User() {

	}

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<Address> getAddress() {
        return address;
    }

    public ExternalReference getAuth() {
        return auth;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public List<Contact> getContact() {
        return contact;
    }

    public String getCreated() {
        return created;
    }

    public String getFirstName() {
        return firstName;
    }

    public List<Gateway> getDevices() {
        return devices;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returns the live list, so adding to it changes what is later serialized.
     */
    public List<String> getGroups() {
        return groups;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }


    public String getMiddleName() {
        return middleName;
    }

    public String getPassword() {
        return password;
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUsername() {
        return username;
    }

    public void setAddress(List<Address> address) {
        this.address = address;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setContact(List<Contact> contact) {
        this.contact = contact;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Stores the given list as the devices, serialized under the key "devices"; passing null
     * replaces the empty default with null.
     */
    public void setDevices(List<Gateway> gateways) {
        this.devices = gateways;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
	public String toString() {
		// Prints "****" in place of a non-null password and null when none is set; externalId
		// appears as customerExternalId and devices as gateways in the output.
		return "User{" +
                "Id='" + id + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", gender='" + gender + '\'' +
                ", username='" + username + '\'' +
                ", password='" + (password == null ? null : "****") + '\'' +
                ", middleName='" + middleName + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", created='" + created + '\'' +
                ", preferredLanguage='" + preferredLanguage + '\'' +
                ", customerExternalId='" + externalId + '\'' +
                ", groups=" + groups +
                ", contact=" + contact +
                ", address=" + address +
                ", gateways=" + devices +
                ", auth=" + auth +
                ", sessionId='" + sessionId + '\'' +
                '}';
	}
}
