/*
 * Models the full gateway status reply: cloud, identity, network, thread and subscription
 * sub-objects plus flags and mode numbers. Gson fills the fields, dispatch hands the object to the
 * listener's onOsmStatus callback, and the listener pulls values out through the getters. The int
 * and boolean fields default to 0 and false when their keys are missing, so a missing value can't
 * be told from a real zero.
 */
package com.smarthome.stratus.mqtt.responses.gateway;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smarthome.stratus.mqtt.annotations.Response;
import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class GatewayStatusResponse implements ResponseHandler
{
    @Override
    public void dispatch(ResponseListener responseListener)
    {
        responseListener.onOsmStatus(this);
    }
    public int getBridgeConnectionType()
    {
        return bridgeConnectionType;
    }
    public GatewayInfo getGateway()
    {
        return gateway;
    }
    /**
     * Renders the lock bits as unsigned lowercase hex without padding: 255 gives "ff", 0 gives
     * "0", and -1 gives "ffffffff".
     */
    public String getLockStatusHex()
    {
        return Integer.toHexString(lockStatus);
    }
    public NetworkInfo2 getNetwork()
    {
        return network;
    }
    public int getOperationMode()
    {
        return operationMode;
    }
    public SubscriptionOptions getSubscriptionOptions()
    {
        return subscriptionOptions;
    }
    public String getTimezone()
    {
        return timezone;
    }
    public boolean isBusy()
    {
        return busyStatus;
    }
    /**
     * Neither cloud nor thread has a getter, so both are filled by Gson but not read through this
     * class.
     */
    @Expose
    @SerializedName(value = "cloud")
    private CloudStatus cloud;
    @Expose
    @SerializedName(value = "gateway")
    private GatewayInfo gateway;
    @Expose
    @SerializedName(value = "network")
    private NetworkInfo2 network;
    @Expose
    @SerializedName(value = "timezone")
    private String timezone;
    @Expose
    @SerializedName(value = "lock_status")
    private int lockStatus;
    @Expose
    @SerializedName(value = "subscription_options")
    private SubscriptionOptions subscriptionOptions;
    @Expose
    @SerializedName(value = "busy_status")
    private boolean busyStatus;
    @Expose
    @SerializedName(value = "operation_mode")
    private int operationMode;

    @Expose
    @SerializedName(value = "bridge_connection_type")
    private int bridgeConnectionType;

    @Expose
    @SerializedName(value = "thread")
    private ThreadConfig thread;
}
