/*
 * Registers the flood sensor tile under the name flood0 and reuses FloodService's constructor and
 * display logic unchanged.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(
        names = {"flood0"},
        type = FloodService.TYPE)
public class Flood0Service extends FloodService {

    public Flood0Service(Context context) {
        super(context);
    }
}
