/*
 * Slider for a dimmer's Level property with an empty slider text and a LightService association.
 * updateService takes the slider range from the property's first two options and the position from
 * its value, skipping both while the user drags. It applies the dashboard layout on every update.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.json.ServiceValue;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractTextSliderView;

import logging.Logger2;

import java.util.List;

@ObloServiceView(names = {DimServiceRightText.TYPE}, type = DimServiceRightText.TYPE)
public class DimServiceRightText extends AbstractTextSliderView {
    public static final String PROP_DIM_LEVEL = "Level";
    public static final String TYPE = "DimService";
    private Logger2 mLogger = Logger2.forClass(DimServiceRightText.class);

    public DimServiceRightText(Context context) {
        super(context, PROP_DIM_LEVEL, TYPE, true, "LightService");
        setRoundValue(true);
        // An empty label leaves no text beside the slider.
        setSliderText("");
    }

    @Override
    public void updateService() {
        if (!isSeekBarPressed) {
            if (service.getPropertyMap().containsKey(PROP_DIM_LEVEL)) {
                DeviceProperty deviceProperty = service.getPropertyMap().get(PROP_DIM_LEVEL);
                List<ServiceValue> options = deviceProperty.getOptions();
                // Index 0 is taken as the minimum and index 1 as the maximum; fewer than two
                // options throws.
                setMin(options.get(0).getIntValue());
                setMax(options.get(1).getIntValue());
                try {
                    // A Level value that cannot be read as a number is logged and leaves the
                    // slider where it was.
                    double progress = deviceProperty.getValue().getDoubleValue();
                    setProgress(progress);
                } catch (NumberFormatException e) {
                    mLogger.warning("updateService: bad value");
                }
            }
        } else {
            mLogger.debug("updateService: SeekBar is pressed");
        }
        // Runs even while the slider is pressed, so the layout stays in dashboard form during a
        // drag.
        setViewForDashboard();
    }
}
