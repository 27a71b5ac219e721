/*
 * Gson model of one device action in a SceneConfig: the device, the property and service to set,
 * and the ServiceValue to set it to. It has only setters, and any field not set stays null.
 */
package app.scene.mqtt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.json.ServiceValue;

public class SceneDevice2 {
    @SerializedName("device_id")
    @Expose
    private Integer deviceId;
    @SerializedName("property_name")
    @Expose
    private String propertyName;
    @SerializedName("service_name")
    @Expose
    private String serviceName;
    @SerializedName("device_value")
    @Expose
    private ServiceValue deviceValue;

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setDeviceValue(ServiceValue deviceValue) {
        this.deviceValue = deviceValue;
    }}
