package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers;

import app.model2.DeviceProperty;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractSeekBarView;

import logging.Logger2;

/**
 * The service used to control dim service for remote controller. It is
 * extension of Abstract Seek Bar View since there is direct control
 * over the progress bar.
 * <p/>
 * An overriden method updates the service UI to reflect the state of the remote
 * controller.
 * <p/>
 * This service is part of quick control service group.
 * 
 * @see AbstractSeekBarView
 */
@ObloServiceView(names = "RCSmartConfigService", type = "RCSmartConfigService")
public class RemoteControllerConfigureDimService extends AbstractSeekBarView {

    private static final String TYPE = "RCSmartConfigService";

    private static final String PROPERTY_NAME = "DimStep";

    private static final Logger2 mLogger = Logger2.forClass(RemoteControllerConfigureDimService.class);

    /**
     * Initialize reference for Remote Controller Dim Service
     * 
     * @param context
     *            context of current application
     */
    public RemoteControllerConfigureDimService(Context context) {
        super(context, TYPE, PROPERTY_NAME, true);
    }

    @Override
    public void initFields() {
        // These IDs must exist in the remote controller dim layout inflated in onFinishInflate.
        // This view receives the seek bar changes.
        seekBar = findViewById(ResourceIds2.resourceIdSeekBar);
        seekBar.setOnSeekBarChangeListener(this);
        sensorValue = findViewById(ResourceIds2.resourceIdSensorValue);
        sensorUnit = findViewById(ResourceIds2.resourceIdSensorUnit);
        mSliderText = findViewById(ResourceIds2.resourceIdSliderText);
        mSliderText.setText(defaultText);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated into this view twice if onFinishInflate
        // runs again. Inflation happens before the super call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.layoutRemoteControllerDim, this);
        }
        super.onFinishInflate();
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");

        setProgressBarText(getResources().getString(StringIds2.stringIdProgressText));
        // Clears the default slider text set in initFields on every update.
        setSliderText("");

        // While the user holds the seek bar, incoming values are not applied so they do not fight
        // the drag. Without a DimStep property the progress is left as it was.
        if (!isSeekBarPressed) {
            if (service.getPropertyMap().containsKey(PROPERTY_NAME)) {
                DeviceProperty dp = service.getPropertyMap().get(PROPERTY_NAME);
                setProgress(dp.getValue().doubleValue());
            }
        }

        setViewForDashboard();
        mLogger.verbose("<--- updateService() ");
    }
}
