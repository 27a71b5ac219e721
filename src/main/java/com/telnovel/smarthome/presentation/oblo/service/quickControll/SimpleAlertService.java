/*
 * Registers a subclass of SimpleAlertStartStopService that changes no behavior; its TYPE is
 * inherited, so both annotations name the same service and type.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = { SimpleAlertService.TYPE }, type = SimpleAlertStartStopService.TYPE)
public class SimpleAlertService extends SimpleAlertStartStopService {
    public SimpleAlertService(Context context) {
        super(context);
    }
}
