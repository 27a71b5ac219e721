/*
 * Dashboard dim slider in delayed mode: only the last value of a drag is sent, one second after
 * movement stops, and the dashboard layout is applied before each base update.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

import logging.Logger2;

@ObloServiceView(names = {"DimService", "dim0"}, type = DimServiceDimmers.TYPE)
public class DimServiceRGBW extends DimServiceDimmers {

    private Logger2 mLogger = Logger2.forClass(DimServiceRGBW.class);

    public DimServiceRGBW(Context context) {
        super(context, true, true, LIGHT_SERVICE_TYPE);
    }

    @Override
    public void updateService() {
        setViewForDashboard();
        super.updateService();
    }
    
    
}
