/*
 * BatteryService view for the battery8 service name, labelled with the fixed text "Thermo/Hygro
 * Ch2".
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names="battery8", type="BatteryService")
public class BatteryServiceWeather8 extends BatteryService {

    public BatteryServiceWeather8(Context context) {
        super(context, "Thermo/Hygro Ch2");
    }
}
