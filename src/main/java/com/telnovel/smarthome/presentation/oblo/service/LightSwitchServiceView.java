/*
 * Two image buttons switch a light on or off. Every click first sends ExecuteScene false to the
 * four preset services S1 to S4, then calls the subclass's on or off handler. The value it reports
 * is whether either button is activated.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.res.ResourceIds2;
import app.res.LayoutIds;

import logging.Logger2;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class LightSwitchServiceView extends DeviceControlView
        implements View.OnClickListener {
    private static final Logger2 mLogger = Logger2.forClass(LightSwitchServiceView.class);
    private static final String PROP_EXECUTE_SCENE = "ExecuteScene";
    protected ImageButton buttonLightOff;
    protected ImageButton buttonLightOn;
    private List<String> presetList = Arrays.asList(new String[]{"S1", "S2", "S3", "S4"});

    /**
     * Takes serviceName before deviceType, the reverse of the order passed to the superclass.
     */
    public LightSwitchServiceView(Context context, String serviceName, String deviceType) {
        super(context, deviceType, serviceName);
    }

    /**
     * Does nothing while actionSet is null. Otherwise it sends ExecuteScene false to each of the
     * four preset names, in list order.
     */
    public void disablePresetServices() {
        if (this.actionSet != null) {
            Iterator<String> iterator = this.presetList.iterator();
            while (iterator.hasNext())
                sendChangePropertyCommand(iterator.next(), PROP_EXECUTE_SCENE, new PrimitiveValue(Boolean.FALSE), false);
        }
    }

    public ServiceValue getCurrentServiceValue() {
        // True when either button is activated, so the value tells whether one of the two states
        // is shown, not which one.
        PrimitiveValue value = new PrimitiveValue(Boolean.valueOf(this.buttonLightOn.isActivated() || this.buttonLightOff.isActivated()));
        StringBuilder message = new StringBuilder().append("getCurrentServiceValue: ").append(value);
        mLogger.debug(message.toString());
        return value;
    }

    public void initFields() {
        this.buttonLightOn = findViewById(ResourceIds2.buttonLightOn);
        this.buttonLightOff = findViewById(ResourceIds2.buttonLightOff);
        this.buttonLightOn.setOnClickListener(this);
        this.buttonLightOff.setOnClickListener(this);
    }

    /**
     * Final, so subclasses cannot skip the preset reset that comes before the matching handler. A
     * view id other than the two buttons gets only the reset.
     */
    public final void onClick(View button) {
        disablePresetServices();
        if (button.getId() == ResourceIds2.buttonLightOn) {
            onLightOnButtonClick();
        } else if (button.getId() == ResourceIds2.buttonLightOff) {
            onLightOffButtonClick();
        }
    }

    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.lightSwitchServiceView, this);
        }
        super.onFinishInflate();
    }

    public abstract void onLightOffButtonClick();

    public abstract void onLightOnButtonClick();
}
