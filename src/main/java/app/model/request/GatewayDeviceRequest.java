/*
 * Gson request body naming a gatewayId, a deviceId and a type string, all final, @Expose-marked
 * and fixed by the constructor.
 */
package app.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GatewayDeviceRequest {

    @SerializedName("gatewayId")
    @Expose
    private final String gatewayId;

    @SerializedName("deviceId")
    @Expose
    private final String deviceId;

    @SerializedName("type")
    @Expose
    private final String type;

    public GatewayDeviceRequest(String gatewayId, String deviceId, String type) {
        this.gatewayId = gatewayId;
        this.deviceId = deviceId;
        this.type = type;
    }
}
