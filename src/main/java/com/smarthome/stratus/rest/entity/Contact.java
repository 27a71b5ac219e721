/*
 * Gson-mapped contact entry with a label, a contact value, its type, an id and two flags, read and
 * written through plain getters and setters. The flags are Boolean wrappers, so they stay null
 * until set or deserialized, and Gson leaves a null out of its output unless nulls are serialized.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contact {
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("contact")
    private String contact;
    /**
     * Java field named defaultContact for the JSON key isDefault, reached through getDefault and
     * setDefault.
     */
    @Expose
    @SerializedName("isDefault")
    private Boolean defaultContact;
    @Expose
    @SerializedName("contactType")
    private String contactType;
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("sendNotification")
    private Boolean sendNotification;

    public String getContact() {
        return contact;
    }

    public String getContactType() {
        return contactType;
    }

    public String getId() {
        return id;
    }

    /**
     * May return null; unboxing the result into a boolean without a check throws
     * NullPointerException.
     */
    public Boolean getDefault() {
        return defaultContact;
    }

    public String getLabel() {
        return label;
    }

    public Boolean getSendNotification() {
        return sendNotification;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDefault(Boolean isDefault) {
        this.defaultContact = isDefault;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSendNotification(Boolean sendNotification) {
        this.sendNotification = sendNotification;
    }

    /**
     * Labels the default flag by its JSON key isDefault rather than the field name defaultContact.
     */
    @Override
    public String toString() {
        return "Contact{" + "label='" + label + '\'' + ", contact='" + contact + '\''
                + ", isDefault=" + defaultContact + ", contactType='" + contactType + '\''
                + ", Id='" + id + '\'' + ", sendNotification=" + sendNotification + '}';
    }
}
