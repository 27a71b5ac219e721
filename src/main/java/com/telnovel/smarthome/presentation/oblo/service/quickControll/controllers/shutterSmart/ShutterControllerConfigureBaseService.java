/*
 * Base for the four shutter configure views: it fixes the controller type to
 * "RollerShutterSceneZC" and gives the inherited preset and status widgets shutter-specific
 * accessibility text.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.shutterSmart;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.ControllerConfigureBaseService;

public abstract class ShutterControllerConfigureBaseService extends ControllerConfigureBaseService
{
    /**
     * Passed to the superclass constructor, so every subclass shares one type and only its
     * annotation name tells them apart.
     */
    private static final String TYPE = "RollerShutterSceneZC";

    public ShutterControllerConfigureBaseService(Context context) {
        super(context, TYPE);
    }

    /**
     * Ignores both arguments and sets text on six inherited widgets, so those widgets must already
     * exist when this is called.
     */
    @Override
    public void setContentDescriptions(String methodID, Object... tags)
    {
        presetName.setContentDescription(getResources().getString(StringIds2.shutterPresetNameDescription));
        presetButton.setContentDescription(getResources().getString(StringIds2.shutterPresetButtonDescription));
        presetButtonImage.setContentDescription(getResources().getString(StringIds2.shutterPresetButtonImageDescription));
        presetButtonText.setContentDescription(getResources().getString(StringIds2.shutterPresetButtonTextDescription));
        lastUpdated.setContentDescription(getResources().getString(StringIds2.shutterLastUpdatedDescription));
        settingsImage.setContentDescription(getResources().getString(StringIds2.shutterSettingsImageDescription));
    }
}
