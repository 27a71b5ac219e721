/*
 * Abstract control view that shows a volume control and turns its up and down actions into
 * property-change commands. It inflates the volumeControlView layout into itself once; initFields
 * then finds the VolumeViewControl and registers this view as its volume listener. Reads and
 * writes both go through that control, so initFields must have run before getCurrentServiceValue
 * or setVolumeValue is called.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;

import app.controls.VolumeCommandSender;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.VolumeViewControl;
import logging.Logger2;

abstract public class VolumeControlView extends DeviceControlView implements VolumeCommandSender {
    protected VolumeViewControl volumeViewControl;
    private static final Logger2 mLogger = Logger2.forClass(VolumeControlView.class);

    //Initializes all necessary variables
    public VolumeControlView(Context context, String propertyName,String secondaryPropertyName)
    {
        super(context, propertyName,secondaryPropertyName);
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Reports the control's current volume, so the service value follows whatever the widget
        // holds.
        return new PrimitiveValue(volumeViewControl.getVolume());
    }

    @Override
    public void initFields() {
        mLogger.verbose("---> onViewChanged()");

        volumeViewControl = findViewById(ResourceIds2.volumeViewControl);
        volumeViewControl.setVolumeListener(this);
    }

    @Override
    public void onFinishInflate()
    {
        mLogger.verbose("---> onFinishInflate()");

        if(!alreadyInflated_) {
            // call inflate once
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.volumeControlView, this);
        }

        super.onFinishInflate();

        mLogger.verbose("<--- onFinishInflate() ");
    }

    //    *****************Actions****************************** //

    @Override
    public void sendVolumeDownCommand(int value) {
        // Both directions send the caller's value unchanged to the inherited selectedProperty; the
        // direction is carried only by the value the caller supplies.
        PrimitiveValue newPrimitiveValue = new PrimitiveValue(value);
        sendChangePropertyCommand(selectedProperty, newPrimitiveValue);
    }

    @Override
    public void sendVolumeUpCommand(int value) {
        PrimitiveValue newPrimitiveValue = new PrimitiveValue(value);
        sendChangePropertyCommand(selectedProperty, newPrimitiveValue);
    }

    /**
     * Pushes a value into the widget without calling sendChangePropertyCommand here.
     */
    public void setVolumeValue(int volume) {
        volumeViewControl.setVolume(volume);
    }
}
