/*
 * Shared base for the four light-scene configure views. It fixes the controller type to
 * LightSceneZC for the superclass and gives every subclass the same accessibility labels, read
 * from string resources. Those labels cover the preset name, button, button image and button text,
 * the last-updated field and the settings image.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.lightSmart;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.ControllerConfigureBaseService;

public abstract class LightControllerConfigureBaseService extends ControllerConfigureBaseService {

    private static final String TYPE = "LightSceneZC";

    public LightControllerConfigureBaseService(Context context) {
        super(context, TYPE);
    }

    @Override
    public void setContentDescriptions(String idBase, Object... args) {
        presetName.setContentDescription(getResources().getString(StringIds2.lightConfigurePresetName));
        presetButton.setContentDescription(getResources().getString(StringIds2.lightConfigurePresetButton));
        presetButtonImage.setContentDescription(getResources().getString(StringIds2.lightConfigurePresetButtonImage));
        presetButtonText.setContentDescription(getResources().getString(StringIds2.lightConfigurePresetButtonText));
        lastUpdated.setContentDescription(getResources().getString(StringIds2.lightConfigureLastUpdated));
        settingsImage.setContentDescription(getResources().getString(StringIds2.lightConfigureSettingsImage));
    }
}
