/*
 * Base view for a set-point control with arrow buttons. The user adjusts a target value, and each
 * change is sent as a property command. The public setters pass limits, step, unit, text and
 * values straight to SetPointArrowControl, and getCurrentServiceValue reads the point value back.
 * Changes reported by the control arrive in onDataChanged, which sends them for the service's
 * selectedProperty.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;

import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import logging.Logger2;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.SetPointArrowControl;

/**
 * Don't use it directly! Use only its subclasses!
 */
public abstract class SetPointServiceView extends DeviceControlView implements SetPointArrowControl.OnDataChangedListener {

    private static final Logger2 mLogger = Logger2.forClass(SetPointServiceView.class);
    private final String propertyNameSecondary;
    private SetPointArrowControl setPointControl;

    public SetPointServiceView(Context context, String deviceId, String serviceName, String propertyNameSecondary) {
        super(context, serviceName, deviceId);
        this.propertyNameSecondary = propertyNameSecondary;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflated only once, guarded by alreadyInflated_, before the superclass handler runs.
            inflate(getContext(), LayoutIds.set_point_service, this);

        }

        super.onFinishInflate();
    }

    @Override
    public void initFields() {
        /* -------------------------------------------------
         * Initialization view components
         * ------------------------------------------------- */

        setPointControl = findViewById(ResourceIds2.set_point_control);
        // This view receives each value change reported by the control.
        setPointControl.setOnDataChangedListener(this);
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        PrimitiveValue retVal = new PrimitiveValue(setPointControl.getPointValue());
        mLogger.debug("getCurrentServiceValue: " + retVal);
        return retVal;
    }

    public void enableControls(boolean enabled) {
        setPointControl.setButtonsClickable(enabled);
        // Disabled controls stay visible but are drawn at half opacity, and their buttons no
        // longer respond to clicks.
        setPointControl.setAlpha(enabled ? 1f : 0.5f);
    }

    public void setMin(int min) {
        setPointControl.setMin(min);
    }

    public void setMax(Integer max) {
        setPointControl.setMax(max);
    }

    public void setStep(double step) {
        setPointControl.setStep(step);
    }

    public void setInProgressText(int inProgressText) {
        setPointControl.setInProgressText(inProgressText);
    }

    public void setUnit(String s) {
        setPointControl.setUnit(s);
    }

    public void setCurrentValue(Double currentValue) {
        setPointControl.setCurrentValue(currentValue);
    }

    public void setPointValue(Double currentValue) {
        setPointControl.setPointValue(currentValue);
    }

    public void setViewForDashboard() {
            // Tells the control whether this view is shown as a favourite.
            setPointControl.setViewForDashboard(isFavorite());
    }

    @Override
    public void onDataChanged(double value, double currentValue) {
        mLogger.debug("onDataChanged: " + value);
        // Only the new target value is sent, and currentValue is not used. The service and
        // selectedProperty come from DeviceControlView.
        sendChangePropertyCommand(service.getName(), selectedProperty, new PrimitiveValue(value), false);
    }
}
