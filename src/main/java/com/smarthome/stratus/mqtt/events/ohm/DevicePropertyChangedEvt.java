/*
 * Describes one property change on a device: the device id, a service name, the property name and
 * its new value as a ServiceValue parsed from JSON. process hands over the whole event, so the
 * handler reads these through the getters. The setters let code assemble an event by hand before
 * processing it, and toString includes all four fields for logging.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import app.json.ServiceValue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * Device property changed event received.
 */
@Event(eventType = "device_property_changed")
public class DevicePropertyChangedEvt extends BaseEvent {

  @Expose
  @SerializedName("device_id")
  private Integer deviceId;

  @Expose
  @SerializedName("property_name")
  private String propertyName;

  /**
   * Parsed by Gson into a ServiceValue from "property_value"; how it appears in toString depends
   * on that type's own toString.
   */
  @Expose
  @SerializedName("property_value")
  private ServiceValue propertyValue;

  @Expose
  @SerializedName("service_name")
  private String serviceName;

  public Integer getDeviceId() {
    return deviceId;
  }

  public String getPropertyName() {
    return propertyName;
  }

  public ServiceValue getPropertyValue() {
    return propertyValue;
  }

  public String getServiceName() {
    return serviceName;
  }

  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onDevicePropertyChangedEvent(this);
  }

  public void setDeviceId(Integer deviceId) {
    this.deviceId = deviceId;
  }

  public void setPropertyName(String propertyName) {
    this.propertyName = propertyName;
  }

  public void setPropertyValue(ServiceValue propertyValue) {
    this.propertyValue = propertyValue;
  }

  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  @Override
  public String toString() {
    return "DevicePropertyChangedEvt{" +
        "deviceId=" + deviceId +
        ", propertyName='" + propertyName + '\'' +
        ", propertyValue=" + propertyValue +
        ", serviceName='" + serviceName + '\'' +
        '}';
  }

}
