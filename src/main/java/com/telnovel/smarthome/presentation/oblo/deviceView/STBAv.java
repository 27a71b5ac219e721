/*
 * Declares a view under the "Not supported" name whose constructor adds no services of its own and
 * only calls the ObloDeviceServices constructor.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;

@ObloDeviceView(names = "Not supported")
public class STBAv extends ObloDeviceServices {

    public STBAv(){
        super();
    }
}
