/*
 * Describes one value to set on a device: the service and property, the ServiceValue to apply, a
 * priority and two display flags. The constructors differ only in which of these they set, and
 * anything they omit keeps its default. ActionSetDevice reads the service name, property and value
 * to find and update the device property.
 */
package app.automation;

import app.json.ServiceValue;

public class ActionSetDeviceSettings implements Cloneable {

    public String property;
    public String serviceName;
    public String serviceType;
    public ServiceValue value;
    /**
     * Stays -1 unless a constructor that takes a priority, or setPriority, sets it.
     */
    public int priority = -1;
    /**
     * Both flags default to true; only the six-argument constructor or the setters change them.
     */
    public boolean enabled = true;
    public boolean enabledInSummary = true;

    public ActionSetDeviceSettings(String serviceName, String property, ServiceValue value) {
        this.property = property;
        this.serviceName = serviceName;
        this.value = value;
    }


    public ActionSetDeviceSettings(String serviceName, String property, ServiceValue value, int priority) {
        this.property = property;
        this.serviceName = serviceName;
        this.value = value;
        this.priority = priority;
    }


    public ActionSetDeviceSettings(String serviceName, String serviceType, String property, ServiceValue value) {
        this.property = property;
        this.serviceName = serviceName;
        this.serviceType = serviceType;
        this.value = value;
    }

    public ActionSetDeviceSettings(String serviceName, String serviceType, String property, ServiceValue value, int priority) {
        this.property = property;
        this.serviceName = serviceName;
        this.serviceType = serviceType;
        this.value = value;
        this.priority = priority;
    }

    public ActionSetDeviceSettings(String serviceName, String serviceType, String property, ServiceValue value, int priority, boolean showInSummary) {
        this.property = property;
        this.serviceName = serviceName;
        this.serviceType = serviceType;
        this.value = value;
        this.priority = priority;
        enabledInSummary = showInSummary;
    }

    /**
     * Leaves every string and the value null and keeps the field defaults; clone starts from here.
     */
    public ActionSetDeviceSettings() {

    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setValue(ServiceValue val) {
        this.value = val;
    }

    /**
     * Copies every field, but value is the same ServiceValue object, not a copy.
     */
    public ActionSetDeviceSettings clone() {
        ActionSetDeviceSettings settings = new ActionSetDeviceSettings();
        settings.setServiceName(serviceName);
        settings.setServiceType(serviceType);
        settings.setProperty(property);
        settings.setValue(value);
        settings.setPriority(priority);
        settings.setEnabled(enabled);
        settings.setEnabledInSummary(enabledInSummary);

        return settings;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Returns the same field as getProperty.
     */
    public String getPropertyName() {
        return property;
    }

    public String getProperty() {
        return property;
    }

    /**
     * Equality uses only service name and property, so two settings with different values or
     * priorities are equal. A null service name or property on the argument throws
     * NullPointerException, and a non-settings argument throws ClassCastException.
     */
    public boolean equals(Object o) {
        if (o != null) {
            ActionSetDeviceSettings settings = (ActionSetDeviceSettings) o;
            if (settings.getServiceName().equals(serviceName) &&
                    settings.getProperty().equals(property)) {
                return true;
            }
        }
        return false;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public ServiceValue getValue() {
        return this.value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isEnabledInSummary() {
        return enabledInSummary;
    }

    public String toString() {
        return "ActionSetDeviceSettings{" +
                "property='" + property + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", value=" + value +
                ", priority=" + priority +
                ", enabled=" + enabled +
                ", enabledInSummary=" + enabledInSummary +
                '}';
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabledInSummary(boolean enabledInSummary) {
        this.enabledInSummary = enabledInSummary;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
