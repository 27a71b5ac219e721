/*
 * Holds release text in two languages, read from the "en_EN" and "de_DE" keys; either getter
 * returns null when its key is missing.
 */
package com.smarthome.stratus.mqtt.responses.gateway;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SoftwareDescription
{
    public String getGerman()
    {
        return german;
    }
    public String getEnglish()
    {
        return english;
    }
    @Expose
    @SerializedName(value = "en_EN")
    private String english;
    @Expose
    @SerializedName(value = "de_DE")
    private String german;

    @Override
    public String toString()
    {
        return "SoftwareDescription{" + "EN='" + english + '\'' + ", DE='" + german + '\'' + '}';
    }
}
