/*
 * BatteryService view for the battery7 service name, labelled with the fixed text "Thermo/Hygro
 * Ch1".
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names="battery7", type="BatteryService")
public class BatteryServiceWeather7 extends BatteryService {

    public BatteryServiceWeather7(Context context) {
        super(context, "Thermo/Hygro Ch1");
    }
}
