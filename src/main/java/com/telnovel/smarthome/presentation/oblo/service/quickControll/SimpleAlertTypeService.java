/*
 * Shows a device's alert-type property as a spinner whose button label is the option at the
 * property's current integer value. Each update reads the property fresh from the inherited
 * service map and looks the button up again before setting its text.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds2;

import app.devices.ui.RuleUiHelper;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SpinnerServiceView;

import logging.Logger2;

import java.util.ArrayList;

@ObloServiceView(names = SimpleAlertTypeService.TYPE, property = SimpleAlertTypeService.PROP_ALERT_TYPE, type = SimpleAlertTypeService.TYPE)
public class SimpleAlertTypeService extends SpinnerServiceView {

    public static final String TYPE = "SimpleAlertService";

    public static final String PROP_ALERT_TYPE = "PropAlertType";

    private Logger2 mLogger = Logger2.forClass(SimpleAlertTypeService.class);

    public SimpleAlertTypeService(Context context) {
        super(context, TYPE, PROP_ALERT_TYPE);
    }

    @Override
    public void updateService() {
        mLogger.debug("updateService: ");
        // When the selected property is absent, nothing changes and the button keeps its previous
        // label.
        if (service.getPropertyMap().containsKey(selectedProperty)) {
            DeviceProperty deviceProperty = service.getPropertyMap().get(selectedProperty);
            mItems = new ArrayList<>();
            mItems = RuleUiHelper.buildItemLabelsAt(deviceProperty, deviceId);
            // The property value is used directly as a list index. For example, a value of 2
            // selects the third label, and a value outside the label list makes get throw.
            mSelectedPosition = deviceProperty.getValue().asInt();

            mSpinnerButton = findViewById(ResourceIds2.serviceSpinnerButton);
            mSpinnerButton.setText(mItems.get(mSelectedPosition));
        }
    }
}
