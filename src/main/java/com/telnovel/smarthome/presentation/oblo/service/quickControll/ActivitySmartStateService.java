package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ActivityServiceView;

/**
 * This service represents the state of the activity.
 */
@ObloServiceView(names = {"ActivityConfigZCService"}, type = "ActivityConfigZCService")
public class ActivitySmartStateService extends ActivityServiceView {

    // The same type as ActivitySmartConfigurationService, bound to its "State" property.
    private static final String PROP_ACTIVITY_STATE = "State";
    private static final String TYPE = "ActivityConfigZCService";

    /**
     * Creates a new instance of the ActivitySmartStateService.
     */
    public ActivitySmartStateService(Context context) {
        // Property first, then type, as ActivityServiceView expects.
        super(context, PROP_ACTIVITY_STATE, TYPE);
    }
}
