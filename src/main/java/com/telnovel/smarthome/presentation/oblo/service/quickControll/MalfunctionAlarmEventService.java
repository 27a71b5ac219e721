/*
 * Shows a malfunction alarm event as a service widget. The base alarm widget does the general
 * refresh, then this class sets the title and the accessibility descriptions of the type label,
 * image, last-event info and event time, all from fixed string resources.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractAlarmEventServiceWidget;

import app.util2.ContentDescriber;

@ObloServiceView(names = { "MalfunctionAlarmEventService" }, type = "AlarmEventService")
public class MalfunctionAlarmEventService extends AbstractAlarmEventServiceWidget implements
        ContentDescriber {
    private static final String TYPE = "MalfunctionAlarmEventService";
    private static final String PROP_RESET = "Reset";

    public MalfunctionAlarmEventService(Context context) {
        // The Reset property name and the type name go to the base widget as its property and type
        // arguments.
        super(context, PROP_RESET, TYPE);
    }

    // Ignores deviceName and params, so every description is a fixed resource string whatever the
    // device is.
    @Override
    public void setContentDescriptions(String deviceName, Object... params) {
        mAlarmEventServiceType.setContentDescription(getResources().getString(
                StringIds2.malfunctionAlarmTypeDescription));
        mAlarmEventServiceImage.setContentDescription(getResources().getString(
                StringIds2.malfunctionAlarmImageDescription));
        mLastEventInfo
                .setContentDescription(getResources().getString(StringIds2.malfunctionLastEventDescription));
        mAlarmEventTime.setContentDescription(getResources().getString(
                StringIds2.malfunctionAlarmTimeDescription));
    }

    @Override
    public void updateService() {
        // The base refresh runs first, and the title and descriptions are set after it.
        super.updateService();
        mAlarmEventServiceType.setText(getResources().getString(StringIds2.malfunctionAlarmTitle));
        // A null deviceName is fine here because setContentDescriptions never reads its arguments.
        setContentDescriptions(null);
    }
}
