/*
 * Reports a device status change with the device id, a numeric status and an optional nested
 * StatusInfo object read from "status_info". process passes the whole event to
 * onDeviceStatusChangedEvent. toString embeds StatusInfo's own toString, so one log line shows
 * both levels.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_DEVICE_STATUS_CHANGED")
public class DeviceStatusChangedEvt extends BaseEvent {

  @Expose
  @SerializedName("device_id")
  private Integer deviceId;

  @Expose
  @SerializedName("device_status")
  private Integer status;

  /**
   * Null when the message has no "status_info" object, so callers of getStatusInfo must check for
   * null before reading its fields.
   */
  @Expose
  @SerializedName("status_info")
  private StatusInfo statusInfo;

  public Integer getDeviceId() {
    return deviceId;
  }

  public Integer getStatus() {
    return status;
  }

  public StatusInfo getStatusInfo() {
    return statusInfo;
  }

  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onDeviceStatusChangedEvent(this);
  }

  public void setDeviceId(Integer deviceId) {
    this.deviceId = deviceId;
  }

  @Override
  public String toString() {
    return "DeviceStatusChangedEvt{" +
        "deviceId=" + deviceId +
        ", status=" + status +
        ", statusInfo=" + statusInfo +
        '}';
  }

  /**
   * An inner, non-static class holding since, status and reason from the nested JSON object; since
   * and status are boxed Integers and stay null when their keys are absent.
   */
  public class StatusInfo {

    @SerializedName("since")
    @Expose
    private Integer since;

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("reason")
    @Expose
    private final Integer reason = -1;

    public Integer getReason() {
      return reason;
    }

    public Integer getSince() {
      return since;
    }

    public Integer getStatus() {
      return status;
    }

    @Override
    public String toString() {
      return "StatusInfo{" +
          "since=" + since +
          ", status=" + status +
          ", reason=" + reason +
          '}';
    }
  }
}
