/*
 * Holds the network block of a gateway status reply and turns its raw "type" string into a
 * NetworkType. Gson fills the strings, and getNetworkType maps the stored wire value anew on each
 * call instead of caching it.
 */
package com.smarthome.stratus.mqtt.responses.gateway;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NetworkInfo2
{
    public enum NetworkType
    {
        AP("Access Point"),
        WIFI("Wifi"),
        ETHERNET("Ethernet"),
        UNDEFINED("Undefined");
        /**
         * Display label, not the wire value; the wire values appear only in fromWireValue.
         */
        String value;
         NetworkType(String value)
        {
            this.value = value;
        }
        public static NetworkType[] allTypes()
        {
            return new NetworkType[]{AP, WIFI, ETHERNET, UNDEFINED};
        }
        public static NetworkType fromWireValue(String wireValue) {
            // A switch on a null String throws NullPointerException, so a reply without "type"
            // fails here. Any other unknown string, such as "bridge", maps to UNDEFINED.
            switch (wireValue) {
                case "access_point":
                    return AP;
                case "wifi_client":
                    return WIFI;
                case "ethernet_client":
                    return ETHERNET;
                default:
                    return UNDEFINED;
            }
        }
    }
    @Expose
    @SerializedName(value = "ip")
    private String ip;
    @Expose
    @SerializedName(value = "netmask")
    private String netmask;

    @Expose
    @SerializedName(value = "type")
    private String type;
    @Expose
    @SerializedName(value = "wifi_name")
    private String wifiName;

    public NetworkType getNetworkType()
    {
        return NetworkType.fromWireValue(type);
    }
}
