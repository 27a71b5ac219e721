/*
 * The standard temperature view with its sensor container aligned to the end edge, registered
 * under the TemperatureService type.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;
import android.view.Gravity;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = TemperatureService.TYPE, type = TemperatureService.TYPE)
public class TemperatureServiceRightCentered extends TemperatureService {

    public TemperatureServiceRightCentered(Context context){
        super(context);
        // Gravity.END aligns to the right in left-to-right layouts and to the left in
        // right-to-left ones.
        setSensorContainerLayoutGravity(Gravity.END);
    }

}
