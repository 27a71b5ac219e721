package app.scene.mqtt;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * One property setting. The value is always carried as a string, under the keys property,
 * service_name and value.
 */
public class PropertyValue {
    @SerializedAlias("property")
    @SerializeOptions
    private String property;
    @SerializedAlias("service_name")
    @SerializeOptions
    private String serviceName;
    @SerializedAlias("value")
    @SerializeOptions
    private String value;

    public String getProperty() {
        return property;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getValue() {
        return value;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
