/*
 * Places an AZC set point arrow control inside a device control view. The layout is inflated once,
 * and initFields binds the control and registers this view as its listener. Each value change the
 * control reports is sent straight away as a change command for the selected property.
 * getCurrentServiceValue reads the control's current point value. The setters pass range, step,
 * unit and dashboard mode straight to the control, so they need initFields to have run first.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import logging.Logger2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.SetPointArrowControlAZC;

/**
 * Device control view that displays the AZC set point arrow control.
 */
public abstract class SetPointAzcView extends DeviceControlView implements SetPointArrowControlAZC.OnDataChangedListener {

    private static final Logger2 mLogger = Logger2.forClass(SetPointAzcView.class);
    /**
     * Null until initFields binds it from the inflated layout; every method below dereferences it.
     */
    private SetPointArrowControlAZC setPointControl = null;

    public SetPointAzcView(Context context, String deviceName, String propertyName) {
        super(context, propertyName, deviceName);
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Wraps the control's current point value in a primitive value.
        PrimitiveValue primitiveValue = new PrimitiveValue(setPointControl.getPointValue());
        mLogger.debug("getCurrentServiceValue: " + primitiveValue);
        return primitiveValue;
    }

    @Override
    public void initFields() {
        setPointControl = findViewById(ResourceIds2.setPointArrowControl);
        // From here on the control calls onDataChanged for each change.
        setPointControl.setOnDataChangedListener(this);
    }

    @Override
    public void onDataChanged(double actualValue, double deltaValue) {
        mLogger.debug("onDataChanged: " + actualValue);
        // Wraps the new value as a Double and sends it for the service's selected property,
        // passing false through to the base command.
        sendChangePropertyCommand(service.getName(), selectedProperty, new PrimitiveValue(Double.valueOf(actualValue)), false);
    }

    @Override
    public void onFinishInflate() {
        // The flag ensures set_point_azc_view is inflated into this view only once.
        if(!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.set_point_azc_view, this);
        }
        super.onFinishInflate();
    }

    public void setMax(Integer mValue) {
        this.setPointControl.setMax(mValue);
    }
    public void setMin(int mValue){
        this.setPointControl.setMin(mValue);
    }
    public void setPointValue(Double someValue) {
        this.setPointControl.setPointValue(someValue);
    }
    public void setStep(double bigValue) {
        this.setPointControl.setStep(bigValue);
    }

    public void setUnit(String value) {
        this.setPointControl.setUnit(value);
    }

    public void setViewForDashboard() {
        // The control's dashboard layout follows whether this view is marked favorite.
        this.setPointControl.setViewForDashboard(isFavorite());
    }
}
