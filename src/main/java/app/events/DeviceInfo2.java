/*
 * Describes a device event: a DeviceEvent kind plus public fields, usually filled in through the
 * nested Builder. The builder creates the event up front, and each builder call writes one field
 * through a static setter and returns the builder for chaining. Two sets of builder methods write
 * the same fields. The with-methods are named after the fields, while the set-methods use the
 * event processor's names. Readers therefore pick the getter for the field a value was stored in;
 * for example, getDeviceId and getType both read type.
 */
package app.events;

import app.gateway.model.DeviceEvent;
import app.json.ServiceValue;
import app.events.base.EventTypes;

public class DeviceInfo2 extends EventTypes<DeviceEvent> {
  public String serialNumber;
  /**
   * Until a setter writes them, type, priority and count read -1, vendor reads "Unknown", label
   * and description read empty text, and the remaining references are null.
   */
  public int type = -1;
  public String vendor = "Unknown";
  public int priority = -1;
  public String label = "";
  public String model;
  public ServiceValue address;
  public int count = -1;
  public String deviceName;
  public String description = "";
  public String firmwareVersion;

  /**
   * Wraps a single event created in the constructor and changes it in place. Because several
   * methods write the same field, the last call for a field wins.
   */
  public static class Builder {
    public DeviceInfo2 event = null;

    public Builder(DeviceEvent device) {
      this.event = new DeviceInfo2(device);
    }

    /**
     * Returns the very instance the builder has been filling, not a copy. Calling build twice
     * gives the same object, and builder calls made after build still change it.
     */
    public DeviceInfo2 build() {
      return this.event;
    }

    public Builder withSerialNumber(String csv) {
      DeviceInfo2.setSerialNumber(this.event, csv);
      return this;
    }

    /**
     * Writes the same field as setDeviceId and setSerialNumber(Integer), so only the later of
     * these values is kept.
     */
    public Builder withType(int value) {
      DeviceInfo2.setType(this.event, value);
      return this;
    }

    public Builder withVendor(String vendor) {
      DeviceInfo2.setVendor(this.event, vendor);
      return this;
    }

    public Builder withPriority(int priority) {
      DeviceInfo2.setPriority(this.event, priority);
      return this;
    }

    public Builder withLabel(String label) {
      DeviceInfo2.setLabel(this.event, label);
      return this;
    }

    /**
     * Writes model, which setLabel also writes and getPropertyName reads.
     */
    public Builder withModel(String model) {
      DeviceInfo2.setModel(this.event, model);
      return this;
    }

    /**
     * Writes address, the field that setModel also writes and getValue reads.
     */
    public Builder withAddress(ServiceValue address) {
      DeviceInfo2.setAddress(this.event, address);
      return this;
    }

    public Builder withCount(int count) {
      DeviceInfo2.setCount(this.event, count);
      return this;
    }

    public Builder withDeviceName(String deviceName) {
      DeviceInfo2.setDeviceName(this.event, deviceName);
      return this;
    }

    public Builder withDescription(String description) {
      DeviceInfo2.setDescription(this.event, description);
      return this;
    }

    /*
     * The set-calls the event processor uses. Each writes the field its readers take the value
     * from: the device id is read as getType(), the service name as getDeviceName(), the property
     * name as getModel(), the property value as getAddress(), the timestamp as
     * getFirmwareVersion(), a status or other text as getDescription(), a removed device's name as
     * getVendor() and its class as getSerialNumber().
     */
    public Builder setDeviceId(Integer deviceId) {
      // Stores a null id as -1, the field's starting value, instead of unboxing it; for example,
      // setDeviceId(null) leaves getDeviceId() at -1, and setDeviceId(7) makes it 7.
      DeviceInfo2.setType(this.event, deviceId == null ? -1 : deviceId);
      return this;
    }

    public Builder setServiceName(String serviceName) {
      DeviceInfo2.setDeviceName(this.event, serviceName);
      return this;
    }

    public Builder setLabel(String propertyName) {
      DeviceInfo2.setModel(this.event, propertyName);
      return this;
    }

    public Builder setModel(ServiceValue value) {
      DeviceInfo2.setAddress(this.event, value);
      return this;
    }

    public Builder setTimestamp(long timestamp) {
      // firmwareVersion is a String, so the long is stored as decimal text; 1500L reads back as
      // "1500".
      DeviceInfo2.setFirmwareVersion(this.event, String.valueOf(timestamp));
      return this;
    }

