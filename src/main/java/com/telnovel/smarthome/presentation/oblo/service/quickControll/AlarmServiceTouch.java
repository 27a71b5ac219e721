/*
 * Presents "AlarmService" as a ToggleService button whose background is replaced with the alarm
 * toggle drawable.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

import androidx.core.content.ContextCompat;

import logging.Logger2;

/**
 * View layer of AlarmService service.
 */
@ObloServiceView(names = {"AlarmService"}, type = "AlarmService")
public class AlarmServiceTouch extends ToggleService {

    // Logger instance
    private Logger2 mLogger = null;

    /**
     * Creates a new instance of AlarmServiceTouch
     */
    public AlarmServiceTouch(Context context) {
        super(context);
        mLogger = Logger2.forClass(AlarmServiceTouch.class);
        mLogger.debug("AlarmServiceTouch: constructor");

        // Runs after super(context), so the ToggleService part is already constructed. The
        // drawable is loaded through ContextCompat from the context passed in.
        toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(context, ResourceIds.resourceIdAlarmToggleBackground));
    }
}
