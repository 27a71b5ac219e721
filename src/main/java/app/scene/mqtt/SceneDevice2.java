package app.scene.mqtt;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import app.json.ServiceValue;

/**
 * One device action in a scene: which device, which service and property to set, and the value to
 * write, each under its alias.
 */
public class SceneDevice2 {
    @SerializedAlias("device_id")
    @SerializeOptions
    private Integer deviceId;
    @SerializedAlias("property_name")
    @SerializeOptions
    private String propertyName;
    @SerializedAlias("service_name")
    @SerializeOptions
    private String serviceName;
    @SerializedAlias("device_value")
    @SerializeOptions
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
