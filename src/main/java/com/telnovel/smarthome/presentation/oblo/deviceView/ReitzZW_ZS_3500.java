/*
 * Sets up the view for the device named in the annotation, with OutletService and State as its
 * exclusive service and property under DIMMERS exclusivity. It extends ObloDeviceServices instead
 * of AbstractDeviceCellView, and its constructor passes two services to addPriorityService, each
 * with a two-value IntQuad.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimOutletService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OutletServiceDimmers;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(
        names = "Reitz ZW ZS 3500",
        exclusiveServiceAndProp = {"OutletService", "State"},
        exclusivityType = "DIMMERS")
public class ReitzZW_ZS_3500 extends ObloDeviceServices {

    public ReitzZW_ZS_3500() {
        super();

        addPriorityService(
                OutletServiceDimmers.class,
                new IntQuad(0,0));

        addPriorityService(
                DimOutletService.class,
                new IntQuad(1,0));
    }
}
