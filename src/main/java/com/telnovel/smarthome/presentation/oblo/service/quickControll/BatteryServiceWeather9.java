/*
 * BatteryService view for the battery9 service name, labelled with the fixed text "Rain sensor".
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names="battery9", type="BatteryService")
public class BatteryServiceWeather9 extends BatteryService {

    public BatteryServiceWeather9(Context context) {
        super(context, "Rain sensor");
    }
}
