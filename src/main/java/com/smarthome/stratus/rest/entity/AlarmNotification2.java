/*
 * Gson-mapped alarm notification record for a gateway, holding identifiers, timestamps kept as
 * strings, reaction and activity flags, and a nested parameter object that carries the alarm code,
 * priority and localized names. getAlarmName reaches through that nested object to pick the first
 * name. The message field lacks @Expose and gets its value from callers through setMessage.
 * toString prints every field under its JSON key, except message, which it labels errorMessage.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlarmNotification2 {
    @Expose
    @SerializedName("_id")
    private String recordId;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("serialNumber")
    private String serialNumber;
    @Expose
    @SerializedName("alarmNotifDescription")
    private String description;
    @Expose
    @SerializedName("alarmNotifSource")
    private String source;
    @Expose
    @SerializedName("alarmNotifSourceId")
    private int sourceId;
    @Expose
    @SerializedName("alarmNotifTimestamp")
    private String timestamp;
    @Expose
    @SerializedName("timeOfEventAcknowledge")
    private String acknowledgeTime;
    @Expose
    @SerializedName("alarmNotifUid")
    private String uid;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("responseMsg")
    private String responseMessage;
    @Expose
    @SerializedName("deviceName")
    private String deviceName;
    /**
     * Primitive, so a missing isReacted or isActive key leaves false rather than null.
     */
    @Expose
    @SerializedName("isReacted")
    private boolean reacted;
    @Expose
    @SerializedName("isActive")
    private boolean active;
    @Expose
    @SerializedName("notificationId")
    private String notificationId;
    @Expose
    @SerializedName("timeOfEventGeneration")
    private String generationTime;
    @Expose
    @SerializedName("timeOfEventGenerationLocal")
    private String localGenerationTime;
    @Expose
    @SerializedName("__v")
    private int version;
    /**
     * getAlarmName dereferences this object and its name list, so both must be present before that
     * call.
     */
    @Expose
    @SerializedName("alarmNotifParams")
    private AlarmNotificationParams params;

    @SerializedName("message")
    private String message = null;

    @Expose
    @SerializedName("sourceName")
    private String sourceName;

    /** The serial number of the gateway that raised the alarm. */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Returns the name of the first AlarmName in the parameters' list, or "" when that list is
     * empty; for a list holding "Smoke" then "Fire" it returns "Smoke". A null params or null list
     * throws NullPointerException.
     */
    public String getAlarmName() {
        if (getParams().getAlarmNames().isEmpty()) {
            return "";
        }
        return getParams().getAlarmNames().get(0).getName();
    }


    public String getDescription() {
        return description;
    }

    public AlarmNotificationParams getParams() {
        return params;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMessage() {
        return message;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getGenerationTime() {
        return generationTime;
    }

    public String getLocalGenerationTime() {
        return localGenerationTime;
    }

    public boolean isReacted() {
        return reacted;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AlarmNotification{" + "Id='" + recordId + '\'' + ", userId='" + userId + '\''
                + ", serialNumber='" + serialNumber + '\''
                + ", alarmNotifDescription='" + description + '\''
                + ", alarmNotifSource='" + source + '\''
                + ", alarmNotifSourceId=" + sourceId + ", alarmNotifTimestamp='" + timestamp
                + '\'' + ", timeOfEventAcknowledge='" + acknowledgeTime + '\'' + ", alarmNotifUid='"
                + uid + '\'' + ", status='" + status + '\'' + ", responseMsg='" + responseMessage
                + '\'' + ", deviceName='" + deviceName + '\'' + ", isReacted=" + reacted
                + ", isActive=" + active + ", notificationId='" + notificationId + '\''
                + ", timeOfEventGeneration='" + generationTime + '\''
                + ", timeOfEventGenerationLocal='" + localGenerationTime + '\'' + ", __v="
                + version + ", alarmNotifParams=" + params + ", errorMessage='" + message + '\''
                + ", sourceName='" + sourceName + '\'' + '}';
    }
}
