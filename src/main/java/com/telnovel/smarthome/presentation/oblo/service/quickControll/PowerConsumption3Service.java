/*
 * Power consumption view for the power3 service, showing the localised power consumption title and
 * the channel 3 description.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.PowerConsumptionBase;

@ObloServiceView(names = {"power3"}, type = "PowerConsumptionService")
public class PowerConsumption3Service extends PowerConsumptionBase {
    public PowerConsumption3Service(final Context context) {
        // power3 has only this titled view and no untitled counterpart.
        super(context, context.getString(StringIds2.powerConsumptionTitle));
        super.setContentDescriptions(getResources().getString(StringIds2.channel3Description));
    }
}
