/*
 * Shows a pressure device's leak flag as one line of text. On each update, updateService reads the
 * boolean Leak property from the service's property map. It then writes a localized label followed
 * by either the leak-detected or the no-leak string into sensorValue.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds;

import app.model2.DeviceProperty;

import android.content.Context;
import android.view.Gravity;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.TextServiceView;

import logging.Logger2;

@ObloServiceView(names = PressureInfoService.TYPE,
        property = PressureInfoService.PROP_LEAK,
        type = PressureInfoService.TYPE)
public class PressureInfoService extends TextServiceView
{
    public static final String TYPE = "PressureInfoService";
    public static final String PROP_LEAK = "Leak";

    private Logger2 mLogger = Logger2.forClass(PressureInfoService.class);

    public PressureInfoService(Context aContext)
    {
        super(aContext, TYPE, PROP_LEAK, true, false, "", Gravity.CENTER);
    }

    @Override
    public void updateService()
    {
        mLogger.verbose("---> updateService()");

        // When the Leak property is absent, the text is not touched, so the previous reading stays
        // on screen.
        if (service.getPropertyMap().containsKey(PROP_LEAK))
        {
            sensorValue.setText(getResources().getString(StringIds.pressureLeak) + ": " +
                    (service.getPropertyMap().get(PROP_LEAK).getValue().getAsBoolean() ? getResources().getString(StringIds.leakDetected) : getResources().getString(StringIds.noLeak)));
        }


        mLogger.verbose("<--- updateService() ");
    }
}
