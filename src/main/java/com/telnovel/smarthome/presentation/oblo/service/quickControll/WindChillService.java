/*
 * Temperature text view for the temperature6 entry that only supplies a wind-chill label; reading
 * and display come from TemperatureServiceText.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = "temperature6", type = "TemperatureService")
public class WindChillService extends TemperatureServiceText {

    public WindChillService(Context context) {
        super(context, context.getString(StringIds2.windChillLabel));
    }
}
