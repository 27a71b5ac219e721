/*
 * Holds the identity block nested under "gateway" in a status reply: manufacturer, model, app
 * version and date, and several component version strings. Gson fills every field from its
 * snake_case key and the getters only return them. A key absent in the JSON leaves its getter
 * returning null.
 */
package com.smarthome.stratus.mqtt.responses.gateway;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GatewayInfo
{
    /**
     * Read from JSON, but no getter exposes it, so only reflection reaches it.
     */
    @Expose
    @SerializedName(value = "app_date")
    private String appDate;
    public String getAppVersion()
    {
        return appVersion;
    }
    public String getManufacturer()
    {
        return manufacturer;
    }
    public String getModel()
    {
        return model;
    }
    public String getOgbVersion()
    {
        return ogbVersion;
    }
    public String getOhmVersion()
    {
        return ohmVersion;
    }
    public String getOmbVersion()
    {
        return ombVersion;
    }
    public String getOsmVersion()
    {
        return osmVersion;
    }
    @Expose
    @SerializedName(value = "app_version")
    private String appVersion;
    @Expose
    @SerializedName(value = "manufacturer")
    private String manufacturer;
    @Expose
    @SerializedName(value = "model")
    private String model;
    @Expose
    @SerializedName(value = "ohm_version")
    private String ohmVersion;
    @Expose
    @SerializedName(value = "omb_version")
    private String ombVersion;
    @Expose
    @SerializedName(value = "osm_version")
    private String osmVersion;
    @Expose
    @SerializedName(value = "ogb_version")
    private String ogbVersion;
}
