/*
 * Reports firmware update progress for a campaign: Gson fills the raw status, campaign id, hash
 * and description from JSON, getStatus turns the raw status into a FirmwareProgressStatus on each
 * call, and process hands the whole event to the EventProcessor.
 */
package com.smarthome.stratus.mqtt.events.osm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "firmwareProgressEvt")
public class FirmwareProgressEvt extends BaseEvent {

    /**
     * Possible values are coming from FirmwareProgressStatus enum.
     */
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * The JSON key is campaignID with a capital ID, while the Java field and its accessors use
     * campaignId.
     */
    @Expose
    @SerializedName("campaignID")
    private String campaignId;

    @Expose
    @SerializedName("hash")
    private String hash;

    @Expose
    @SerializedName("description")
    private String description;

    public String getCampaignId() {
        return campaignId;
    }

    public String getDescription() {
        return description;
    }

    public String getHash() {
        return hash;
    }

    /**
     * Converted case-insensitively on every call, so a status of "Delivered" yields DELIVERED,
     * while null or an unlisted value such as "paused" yields UNKNOWN rather than null.
     */
    public FirmwareProgressStatus getStatus() {
        return FirmwareProgressStatus.fromString(status);
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onFirmwareProgressEvent(this);
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    @Override
    public String toString() {
        return "FirmwareProgressEvt{" +
                "status='" + status + '\'' +
                ", campaignId='" + campaignId + '\'' +
                ", hash='" + hash + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
