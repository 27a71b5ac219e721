/*
 * Shows a gas sensor tile with Yes or No for the boolean Detected property and an icon chosen by
 * the Type property. updateService first fills the value text when Detected exists, then picks the
 * icon when Type exists, and finally updates title visibility. The two blocks run independently,
 * so Type alone still changes the icon. The annotation maps several co and endpoint aliases to the
 * GasService type.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

import logging.Logger2;

@ObloServiceView(names = {GasService.TYPE, "co0", "co2", "co3", "co22", "co23", "GasService_Endpoint_2", "GasService_Endpoint_3"}, property = "Detected", type = GasService.TYPE)
public class GasService extends SensorWithUnitService {

    private Logger2 mLogger = Logger2.forClass(GasService.class);

    public static final String TYPE = "GasService";

    private static final String PROP_GAS_STATE = "Detected";
    // Property whose option label is read into gasValue and whose raw value string chooses the
    // icon.
    private static final String PROP_TYPE = "Type";


    public GasService(Context context) {
        super(context, PROP_GAS_STATE, TYPE, false);
        super.setContentDescriptions(TYPE);
    }

    @Override
    public void setImageResource() {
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
            // Stays empty when the service has no Type property.
            String gasValue = "";

            // get selected gas type option
            //------------------------
            if (service.getPropertyMap().containsKey(PROP_TYPE)) {
                DeviceProperty propertyType = service.getPropertyMap().get(PROP_TYPE);
                // The value's index picks an entry from the options list; an index outside that
                // list makes get throw.
                gasValue = propertyType.getOptions().get(propertyType.getValue().getIndex()).asString();
            }

            DeviceProperty property = service.getPropertyMap().get(PROP_GAS_STATE);
            boolean boolValue = property.getValue().asBoolean();
            String formattedValue = "";

            // The displayed text depends only on boolValue: every true path yields the Yes string
            // and every false path yields the No string, whatever getSmart() returns or gasValue
            // holds.
            if (boolValue) {
                if (getSmart() != null) {
                    formattedValue = getContext().getString(StringIds2.stringIdYes);
                } else {
                    if (gasValue.equals("")) {
                        formattedValue = getContext().getString(StringIds2.stringIdYes);
                    } else {
                        formattedValue = getContext().getString(StringIds2.stringIdYes);
                    }
                }
            } else {
                if (getSmart() != null) {
                    formattedValue = getContext().getString(StringIds2.stringIdNo);
                } else {
                    if (gasValue.equals("")) {
                        formattedValue = getContext().getString(StringIds2.stringIdNo);
                    } else {
                        formattedValue = getContext().getString(StringIds2.stringIdNo);
                    }
                }
            }
            // The strings were resolved through getContext() above, so setText receives text here
            // rather than a resource id.
            sensorValue.setText(formattedValue);
        }

        // set image that corresponds to gas sensor type
        // ---------------------------------------------
        if (service.getPropertyMap().containsKey(PROP_TYPE)) {
            DeviceProperty typeProp = service.getPropertyMap().get(PROP_TYPE);
            // Compares the raw value string, not the option label: "1" shows resourceIdGasType1,
            // "3" shows resourceIdGasType3, and "2" or any other value falls back to
            // resourceIdGas.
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
        // Runs whether or not either property was present.
        setServiceTitleVisibility();
        mLogger.verbose("<--- updateService() ");
    }
}
