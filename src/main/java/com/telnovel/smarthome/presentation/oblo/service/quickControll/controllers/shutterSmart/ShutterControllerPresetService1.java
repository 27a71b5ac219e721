/*
 * Preset button view for shutter preset "S1". It uses the "RollerShutterSceneZC" type and gives
 * its button the first shutter preset's accessibility description.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.shutterSmart;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.ControllerPresetBaseService;

import app.util2.ContentDescriber;

@ObloServiceView(names = "S1", type = "RollerShutterSceneZC")
public class ShutterControllerPresetService1 extends ControllerPresetBaseService implements ContentDescriber
{
    public static final String TYPE = "RollerShutterSceneZC";

    public ShutterControllerPresetService1(Context context)
    {
        super(context, TYPE);
        // Runs after super(), so it relies on presetButton existing once the base constructor
        // returns. The null fills methodID, and tags is empty.
        setContentDescriptions(null);
    }

    @Override
    public void setContentDescriptions(String methodID, Object... tags)
    {
        presetButton.setContentDescription(getResources().getString(StringIds2.shutterPreset1Description));
    }
}
