/*
 * Weather view that registers a composite weather service on the layout and a wind service for the
 * dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.WeatherServiceComposite;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.WindService;

@ObloDeviceView(names = {"ObloWeatherDevice"})
public class ObloWeatherDevice extends ObloDeviceServices {
    public ObloWeatherDevice(){
        super();
        // This call uses the overload that takes an int as its third argument, here 0.
        addPriorityService(WeatherServiceComposite.class, new ServiceLayout.Position(0, 0), 0);
        addPriorityServiceForDashboard(WindService.class);
    }
}
