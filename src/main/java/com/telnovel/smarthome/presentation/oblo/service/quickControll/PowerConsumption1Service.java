/*
 * Power consumption view for the power1 service with no title, carrying only the channel 1
 * description.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.PowerConsumptionBase;

@ObloServiceView(names = {"power1"}, type = "PowerConsumptionService")
public class PowerConsumption1Service extends PowerConsumptionBase {
    public PowerConsumption1Service(final Context context) {
        // A null title is handed to the base, which decides how a missing title is shown.
        super(context, null);
        super.setContentDescriptions(getResources().getString(StringIds2.channel1Description));
    }
}
