/*
 * Reuses LightServiceDimmers' dimmer switch logic under its own type, passing the
 * stringIdLuxyLightDimmers string as the label and LightService's State as the annotated property.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = LuxyLightDimmersService.TYPE, type = LuxyLightDimmersService.TYPE, property = LightService.PROPERTY)
public class LuxyLightDimmersService extends LightServiceDimmers {

    public LuxyLightDimmersService(Context context) {
        super(context, context.getString(StringIds2.stringIdLuxyLightDimmers));
    }
}
