/*
 * BatteryService view for the battery3 service name, labelled with the fixed text "Wind Gauge".
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names="battery3", type="BatteryService")
public class BatteryServiceWeather3 extends BatteryService {

    public BatteryServiceWeather3(Context context) {
        super(context, "Wind Gauge");
    }
}
