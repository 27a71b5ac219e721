/*
 * Shows, inside a button-list service view, the devices listed in the service's "Objects" property
 * and hides the list when there are none. updateService reads that property and hands it to
 * extractDeviceListFromProperty, which parses it into LocalizedValue entries and resolves each id
 * through DeviceCacheManager. It keeps only devices whose entry is enabled. The result fills the
 * inherited adapter and switches between the button list and the empty-list text. The service
 * reports a constant false value and no scene settings.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.type;

import app.DeviceCacheManager;

import app.json.JsonParser;
import app.json.JsonPayloadBuilder;
import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.model2.DeviceProperty;
import app.model2.LocalizedValue;
import app.model2.ObloDevice;

import android.content.Context;
import android.view.View;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.service.DeviceButtonListServiceView;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public abstract class RemoteControllerSeeMoreButtonBaseService extends DeviceButtonListServiceView {

    /**
     * Service type name passed to the superclass constructor together with "State".
     */
    private static final String TYPE = "RCSmartButtonMapService";
    /**
     * Key in the service property map that holds the JSON array of device entries.
     */
    private static final String PROPERTY_NAME = "Objects";

    private Logger2 mLogger = Logger2.forClass(RemoteControllerSeeMoreButtonBaseService.class);

    public RemoteControllerSeeMoreButtonBaseService(Context context) {
        super(context, "State", TYPE);
    }

    /**
     * Builds the visible device list in entry order; entries whose id has no device in the cache
     * are skipped. An empty JSON array yields an empty list.
     */
    private List<ObloDevice> extractDeviceListFromProperty(DeviceProperty property) {
        List<ObloDevice> availableDevices = new ArrayList<>();
        JsonParser jsonParser = new JsonParser();
        LocalizedValue[] localizedValues;

        // The value can hold either a parsed JSON element or a raw JSON string, so the parser is
        // fed whichever form it carries.
        if (property.getValue() instanceof JsonPayloadBuilder) {
            localizedValues = jsonParser.fromJson(property.getValue().getJsonElement(), LocalizedValue[].class);
        } else {
            localizedValues = jsonParser.fromJson(property.getValue().getJsonString(), LocalizedValue[].class);
        }
        for (LocalizedValue value : localizedValues) {
            int deviceId;
            // A JSON number may arrive as a Double, for example 12.0, which becomes 12; any other
            // id type is cast to Integer, and a null id fails on unboxing.
            if (value.getIdValue() instanceof Double) {
                deviceId = ((Double) value.getIdValue()).intValue();
            } else {
                deviceId = (Integer) value.getIdValue();
            }

            ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId);
            if (device == null) {
                continue;
            }
            // The entry's enabled flag is written onto the device object and then read back to
            // decide whether the device is kept.
            device.setUnsavedChanges(value.getEnabledFlag());
            if (device.isUnsavedChanges()) {
                availableDevices.add(device);
            }
        }
        return availableDevices;
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Always reports false; this view keeps no current value of its own.
        return new PrimitiveValue(false);
    }

    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings() {
        return new ArrayList<>();
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        if (service.getPropertyMap().containsKey(PROPERTY_NAME)) {
            DeviceProperty property = service.getPropertyMap().get(PROPERTY_NAME);
            List<ObloDevice> devices = extractDeviceListFromProperty(property);
            // The adapter is refreshed only when there is something to show; otherwise it keeps
            // its previous collection, but the list is hidden below.
            if (devices.size() > 0) {
                mAdapter.setCollection(devices);
            }
            // Exactly one of the device list and the empty-list message is visible once the
            // property has been read.
            mButtonDevices.setVisibility(devices.size() > 0 ? View.VISIBLE : View.GONE);
            mEmptyDevicesListText.setVisibility(devices.size() > 0 ? View.GONE : View.VISIBLE);
        }
        mLogger.verbose("<--- updateService() ");
    }
}
