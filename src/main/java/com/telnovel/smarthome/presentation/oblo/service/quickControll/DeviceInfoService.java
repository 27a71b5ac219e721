/*
 * Two-row information view showing a device's model identifier and manufacturer name in the row
 * slots of TwoPropertyServiceView. Each row gets its own label from the string resources.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.TwoPropertyServiceView;

/**
 * DeviceInfo
 */
@ObloServiceView(names = {"DeviceInfoService"}, type = "DeviceInfoService")
public class DeviceInfoService extends TwoPropertyServiceView {
    private final static String PROP_MODEL_ID = "ModelIdentifier";
    private final static String PROPERTY_NAME = "ManufacturerName";
    // The tag is the simple name of HueDeviceInfoService, and it is passed with the model property
    // name to the base constructor.
    private final static String LOG_TAG = HueDeviceInfoService.class.getSimpleName();

    public DeviceInfoService(Context context) {
        super(context, PROP_MODEL_ID, LOG_TAG);
    }

    @Override
    public void updateService() {
        // Each row is written only when its property is present and not null; otherwise the row
        // keeps whatever text it already had.
        if (this.service.getPropertyMap().containsKey(PROP_MODEL_ID)) {
            DeviceProperty lightLevelProperty = this.service.getPropertyMap().get(PROP_MODEL_ID);
            if(lightLevelProperty != null) {
                property1Name.setText(getContext().getText(StringIds2.modelIdentifierLabel));
                property1Value.setText(lightLevelProperty.getValue().asString());
            }
        }

        if (this.service.getPropertyMap().containsKey(PROPERTY_NAME)) {
            DeviceProperty lightLevelProperty = this.service.getPropertyMap().get(PROPERTY_NAME);
            if(lightLevelProperty != null) {
                property2Name.setText(getContext().getText(StringIds2.manufacturerNameLabel));
                property2Value.setText(lightLevelProperty.getValue().asString());
            }
        }
    }
}
