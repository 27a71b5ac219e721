/*
 * Carries the gateway's confirmation of a firmware upgrade under the event type
 * torroVexConfirmationEvt: Gson fills the software version, campaign id and a nested
 * SoftwareDescription from JSON, and process passes the whole event to the EventProcessor.
 */
package com.smarthome.stratus.mqtt.events.osm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;
import com.smarthome.stratus.mqtt.responses.gateway.SoftwareDescription;

@Event(eventType = "torroVexConfirmationEvt")
public class FirmwareUpgradeConfirmationEvt extends BaseEvent {

    @Expose
    @SerializedName("softwareVersion")
    private String softwareVersion;

    /**
     * Read from the JSON key campaignID, the same key FirmwareProgressEvt reads its campaign id
     * from.
     */
    @Expose
    @SerializedName("campaignID")
    private String campaignId;

    /**
     * A nested JSON object deserialized into SoftwareDescription; it stays null when the key is
     * absent.
     */
    @Expose
    @SerializedName("softwareDescription")
    private SoftwareDescription softwareDescription;

    public String getCampaignId() {
        return campaignId;
    }

    public SoftwareDescription getSoftwareDescription() {
        return softwareDescription;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onFirmwareUpgradeConfirmationEvent(this);
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setSoftwareDescription(SoftwareDescription softwareDescription) {
        this.softwareDescription = softwareDescription;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    @Override
    public String toString() {
        // softwareDescription is appended through its own toString without quotes, unlike the two
        // string fields.
        return "FirmwareUpgradeConfirmationEvt{" +
                "softwareVersion='" + softwareVersion + '\'' +
                ", campaignId='" + campaignId + '\'' +
                ", softwareDescription=" + softwareDescription +
                '}';
    }
}
