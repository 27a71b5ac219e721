/*
 * Fills a two-row view with a device's model and manufacturer. updateService scans the cached
 * device list for the first device whose class name contains "Not supported" and shows its model
 * and manufacturer next to localized labels.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.DeviceCacheManager;
import app.model2.ObloDevice;
import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.TwoPropertyServiceView;

/**
 * Registered under the name and type "AlleVelService", not under the class name.
 */
@ObloServiceView(names = "AlleVelService", type = "AlleVelService")
public class WiseBridgeService extends TwoPropertyServiceView {

    public WiseBridgeService(Context context) {
        super(context, null, WiseBridgeService.class.getSimpleName());
    }

    @Override
    public void updateService() {
        // Because of the empty defaults, both value fields are cleared when no device matches,
        // rather than keeping older text.
        String model = "";
        String manufacturer = "";
        for (ObloDevice d : DeviceCacheManager.getInstance().getDevicesObservable()) {
            if (d.getClassName().contains("Not supported")) {
                model = d.getDeviceModelName();
                manufacturer = d.getDeviceManufacturer();
                // Only the first match is shown; later matching devices are ignored.
                break;
            }
        }
        property1Name.setText(getContext().getText(StringIds2.stringIdModel));
        property1Value.setText(model);
        property2Name.setText(getContext().getText(StringIds2.stringIdManufacturer));
        property2Value.setText(manufacturer);
    }
}
