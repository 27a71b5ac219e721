package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.view.View;

import app.model2.DeviceProperty;
import app.util2.Labels;
import app.util2.ServiceUnits;

/**
 * Shows one numeric setting of a chart configuration service (a consumption threshold such as
 * "DayThresholdHigh"): its translated name, its value and the unit the service gives it.
 */
public abstract class ChartServiceBase extends SensorWithUnitService {

    public ChartServiceBase(Context context, String propertyName, String serviceType) {
        super(context, propertyName, serviceType, true);
        setContentDescriptions(serviceType);
    }

    /** A setting has no sensor picture. */
    @Override
    public void setImageResource() {
        sensorImage.setVisibility(View.GONE);
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(Labels.translate(selectedProperty));
    }

    @Override
    public void updateService() {
        if (service.getPropertyMap().containsKey(selectedProperty)) {
            DeviceProperty prop = service.getPropertyMap().get(selectedProperty);
            sensorValue.setText(prop.getValue().getStringValue());
            sensorUnit.setText(ServiceUnits.getUnit(deviceId, service.getName(), selectedProperty, false));
        }
    }
}
