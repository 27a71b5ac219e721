/*
 * Dashboard power consumption view for the power1 service, showing the localised power consumption
 * title and the channel 1 description.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.PowerConsumptionBase;

@ObloServiceView(names = {"power1"}, type = "PowerConsumptionService")
public class PowerConsumption1DashboardService extends PowerConsumptionBase {
    public PowerConsumption1DashboardService(final Context context) {
        // Passing a real title sets this apart from the non-dashboard power1 view, which passes
        // null.
        super(context, context.getString(StringIds2.powerConsumptionTitle));
        super.setContentDescriptions(getResources().getString(StringIds2.channel1Description));
    }
}
