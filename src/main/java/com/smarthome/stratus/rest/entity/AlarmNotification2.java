package com.smarthome.stratus.rest.entity;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * Alarm notification record. SerializedAlias maps each field to its JSON key, for example "_id" to
 * recordId, "__v" to version and "alarmNotifParams" to params.
 */
public class AlarmNotification2 {
    @SerializeOptions
    @SerializedAlias("_id")
    private String recordId;
    @SerializeOptions
    @SerializedAlias("userId")
    private String userId;
    @SerializeOptions
    @SerializedAlias("serialNumber")
    private String serialNumber;
    @SerializeOptions
    @SerializedAlias("alarmNotifDescription")
    private String description;
    @SerializeOptions
    @SerializedAlias("alarmNotifSource")
    private String source;
    @SerializeOptions
    @SerializedAlias("alarmNotifSourceId")
    private int sourceId;
    @SerializeOptions
    @SerializedAlias("alarmNotifTimestamp")
    private String timestamp;
    @SerializeOptions
    @SerializedAlias("timeOfEventAcknowledge")
    private String acknowledgeTime;
    @SerializeOptions
    @SerializedAlias("alarmNotifUid")
    private String uid;
    @SerializeOptions
    @SerializedAlias("status")
    private String status;
    @SerializeOptions
    @SerializedAlias("responseMsg")
    private String responseMessage;
    @SerializeOptions
    @SerializedAlias("deviceName")
    private String deviceName;
    @SerializeOptions
    @SerializedAlias("isReacted")
    private boolean reacted;
    @SerializeOptions
    @SerializedAlias("isActive")
    private boolean active;
    @SerializeOptions
    @SerializedAlias("notificationId")
    private String notificationId;
    @SerializeOptions
    @SerializedAlias("timeOfEventGeneration")
    private String generationTime;
    @SerializeOptions
    @SerializedAlias("timeOfEventGenerationLocal")
    private String localGenerationTime;
    @SerializeOptions
    @SerializedAlias("__v")
    private int version;
    @SerializeOptions
    @SerializedAlias("alarmNotifParams")
    private AlarmNotificationParams params;

    /**
     * Unlike the other fields, message has an alias but no SerializeOptions. It starts null until
     * setMessage assigns it.
     */
    @SerializedAlias("message")
    private String message = null;

    @SerializeOptions
    @SerializedAlias("sourceName")
    private String sourceName;

    /**
     * Returns the name of the first entry in the params' alarm name list, or an empty string when
     * that list is empty. params and its list must both be non-null, because getParams is
     * dereferenced directly.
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

    /**
     * Labels several fields by their JSON keys rather than their field names, and prints message
     * under the label errorMessage.
     */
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
