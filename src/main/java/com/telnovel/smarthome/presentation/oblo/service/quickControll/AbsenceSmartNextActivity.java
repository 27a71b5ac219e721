/*
 * Shows the next scheduled Absence/Presence event using the shared event layout of
 * SmartActivityServiceView, registered under the name "NextEventService" with type
 * "AbsenceEventService". Each update first lets the parent fill the event fields. It then sets the
 * next-event label text and reapplies accessibility descriptions to the label, image, time, zone
 * image and zone name.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SmartActivityServiceView;

import logging.Logger2;

import app.util2.ContentDescriber;

/**
 * This class represents service which shows next Absence/Presence event.
 */
@ObloServiceView(names = {AbsenceSmartNextActivity.SERVICE_NAME}, type = AbsenceSmartNextActivity.TYPE)
public class AbsenceSmartNextActivity extends SmartActivityServiceView implements ContentDescriber {

    // Logger instance
    private Logger2 mLogger = null;

    /**
     * Service name.
     */
    public static final String SERVICE_NAME = "NextEventService";

    /**
     * Service type.
     */
    public static final String TYPE = "AbsenceEventService";

    /**
     * Name of property used for visualization of view of AbsenceSmartNextActivity.
     */
    public static final String PROPERTY = "State";

    /**
     * Constructor.
     * @param context Context.
     */
    public AbsenceSmartNextActivity(Context context) {
        super(context, TYPE, PROPERTY);
        mLogger = Logger2.forClass(AbsenceSmartNextActivity.class);
        mLogger.debug("AbsenceSmartNextActivity: constructor");
    }


    @Override
    public void setContentDescriptions(String serviceName, Object... args) {
        // Ignores serviceName and args. Every description comes from a fixed next-event string
        // resource, which is why updateService can pass null.
        mSmartEventLabel.setContentDescription(this.getResources().getString(StringIds2.stringIdNextEventLabelDescription));
        mSmartEventImage.setContentDescription(this.getResources().getString(StringIds2.stringIdNextEventImageDescription));
        mSmartEventTime.setContentDescription(this.getResources().getString(StringIds2.stringIdNextEventTimeDescription));
        mSmartEventZoneImage.setContentDescription(this.getResources().getString(StringIds2.stringIdNextEventZoneImageDescription));
        mSmartEventZoneName.setContentDescription(this.getResources().getString(StringIds2.stringIdNextEventZoneNameDescription));
    }

    @Override
    public void updateService() {
        // Runs before the label text and descriptions are set, so those fixed values are applied
        // last on every update.
        super.updateService();
        mSmartEventLabel.setText(this.getResources().getString(StringIds2.stringIdNextEventLabel));
        // Passing null is harmless here because the override above never reads its arguments.
        setContentDescriptions(null);
    }
}
