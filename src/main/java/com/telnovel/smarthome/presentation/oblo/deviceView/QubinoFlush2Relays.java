/*
 * Declares the cell view for a two-relay device. It lays out a horizontal temperature service,
 * three indexed outlet services and three indexed power-consumption services. The outlet and
 * consumption services pair up by index, and the matching second values in their keys line up (0,
 * 1, 2). The constructor then removes the shared power-consumption header instead of adding it to
 * the dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.Outlet0Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.Outlet1Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.Outlet2Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumption0Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumption1Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumption2Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureServiceHorizontal;

import app.core.BindingKey;

@ObloDeviceView(names = {"Qubino Flush 2 relays", "Qubino Flush 2 relays", "Not supported"})
public class QubinoFlush2Relays extends AbstractDeviceCellView {
    public QubinoFlush2Relays() {
        // This is the only three-value key in this view; every other key here has two values.
        addPriorityService(TemperatureServiceHorizontal.class, new BindingKey.IntQuad(0, 0, 3), false);

        // Only Outlet0 passes false. Outlet1 and Outlet2 use the overload without the flag.
        addPriorityService(Outlet0Service.class, new BindingKey.IntQuad(1, 0), false);
        addPriorityService(Outlet1Service.class, new BindingKey.IntQuad(1, 1));
        addPriorityService(Outlet2Service.class, new BindingKey.IntQuad(1, 2));

        // Each consumption service pairs with the outlet of the same index; for example,
        // PowerConsumption1 uses IntQuad(2, 1), and Outlet1 uses IntQuad(1, 1).
        addPriorityService(PowerConsumption0Service.class, new BindingKey.IntQuad(2, 0), false);
        addPriorityService(PowerConsumption1Service.class, new BindingKey.IntQuad(2, 1), false);
        addPriorityService(PowerConsumption2Service.class, new BindingKey.IntQuad(2, 2), false);

        // The single-relay view adds PowerConsumptionHeaderService to the dashboard, but this view
        // removes it from the header services.
        removeHeaderService(PowerConsumptionHeaderService.class);
    }
}
