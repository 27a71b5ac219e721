/*
 * Registers a LightService variant under the same type, names and property as LightService, whose
 * switch label is the stringIdLightText string instead of the default light label.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = {LightServiceLightText.TYPE, "light0"}, type = LightServiceLightText.TYPE, property = LightServiceLightText.PROPERTY)

public class LightServiceLightText extends LightService {
    public LightServiceLightText(Context context) {
        super(context, context.getString(StringIds2.stringIdLightText));
    }
}
