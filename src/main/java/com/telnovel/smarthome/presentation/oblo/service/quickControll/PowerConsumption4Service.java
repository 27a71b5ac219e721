/*
 * Power consumption view for the power4 service, showing the localised power consumption title and
 * the channel 4 description.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.PowerConsumptionBase;

@ObloServiceView(names = {"power4"}, type = "PowerConsumptionService")
public class PowerConsumption4Service extends PowerConsumptionBase {
    public PowerConsumption4Service(final Context context) {
        // power4 has only this titled view and no untitled counterpart.
        super(context, context.getString(StringIds2.powerConsumptionTitle));
        super.setContentDescriptions(getResources().getString(StringIds2.channel4Description));
    }
}
