/*
 * Dashboard dim slider with no slider text and immediate sends, which switches to the dashboard
 * layout before each base update.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = {"DimService", "dim0"}, type = DimServiceDimmers.TYPE)
public class DimServiceNoText extends DimServiceDimmers {

    public DimServiceNoText(Context context) {
        super(context, false, LIGHT_SERVICE_TYPE);
    }

    @Override
    public void updateService() {
        setViewForDashboard();
        super.updateService();
    }

}