    public Builder setDeviceName(String text) {
      DeviceInfo2.setDescription(this.event, text);
      return this;
    }

    public Builder setName(String name) {
      DeviceInfo2.setVendor(this.event, name);
      return this;
    }

    public Builder setClassName(String className) {
      DeviceInfo2.setSerialNumber(this.event, className);
      return this;
    }

    /**
     * Forwards to setDeviceId, so the value goes into type (with null becoming -1), not into
     * serialNumber.
     */
    public Builder setSerialNumber(Integer deviceId) {
      return setDeviceId(deviceId);
    }

    /**
     * Forwards to setServiceName, so the text goes into deviceName and count is left unchanged.
     */
    public Builder setCount(String serviceName) {
      return setServiceName(serviceName);
    }

    /**
     * These three builder methods write reason, errorCode and errorMessage directly, because there
     * are no static setters for them.
     */
    public Builder setReason(int reason) {
      this.event.reason = reason;
      return this;
    }

    public Builder setErrorCode(int errorCode) {
      this.event.errorCode = errorCode;
      return this;
    }

    public Builder setErrorMessage(String errorMessage) {
      this.event.errorMessage = errorMessage;
      return this;
    }

    public Builder withFirmwareVersion(String firmwareVersion) {
      DeviceInfo2.setFirmwareVersion(this.event, firmwareVersion);
      return this;
    }
  }

  /**
   * Written only through the builder's setReason, setErrorCode and setErrorMessage; the two ints
   * read -1 until then.
   */
  public int reason = -1;
  public int errorCode = -1;
  public String errorMessage;

  /**
   * The property a property event is about (see Builder.setLabel).
   */
  public String getPropertyName() {
    return this.model;
  }

  /**
   * The new value of a property event (see Builder.setModel).
   */
  public ServiceValue getValue() {
    return this.address;
  }

  public int getReason() {
    return this.reason;
  }

  public int getErrorCode() {
    return this.errorCode;
  }

  public String getErrorMessage() {
    return this.errorMessage;
  }

  public DeviceInfo2(DeviceEvent device)
  {
    super(device);
  }

  public static Builder newBuilder(DeviceEvent device) {
    return new Builder(device);
  }

  public String getSerialNumber() {
    return this.serialNumber;
  }
  public int getType() {
    return this.type;
  }

  public String getVendor() {
    return this.vendor;
  }

  public int getPriority() {
    return this.priority;
  }

  public String getLabel() {
    return this.label;
  }

  public String getModel() {
    return this.model;
  }

  public ServiceValue getAddress() {
    return this.address;
  }

  public int getCount() {
    return this.count;
  }

  public String getDeviceName() {
    return this.deviceName;
  }

  public String getDescription() {
    return this.description;
  }

  public String getFirmwareVersion() {
    return this.firmwareVersion;
  }

  /**
   * Each static setter takes the event as its first argument and writes one field without checks;
   * a null event throws NullPointerException.
   */
  public static void setSerialNumber(DeviceInfo2 device, String value) {
    device.serialNumber = value;
  }

  public static void setType(DeviceInfo2 device, int value) {
    device.type = value;
  }

  public static void setVendor(DeviceInfo2 device, String value) {
    device.vendor = value;
  }

  public static void setPriority(DeviceInfo2 device, int value) {
    device.priority = value;
  }

  public static void setLabel(DeviceInfo2 device, String value) {
    device.label = value;
  }

  public static void setModel(DeviceInfo2 device, String value) {
    device.model = value;
  }

  public static void setAddress(DeviceInfo2 device, ServiceValue value) {
    device.address = value;
  }

  public static void setCount(DeviceInfo2 device, int value) {
    device.count = value;
  }

  public static void setDeviceName(DeviceInfo2 device, String value) {
    device.deviceName = value;
  }
  public static void setDescription(DeviceInfo2 device, String value) {
    device.description = value;
  }

  public static void setFirmwareVersion(DeviceInfo2 device, String value) {
    device.firmwareVersion = value;
  }

    /**
     * The event's kind, as the presenters switch on it.
     */
    public DeviceEvent getAction() {
        return getEventType();
    }

  /**
   * The device the event is about (see Builder.setDeviceId).
   */
  public int getDeviceId() {
    return this.type;
  }
}
