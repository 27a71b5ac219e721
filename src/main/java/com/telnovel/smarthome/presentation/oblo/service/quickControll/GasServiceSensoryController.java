/*
 * Shows a gas sensor as a SmartSensorService tile: Detected gives Yes or No, and the raw value of
 * the Type property picks the icon. Its TYPE and annotation aliases match GasService's.
 * updateService handles the value and icon blocks independently, so a Type property alone still
 * swaps the icon, and it makes no call to setServiceTitleVisibility.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SmartSensorService;

import logging.Logger2;

@ObloServiceView(names = {GasServiceSensoryController.TYPE, "co0", "co2", "co3", "co22", "co23", "GasService_Endpoint_2", "GasService_Endpoint_3"}, property = "Detected", type = GasServiceSensoryController.TYPE)
public class GasServiceSensoryController extends SmartSensorService {

    // The logger is created for GasService.class, so entries from this class carry that class's
    // name.
    private Logger2 mLogger = Logger2.forClass(GasService.class);

    public static final String TYPE = "GasService";

    private static final String PROP_GAS_STATE = "Detected";
    private static final String PROP_TYPE = "Type";


    public GasServiceSensoryController(Context context) {
        super(context, PROP_GAS_STATE, TYPE, false);
        super.setContentDescriptions(TYPE);
    }

    @Override
    public void setImageResource() {
        // updateService overwrites this icon whenever a Type property is present.
        sensorImage.setImageResource(ResourceIds.resourceIdGas);
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(StringIds2.stringIdGas);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        if (service.getPropertyMap().containsKey(PROP_GAS_STATE)) {
            String gasValue = "";

            // get selected gas type option
            //------------------------
            if (service.getPropertyMap().containsKey(PROP_TYPE)) {
                DeviceProperty propertyType = service.getPropertyMap().get(PROP_TYPE);
                // The value's index must fall inside the options list or get throws; with no Type
                // property, gasValue stays empty.
                gasValue = propertyType.getOptions().get(propertyType.getValue().getIndex()).asString();
            }

            DeviceProperty property = service.getPropertyMap().get(PROP_GAS_STATE);
            boolean boolValue = property.getValue().asBoolean();
            String formattedValue = "";

            // Both inner branches give the same string, so the text follows boolValue alone: true
            // shows Yes and false shows No.
            if (boolValue) {

                if (gasValue.equals("")) {
                    formattedValue = getContext().getString(StringIds2.stringIdYes);
                } else {
                    formattedValue = getContext().getString(StringIds2.stringIdYes);
                }

            } else {
                if (gasValue.equals("")) {
                    formattedValue = getContext().getString(StringIds2.stringIdNo);
                } else {
                    formattedValue = getContext().getString(StringIds2.stringIdNo);
                }
            }
            // Runs only when Detected exists; otherwise the previous value text remains.
            sensorValue.setText(formattedValue);
        }

        // set image that corresponds to gas sensor type
        // ---------------------------------------------
        if (service.getPropertyMap().containsKey(PROP_TYPE)) {
            DeviceProperty typeProp = service.getPropertyMap().get(PROP_TYPE);
            // The raw value string decides the icon: "1" and "3" have their own drawables, while
            // "2" and anything else use resourceIdGas, the same as the default icon.
            if (typeProp.getValue().asString().equals("1")) {
                sensorImage.setImageResource(ResourceIds.resourceIdGasType1);

            } else if (typeProp.getValue().asString().equals("2")) {
                sensorImage.setImageResource(ResourceIds.resourceIdGas);

            } else if (typeProp.getValue().asString().equals("3")) {
                sensorImage.setImageResource(ResourceIds.resourceIdGasType3);

            } else {
                sensorImage.setImageResource(ResourceIds.resourceIdGas);
            }
        }
        mLogger.verbose("<--- updateService() ");
    }
}
