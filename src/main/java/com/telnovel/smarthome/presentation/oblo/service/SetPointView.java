package com.telnovel.smarthome.presentation.oblo.service;

import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import logging.Logger2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.SetPointArrowControl;

/**
 * SetPointView class extends DeviceControlView and displays a set point arrow control.
 */
public abstract class SetPointView extends DeviceControlView implements SetPointArrowControl.OnDataChangedListener{

    private static final Logger2 mLogger = Logger2.forClass(SetPointView.class);
    /**
     * Null until initFields runs. Every method below dereferences it, so call them only after
     * inflation and initFields.
     */
    private SetPointArrowControl setPointControl = null;
    private final String propertyNameSecondary;

    public SetPointView(Context context, String deviceName, String propertyName, String secondPropertyName){
        super(context, propertyName, deviceName);
        propertyNameSecondary = secondPropertyName;
    }

    /**
     * Half alpha marks the control as disabled while its buttons ignore clicks.
     */
    public void enableControls(boolean enable) {
        setPointControl.setButtonsClickable(enable);
        setPointControl.setAlpha(enable ? 1f : 0.5f);
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Reports the control's current point value, not the last value sent.
        PrimitiveValue primitiveValue = new PrimitiveValue(this.setPointControl.getPointValue());
        mLogger.debug("getCurrentServiceValue: " + primitiveValue);
        return primitiveValue;
    }

    @Override
    public void initFields() {
        setPointControl = findViewById(ResourceIds2.setPointArrowControl);
        setPointControl.setOnDataChangedListener(this);
    }

    @Override
    public void onDataChanged(double actualValue, double deltaValue) {
        mLogger.debug("onDataChanged: " + actualValue);
        // deltaValue is ignored. Every change sends the new absolute value for this service's
        // selected property.
        sendChangePropertyCommand(service.getName(), selectedProperty, new PrimitiveValue(Double.valueOf(actualValue)), false);
    }

    @Override
    public void onFinishInflate() {
        if(!alreadyInflated_) {
            alreadyInflated_ = true;
            // The guard stops a second inflation if onFinishInflate runs again.
            inflate(getContext(), LayoutIds.set_point_view, this);
        }
        super.onFinishInflate();
    }

    /**
     * Set current property's value in SetPoint Control.
     * @param value - property's value to be set in SetPoint Control.
     */
    public void setCurrentValue(Double value){
        this.setPointControl.setCurrentValue(value);
    }

    /**
     * Set maximum value for SetPoint Control.
     * @param mValue - max value.
     */
    public void setMax(Integer mValue) {
        this.setPointControl.setMax(mValue);
    }

    /**
     * Set minimum value for SetPoint Control.
     * @param mValue - min value.
     */
    public void setMin(int mValue){
        this.setPointControl.setMin(mValue);
    }

    /**
     * Set point value for SetPoint Control.
     * @param someValue - point value.
     */
    public void setPointValue(Double someValue) {
        this.setPointControl.setPointValue(someValue);
    }

    /**
     * Set step value for SetPoint Control.
     * @param bigValue - double number.
     */
    public void setStep(double bigValue) {
        this.setPointControl.setStep(bigValue);
    }

    /**
     * Set unit string for SetPoint Control (i.e. °C)
     * @param value - unit string
     */
    public void setUnit(String value) {
        this.setPointControl.setUnit(value);
    }

    public void setViewForDashboard() {
        // Passes the favorite flag so the control can choose its dashboard appearance.
        this.setPointControl.setViewForDashboard(isFavorite());
    }

}
