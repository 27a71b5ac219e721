/*
 * Applies the same colour-temperature slider logic as LightColorTemperatureService, but built on
 * AbstractTextSliderView with an empty slider label and a K unit shown beside the value. The
 * annotation registers it under the same type string as LightColorTemperatureService. Updates are
 * skipped while the seek bar is pressed, and the dashboard view is refreshed on every call.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.json.ServiceValue;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractTextSliderView;

import logging.Logger2;

import java.util.List;

@ObloServiceView(names = LightColorTemperatureService.TYPE, type = LightColorTemperatureService.TYPE)
public class LightColorTemperatureServiceRightText extends AbstractTextSliderView {
    public static final String TYPE = "LightColorTemperatureService";
    public static final String PROP_COLOR_TEMPERATURE = "Temperature";

    private static final String LOG_TAG = "LightColorTemperatureSe";
    private Logger2 mLogger = null;

    @Override
    public void updateService() {
        if (!isSeekBarPressed) {

            if (service.getPropertyMap().containsKey(PROP_COLOR_TEMPERATURE)) {
                DeviceProperty property = service.getPropertyMap().get(PROP_COLOR_TEMPERATURE);
                // Option 0 becomes the slider minimum and option 1 the maximum, so a list shorter
                // than two throws.
                List<ServiceValue> options = property.getOptions();
                setMin(options.get(0).asInt());
                setMax(options.get(1).asInt());
                setProgress(property.getValue().asProgress());
            }

        } else {
            mLogger.debug("updateService: SeekBar is pressed");
        }
        setViewForDashboard();
    }

    public LightColorTemperatureServiceRightText(Context context) {
        super(context, PROP_COLOR_TEMPERATURE, TYPE, true, "");
        setRoundValue(true);
        mLogger = Logger2.forClass(LightColorTemperatureServiceRightText.class);
        setSliderText("");
        // sensorUnit is used after the super call, so the base constructor must already have
        // created it.
        sensorUnit.setText("K");
    }
}
