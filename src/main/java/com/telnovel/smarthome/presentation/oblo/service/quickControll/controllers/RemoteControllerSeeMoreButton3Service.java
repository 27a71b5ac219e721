/*
 * Shows the see-more row for the remote controller button registered as "buttonMap3".
 * updateService runs the base update, sets the localized Button 3 label and then sets a content
 * description taken from a fixed string resource.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers;

import app.res.StringIds2;
import app.util2.ContentDescriber;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.RemoteControllerSeeMoreButtonBaseService;

@ObloServiceView(names = "buttonMap3", type = "RCSmartButtonMapService")
public class RemoteControllerSeeMoreButton3Service extends RemoteControllerSeeMoreButtonBaseService implements ContentDescriber {

    public RemoteControllerSeeMoreButton3Service(Context context) {
        super(context);
    }

    @Override
    public void updateService() {
        super.updateService();
        mButtonName.setText(getResources().getString(StringIds2.stringIdButton3));
        // null is passed because setContentDescriptions ignores both of its arguments.
        setContentDescriptions(null);
    }

    @Override
    public void setContentDescriptions(String text, Object... objects) {
        // The description comes only from this resource, so it does not follow the label text set
        // in updateService.
        mButtonName.setContentDescription(getResources().getString(StringIds2.stringIdSeeMoreDescription3));
    }
}
