/*
 * Dashboard slider for a dimmer's Level property, labelled with the dim slider text and with no
 * associated light service. Each update reads the range from the property's first two options and
 * the position from its value, unless the user is dragging. It then applies the dashboard layout.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import app.json.ServiceValue;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SliderServiceView;

import logging.Logger2;

import java.util.List;

@ObloServiceView(names = {DimServiceRightTextDashboard.TYPE}, type = DimServiceRightTextDashboard.TYPE)
public class DimServiceRightTextDashboard extends SliderServiceView {
    public static final String PROP_DIM_LEVEL = "Level";
    public static final String TYPE = "DimService";
    private Logger2 mLogger = Logger2.forClass(DimServiceRightTextDashboard.class);

    public DimServiceRightTextDashboard(Context context) {
        super(context, TYPE, PROP_DIM_LEVEL, true);
        setRoundValue(true);
        String sliderText = getResources().getString(StringIds2.dim_slider_text);
        setSliderText(sliderText);
    }

    @Override
    public void updateService() {
        if (!isSeekBarPressed) {
            if (service.getPropertyMap().containsKey(PROP_DIM_LEVEL)) {
                DeviceProperty deviceProperty = service.getPropertyMap().get(PROP_DIM_LEVEL);
                List<ServiceValue> options = deviceProperty.getOptions();
                // The options list is read as minimum at index 0 and maximum at index 1; a list
                // with fewer than two entries throws.
                setMin(options.get(0).getIntValue());
                setMax(options.get(1).getIntValue());
                try {
                    // A non-numeric value is caught, logged as a warning, and the slider keeps its
                    // previous position.
                    double progress = deviceProperty.getValue().getDoubleValue();
                    setProgress(progress);
                } catch (NumberFormatException e) {
                    mLogger.warning("updateService: bad value");
                }
            }
        } else {
            mLogger.debug("updateService: SeekBar is pressed");
        }
        // Applied whether or not the value was updated, including while the seek bar is pressed.
        setViewForDashboard();
    }
}
