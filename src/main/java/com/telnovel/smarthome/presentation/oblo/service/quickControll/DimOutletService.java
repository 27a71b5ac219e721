/*
 * Slider view for a dimmable outlet's "Level" property. On each update it takes its range and
 * position from the property unless the user is holding the slider, then refreshes the dashboard
 * view.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.json.ServiceValue;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SliderServiceView2;

import logging.Logger2;

import java.util.List;

/**
 * Displays the current brightness level of an dimmable outlet
 */
@ObloServiceView(names = {DimOutletService.TYPE}, type = DimOutletService.TYPE)
public class DimOutletService extends SliderServiceView2 {
    public static final String PROP_DIM_LEVEL = "Level";
    public static final String TYPE = "DimOutletService";
    private Logger2 mLogger = Logger2.forClass(DimOutletService.class);

    public DimOutletService(Context context) {
        super(context, DimOutletService.TYPE, PROP_DIM_LEVEL,false,"outlet0");
    }

    @Override
    public void updateService() {
        if(!isSeekBarPressed) {
            if (this.service.getPropertyMap().containsKey(PROP_DIM_LEVEL)) {
                DeviceProperty lightLevelProperty = this.service.getPropertyMap().get(PROP_DIM_LEVEL);

                // The first two options are the minimum and maximum, so options [0, 100] with
                // value 42 give a 0 to 100 slider set to 42.
                List<ServiceValue> serviceValues = lightLevelProperty.getOptions();
                setMin(serviceValues.get(0).asInt());
                setMax(serviceValues.get(1).asInt());
                setProgress(lightLevelProperty.getValue().asDouble());
            }
        } else
            mLogger.debug("updateService: SeekBar is pressed");
        // Runs in both branches, even while the slider is held.
        setViewForDashboard();
    }
}
