/*
 * Roller-shutter control view for ConfigurationQubinoService. It shows or hides its slider
 * according to the device's OperatingMode property.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;
import android.view.View;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.RollerShutterControlService;

@ObloServiceView(names = QubinoRollerShutterConfigService.TYPE,  type = QubinoRollerShutterConfigService.TYPE)
public class QubinoRollerShutterConfigService extends RollerShutterControlService
{
    public static final String TYPE = "ConfigurationQubinoService";
    private static final String PROP_VALUE = "OperatingMode";
    private static final int OPERATING_MODE_1 = 1;

    public QubinoRollerShutterConfigService(Context aContext)
    {
        super(aContext, TYPE);
    }

    @Override
    public void updateService()
    {
        // If OperatingMode is missing, the slider keeps whatever visibility it had. This override
        // does not call the parent's updateService.
        if (service.getPropertyMap().containsKey(PROP_VALUE))
        {
            // Any mode above 1 hides the slider. For example, mode 2 gives GONE, while mode 1 or 0
            // gives VISIBLE.
            if (service.getPropertyMap().get(PROP_VALUE).getValue().getAsInt() > OPERATING_MODE_1)
            {
                buttonSlider.setVisibility(View.GONE);
            }
            else
            {
                buttonSlider.setVisibility(View.VISIBLE);
            }
        }
    }
}
