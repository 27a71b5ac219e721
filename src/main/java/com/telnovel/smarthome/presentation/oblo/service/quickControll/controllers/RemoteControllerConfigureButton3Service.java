/*
 * Sets up the configuration row for the remote controller button registered as "buttonMap3". After
 * the base update, updateService shows the localized Button 3 label in mButtonName. It then builds
 * content descriptions for the name field and the device list from that label. Because the
 * descriptions come from the displayed text, they change with the app's language.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers;

import app.res.StringIds2;
import app.util2.ContentDescriber;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.RemoteControllerButtonConfigureBase;

import logging.Logger2;

@ObloServiceView(names = "buttonMap3", type = "RCSmartButtonMapService")
public class RemoteControllerConfigureButton3Service extends RemoteControllerButtonConfigureBase implements ContentDescriber {

    private static final Logger2 mLogger = Logger2.forClass(RemoteControllerConfigureButton3Service.class);

    public RemoteControllerConfigureButton3Service(Context context) {
        super(context);
    }

    @Override
    public void updateService() {
        // The base update runs first so the label and descriptions set below are not replaced by
        // it.
        super.updateService();
        mLogger.verbose("---> updateService()");
        mButtonName.setText(getResources().getString(StringIds2.stringIdButton3));
        mLogger.verbose("<--- updateService() ");
        // The label is read back from the view, so the descriptions match exactly what is
        // displayed.
        setContentDescriptions(mButtonName.getText().toString());
    }

    @Override
    public void setContentDescriptions(String label, Object... objects) {
        // Only label is used; the extra objects are ignored. A label "B3" would give
        // "wallmote_B3_text_view" and "wallmote_B3_edit_text".
        mButtonName.setContentDescription(String.format("wallmote_%s_text_view", label));
        mDeviceList.setContentDescription(String.format("wallmote_%s_edit_text", label));
    }
}
