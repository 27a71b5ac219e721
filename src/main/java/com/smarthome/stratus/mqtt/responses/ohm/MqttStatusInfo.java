/*
 * Gson model of a status report with an int reason, an int status and a Long "since" value,
 * exposed read-only through getters.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MqttStatusInfo {
    @Expose
    @SerializedName(value = "reason")
    private int reason;
    @Expose
    @SerializedName(value = "status")
    private int status;
    /**
     * Boxed Long, so getSince returns null when "since" is absent, while reason and status fall
     * back to 0.
     */
    @Expose
    @SerializedName(value = "since")
    private Long since;

    public int getReason() {
        return this.reason;
    }

    public Long getSince() {
        return this.since;
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        return "MqttStatusInfo{" + "reason=" + this.reason + ", status=" + this.status + ", since=" + this.since + '}';
    }
}
