/*
 * Carries a firmware upgrade status reply that Gson fills from JSON and that routes itself to a
 * listener. The message layer calls dispatch, which hands this object to the listener's
 * onOsmSettings callback. The listener then reads the campaign and version fields through the
 * getters. The nested SoftwareDescription holds the localized release text.
 */
package com.smarthome.stratus.mqtt.responses.gateway;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smarthome.stratus.mqtt.annotations.Response;
import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class FirmwareUpgradeResponse implements ResponseHandler
{
    @Override
    public void dispatch(ResponseListener responseListener)
    {
        // Double dispatch: the listener receives the concrete type, so it needs no cast.
        responseListener.onOsmSettings(this);
    }

    public String getCampaignId()
    {
        return campaignId;
    }

    public Boolean getCampaignInProgress()
    {
        return campaignInProgress;
    }

    public SoftwareDescription getSoftwareDescription()
    {
        return softwareDescription;
    }

    public String getSoftwareVersion()
    {
        return softwareVersion;
    }

    /**
     * Boxed Boolean: null when the JSON lacks "status", so unboxing it in a condition would throw.
     */
    public Boolean getStatus()
    {
        return status;
    }
    @Expose
    @SerializedName(value = "status")
    private Boolean status;
    @Expose
    @SerializedName(value = "softwareVersion")
    private String softwareVersion;
    @Expose
    @SerializedName(value = "campaignInProgress")
    private Boolean campaignInProgress;

    /**
     * The Java name spells the key's capital D in lowercase; the wire key stays "campaignID".
     */
    @Expose
    @SerializedName(value = "campaignID")
    private String campaignId;

    @Expose
    @SerializedName(value = "softwareDescription")
    private SoftwareDescription softwareDescription;

    @Override
    public String toString()
    {
        return "FirmwareUpgradeResponse{" + "status=" + status + ", softwareVersion='" + softwareVersion + '\'' + ", campaignInProgress=" + campaignInProgress + ", campaignId='" + campaignId + '\'' + ", softwareDescription=" + softwareDescription + '}';
    }
}
