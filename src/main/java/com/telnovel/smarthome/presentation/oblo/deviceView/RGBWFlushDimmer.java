/*
 * Describes the view for the device named in the annotation by passing three service classes to
 * addPriorityService in the constructor, each with its own IntQuad. The annotation pairs
 * LightService with State as the exclusive service and property under the DIMMERS exclusivity
 * type, and lists ColorService before DimService in serviceOrder.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ColorService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimServiceRGBW;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightServiceDimmers;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(
        names = "NETIC RGBW flush dimmer",
        exclusiveServiceAndProp = {"LightService", "State"},
        exclusivityType = "DIMMERS",
        serviceOrder = {"ColorService", "DimService"}
)
public class RGBWFlushDimmer extends AbstractDeviceCellView {

    public RGBWFlushDimmer() {
        super();

        // ColorService is the only call here that passes a four-value IntQuad; the two calls after
        // it pass two values each.
        addPriorityService(
                ColorService.class,
                new IntQuad(0,0,2,2));

        addPriorityService(
                LightServiceDimmers.class,
                new IntQuad(2,1));

        addPriorityService(
                DimServiceRGBW.class,
                new IntQuad(2,0));
    }
}
