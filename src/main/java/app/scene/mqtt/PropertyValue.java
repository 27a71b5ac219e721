/*
 * Gson model of one device setting: the property name, the service it belongs to under
 * service_name, and its value.
 */
package app.scene.mqtt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertyValue {
    @SerializedName("property")
    @Expose
    private String property;
    @SerializedName("service_name")
    @Expose
    private String serviceName;
    /**
     * The value is stored and sent as a String; no conversion happens in this class.
     */
    @SerializedName("value")
    @Expose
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
