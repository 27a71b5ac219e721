/*
 * Registers an ActivityConfigView under the name and type "ActivityConfigZCService", passing an
 * empty property name to the parent.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ActivityConfigView;

@ObloServiceView(names = {"ActivityConfigZCService"}, type = "ActivityConfigZCService")
public class ActivitySmartConfigurationService extends ActivityConfigView {

    private static final String TYPE = "ActivityConfigZCService";
    public ActivitySmartConfigurationService(Context context) {
        // The empty string takes the place where sibling views pass their property name, with TYPE
        // following it.
        super(context, "", TYPE);
    }
}
