/*
 * Consumption view for a metering service that hands ConsumptionService only its label text.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ConsumptionService;

@ObloServiceView(names = { "MeteringService" }, type = "MeteringService")
public class MeteringService extends ConsumptionService {

    public static final String TYPE = "MeteringService";
    public static final String PROP_VALUE = "Consumption";

    public MeteringService(Context context) {
        // The label is a literal English string, not a string resource.
        super(context, "Power consumption: ");
    }

}
