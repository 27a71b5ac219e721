/*
 * Holds a lock status reply with a status bit field, a client id and a duration. Its dispatch
 * method routes it to the listener's onOsmInfo callback.
 */
package com.smarthome.stratus.mqtt.responses.gateway;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smarthome.stratus.mqtt.annotations.Response;
import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class LockStatusResponse implements ResponseHandler
{
    @Override
    public void dispatch(ResponseListener responseListener)
    {
        responseListener.onOsmInfo(this);
    }

    public double getDuration()
    {
        return duration;
    }

    /**
     * Same hex rendering as in the gateway status reply: 16 becomes "10", with no padding or
     * prefix.
     */
    public String getStatusHex()
    {
        return Integer.toHexString(status);
    }

    @Expose
    @SerializedName(value = "status")
    private int status;

    @Expose
    @SerializedName(value = "client_id")
    private String clientId;

    @Expose
    @SerializedName(value = "duration")
    private double duration;

    @Override
    public String toString()
    {
        // Logs status in hex so it matches getStatusHex.
        return "LockStatus{" + "status=" + Integer.toHexString(status) + ", clientId='" + clientId + '\'' + ", duration=" + duration + '}';
    }
}
