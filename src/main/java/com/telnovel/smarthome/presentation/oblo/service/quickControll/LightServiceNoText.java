/*
 * Registers LightServiceDimmers' behaviour under its own annotation, using the default light label
 * from the one-argument constructor and adding no logic.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = LightServiceNoText.TYPE, type = LightServiceNoText.TYPE, property = LightServiceNoText.PROPERTY_STATE)
public class LightServiceNoText extends LightServiceDimmers {
    public LightServiceNoText(Context context) {
        super(context);
    }
}
