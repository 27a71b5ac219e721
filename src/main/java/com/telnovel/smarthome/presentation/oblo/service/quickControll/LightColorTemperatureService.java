/*
 * Shows a light's colour temperature as a slider. updateService reads the Temperature property,
 * takes its first two options as the slider minimum and maximum and its value as the progress. It
 * skips all of this while the user holds the seek bar, so incoming data does not move the thumb
 * mid-drag. The dashboard view is refreshed on every call, pressed or not.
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

@ObloServiceView(names = LightColorTemperatureService.TYPE, type = LightColorTemperatureService.TYPE)
public class LightColorTemperatureService extends SliderServiceView {
    public static final String TYPE = "LightColorTemperatureService";
    public static final String PROP_COLOR_TEMPERATURE = "Temperature";

    private static final String LOG_TAG = "LightColorTemperatureSe";
    private Logger2 mLogger = null;

    @Override
    public void updateService() {
        if (!isSeekBarPressed) {

            if (service.getPropertyMap().containsKey(PROP_COLOR_TEMPERATURE)) {
                DeviceProperty property = service.getPropertyMap().get(PROP_COLOR_TEMPERATURE);
                List<ServiceValue> options = property.getOptions();
                // Assumes the options list holds at least two entries, minimum first and maximum
                // second; a shorter list throws IndexOutOfBoundsException.
                setMin(options.get(0).asInt());
                setMax(options.get(1).asInt());
                setProgress(property.getValue().asProgress());
            }

        } else {
            mLogger.debug("updateService: SeekBar is pressed");
        }
        setViewForDashboard();

    }

    public LightColorTemperatureService(Context context) {
        super(context, TYPE, PROP_COLOR_TEMPERATURE, true);
        mLogger = Logger2.forClass(LightColorTemperatureService.class);
        setSliderText(getResources().getString(StringIds2.stringIdColorTemperature));
    }
}
