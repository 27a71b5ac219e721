/*
 * Preset view registered as S3 for LightSceneZC: it builds the shared preset view with that type
 * and labels its preset button with the lightPresetButton3 string.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.lightSmart;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.ControllerPresetBaseService;

import app.util2.ContentDescriber;

@ObloServiceView(names = "S3", type = "LightSceneZC")
public class LightControllerPresetService3 extends ControllerPresetBaseService implements ContentDescriber {

    public static final String TYPE = "LightSceneZC";

    public LightControllerPresetService3(Context context) {
        super(context, TYPE);
        // Runs right after the superclass constructor, which is expected to have assigned
        // presetButton by then; null is harmless because the override ignores its arguments.
        setContentDescriptions(null);
    }

    @Override
    public void setContentDescriptions(String idBase, Object... args) {
        presetButton.setContentDescription(getResources().getString(StringIds2.lightPresetButton3));
    }
}
