package com.smarthome.stratus.mqtt.responses.ohm;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * Read-only status record with no setters. Its values come from the payload through the aliases.
 */
public class MqttStatusInfo {
    @SerializeOptions
    @SerializedAlias(value = "reason")
    private int reason;
    @SerializeOptions
    @SerializedAlias(value = "status")
    private int status;
    @SerializeOptions
    @SerializedAlias(value = "since")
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
