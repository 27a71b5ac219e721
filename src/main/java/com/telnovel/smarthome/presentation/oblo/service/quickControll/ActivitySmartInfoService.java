package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ActivityStatusView;

/**
 * This service contains datetime value that represents the last activity time.
 */
@ObloServiceView(names = {"ActivityZCService"}, type = "ActivityZCService")
public class ActivitySmartInfoService extends ActivityStatusView {

    // Holds the last activity time shown by this view.
    private static final String PROP_ACTIVITY_LAST_SEEN = "LastSeen";
    private static final String TYPE = "ActivityZCService";

    /**
     * Creates a new instance of the ActivitySmartInfoService.
     */
    public ActivitySmartInfoService(Context context) {
        // Property first, then type, as ActivityStatusView expects.
        super(context, PROP_ACTIVITY_LAST_SEEN, TYPE);
    }
}
