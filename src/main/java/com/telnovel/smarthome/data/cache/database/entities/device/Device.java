/*
 * Caches one device from a DeviceResponse, keyed by prefix and device id. fromResponses converts a
 * batch through EntityConverter with one shared prefix, then gives every resulting device the same
 * room id, since init never sets roomId. init copies identity, firmware, manufacturer, model,
 * status and service states. It turns a missing bus id into -1 and wraps status info in an
 * OhmStatusDto only when that info is present.
 */
package com.telnovel.smarthome.data.cache.database.entities.device;

import app.database.EntityConverter;
import app.database.Unwrappable;

import app.smarthome.model.ColonParsedBase;

import devicemodel.OhmStatusDto;

import com.smarthome.stratus.mqtt.responses.ohm.DeviceResponse;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class Device extends ColonParsedBase implements Unwrappable<DeviceResponse> {

    private static final String DELIMITER = ":";

    public static Device[] fromResponses(Collection<DeviceResponse> responses, String prefix, Integer roomId) {
        List<Device> vals = EntityConverter.convertToEntities(responses, prefix, Device.class, DeviceResponse.class);
        // This loop has to run after conversion because init leaves roomId unset; a null roomId is
        // copied as it is.
        for (Device device : vals) {
            device.roomId = roomId;
        }
        return vals.toArray(new Device[0]);
    }

    public String cacheKey = "";

    public Integer deviceId;

    public String classname = "";

    public String name;

    public Integer busId = -1;

    public String firmwareVersion;

    public String manufacturer;

    public String modelName;

    public Boolean hidden;

    public Integer status;

    public OhmStatusDto details;

    public Integer roomId;

    public Map<String, Boolean> capabilities;

    /**
     * Prefix "home" and id 7 give "home:7"; init uses this for cacheKey.
     */
    public static String composeKey(String key, int id) {
        return key + DELIMITER + id;
    }

    @Override
    public DeviceResponse unwrap() {
        return null;
    }

    @Override
    public String toString() {
        // Null optional fields print as the text null; name and classname get the same result from
        // plain string concatenation.
        return "Device{" +
                "id:" + deviceId +
                ", classname:" + classname +
                ", name:" + name +
                ", status:" + (status != null ? status : "null") +
                ", busId:" + (busId != null ? busId : "null") +
                ", firmwareVersion:" + (firmwareVersion != null ? firmwareVersion : "null") +
                ", manufacturer:" + (manufacturer != null ? manufacturer : "null") +
                ", modelName:" + (modelName != null ? modelName : "null") +
                ", hidden:" + (hidden != null ? hidden : "null") +
                "}";
    }

    public void init(DeviceResponse from, String prefix) {

        // Initialization of composite id
        cacheKey = composeKey(prefix, from.getId());
        this.prefix = prefix;

        // Initialization of all properties
        deviceId = from.getId();
        classname = from.getClassName();
        name = from.getDeviceName();
        firmwareVersion = from.getFirmwareVersion();
        manufacturer = from.getManufacturer();
        modelName = from.getModelName();
        // -1 stands for a missing bus id and matches the field default, so busId is never null
        // after init.
        busId = from.getBusId() == null ? -1 : from.getBusId();
        status = from.getStatus();
        // details stays null rather than wrapping an absent status info.
        details = from.getStatusInfo() == null ? null : new OhmStatusDto(from.getStatusInfo());
        hidden = from.isHidden();
        capabilities = from.getServiceStates();
    }
}
