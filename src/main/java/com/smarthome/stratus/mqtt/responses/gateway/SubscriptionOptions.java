/*
 * Holds the subscription block of a gateway status reply: counts for devices and rules, a mode
 * number, plan and licence strings, and a list of enabled smart entries. It is a field of
 * GatewayStatusResponse and can also route itself through dispatch to the listener's
 * onSceneSettings callback. Setters let callers change most values in place.
 */
package com.smarthome.stratus.mqtt.responses.gateway;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smarthome.stratus.mqtt.responses.ohm.EnabledSmartEntry;
import java.util.ArrayList;
import java.util.List;
import response.ResponseHandler;
import response.ResponseListener;

public class SubscriptionOptions implements ResponseHandler
{
    @Override
    public void dispatch(ResponseListener responseListener) {

        responseListener.onSceneSettings(this);
    }
    @Expose
    @SerializedName(value = "devices")
    private int devices ;
    @Expose
    @SerializedName(value = "mode")
    private int mode ;
    @Expose
    @SerializedName(value = "rules")
    private int rules ;
    @Expose
    @SerializedName(value = "subscription")
    private String subscription ;
    @Expose
    @SerializedName(value = "licenceKey")
    private String licenceKey ;

    public List<EnabledSmartEntry> getSmarts()
    {
        // Returns the stored list itself, so changes made by the caller change this object.
        return smarts;
    }
    /**
     * Starts empty, so the list is non-null when the object comes from its constructor and the
     * JSON has no "smarts" key.
     */
    @Expose
    @SerializedName(value = "smarts")
    private List<EnabledSmartEntry> smarts = new ArrayList<>();

    public int getDevices()
    {
        return devices;
    }

    public String getLicenceKey()
    {
        return licenceKey;
    }

    public int getMode()
    {
        return mode;
    }

    public int getRules()
    {
        return rules;
    }

    public String getSubscription()
    {
        return subscription;
    }

    public void setDevices(int devices)
    {
        this.devices = devices;
    }

    public void setLicenceKey(String licenceKey)
    {
        this.licenceKey = licenceKey;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public void setSubscription(String subscription)
    {
        this.subscription = subscription;
    }
}
