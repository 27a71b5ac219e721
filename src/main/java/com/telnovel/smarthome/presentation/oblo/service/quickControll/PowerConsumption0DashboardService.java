/*
 * Dashboard power consumption view for the power0 service, showing the localised power consumption
 * title and the channel 0 description.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.PowerConsumptionBase;

@ObloServiceView(names = {"power0"}, type = "PowerConsumptionService")
public class PowerConsumption0DashboardService extends PowerConsumptionBase {
    public PowerConsumption0DashboardService(final Context context) {
        // Passing a real title sets this apart from the non-dashboard power0 view, which passes
        // null.
        super(context, context.getString(StringIds2.powerConsumptionTitle));
        super.setContentDescriptions(getResources().getString(StringIds2.channel0Description));
    }
}
