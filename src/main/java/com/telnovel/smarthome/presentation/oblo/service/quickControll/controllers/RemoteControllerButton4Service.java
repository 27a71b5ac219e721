/*
 * Labels the remote controller button registered as "buttonMap4". updateService lets the base
 * class refresh first and then sets the button text to the localized Button 4 string.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.RemoteControllerButtonBaseService;

@ObloServiceView(names = "buttonMap4", type = "RCSmartButtonMapService")
public class RemoteControllerButton4Service extends RemoteControllerButtonBaseService {

    public RemoteControllerButton4Service(Context context) {
        super(context);
    }

    @Override
    public void updateService() {
        super.updateService();
        // This runs after the base update, so the fixed label replaces any text the base update
        // set.
        mRemoteControllerButton.setText(getResources().getString(StringIds2.stringIdButton4));
    }
}
