/*
 * Lays out the weather-station view as text and battery controls registered in an instance
 * initializer, then turns off its header services. Pairs of controls take first-argument values 0
 * through 5 with second arguments 0 and 1. The last two controls use a three-argument IntQuad at 6
 * and 7.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BatteryServiceWeather3;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BatteryServiceWeather7;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BatteryServiceWeather8;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BatteryServiceWeather9;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DirectionService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HumidityServiceText;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.RainRateService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureServiceText;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.VelocityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.WindChillService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.WindGustService;

import app.core.BindingKey;

@ObloDeviceView(names = "NETIC Weather Station")
public class WeatherStation extends ObloDeviceServices {
    {
        // Each control in this paired block passes a trailing int. It is 0 on every entry except
        // the two repeated text controls noted below.
        addPriorityService(BatteryServiceWeather3.class, new BindingKey.IntQuad(0, 0), 0);
        addPriorityService(BatteryServiceWeather7.class, new BindingKey.IntQuad(0, 1), 0);

        addPriorityService(VelocityService.class, new BindingKey.IntQuad(1, 0), 0);
        addPriorityService(TemperatureServiceText.class, new BindingKey.IntQuad(1, 1), 0);
        addPriorityService(DirectionService.class, new BindingKey.IntQuad(2, 0), 0);
        addPriorityService(HumidityServiceText.class, new BindingKey.IntQuad(2, 1), 0);
        addPriorityService(WindGustService.class, new BindingKey.IntQuad(3, 0), 0);
        addPriorityService(BatteryServiceWeather8.class, new BindingKey.IntQuad(3, 1), 0);
        // TemperatureServiceText is registered three times, at (1, 1), (4, 0) and (4, 1), and
        // HumidityServiceText twice. The trailing int is 1 only at (4, 1) and (5, 1), so besides
        // position it is the one argument that tells the repeats apart.
        addPriorityService(TemperatureServiceText.class, new BindingKey.IntQuad(4, 0), 0);
        addPriorityService(TemperatureServiceText.class, new BindingKey.IntQuad(4, 1), 1);
        addPriorityService(WindChillService.class, new BindingKey.IntQuad(5, 0), 0);
        addPriorityService(HumidityServiceText.class, new BindingKey.IntQuad(5, 1), 1);

        // These two calls take a three-argument IntQuad ending in 2 and no trailing int, unlike
        // the paired rows above.
        addPriorityService(BatteryServiceWeather9.class, new BindingKey.IntQuad(6, 0, 2));
        addPriorityService(RainRateService.class, new BindingKey.IntQuad(7, 0, 2));

        // Called inside the same initializer, after every control has been registered.
        disableHeaderServices();
    }
}
