/*
 * Sensor view for a button, built on SensorService with the property name "Button" and the TYPE
 * constant that also appears in its annotation. It sets the button image and, on updates, only
 * logs.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorService;

import logging.Logger2;

/**
 * Button
 */
@ObloServiceView(names = {"ButtonService", "Button1"}, type = ButtonService.TYPE)
public class ButtonService extends SensorService {
    public static final String PROP_NAME_BUTTON = "Button";

    public final static String TYPE = "ButtonService";
    private Logger2 mLogger = null;

    public ButtonService(Context context) {
        super(context, PROP_NAME_BUTTON, TYPE);
        mLogger = Logger2.forClass(ButtonService.class);
    }

    @Override
    public void setImageResource() {
        sensorImage.setImageResource(ResourceIds.buttonImage);
    }

    // No property is read here, so incoming button values change nothing on screen through this
    // method.
    @Override
    public void updateService() {
        mLogger.debug("updateService: ");
    }
}
