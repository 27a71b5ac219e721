/*
 * Shows an alarm event widget for the security alarm. Construction passes the Reset property and
 * the type name to the shared alarm event base. Each updateService first lets the base refresh,
 * then sets the type label to the security alarm title and applies fixed accessibility
 * descriptions.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractAlarmEventServiceWidget;

import app.util2.ContentDescriber;

@ObloServiceView(names = {SecurityAlarmEventService.TYPE}, type = "AlarmEventService")
public class SecurityAlarmEventService extends AbstractAlarmEventServiceWidget
		implements ContentDescriber {

	public static final String TYPE = "SecurityAlarmEventService";
	private static final String PROP_RESET = "Reset";

	public SecurityAlarmEventService(Context context) {
		super(context, PROP_RESET, TYPE);
	}

	@Override
	public void updateService() {
		// The title and descriptions are set after the base update, so they are what remains once
		// this method returns.
		super.updateService();
		mAlarmEventServiceType.setText(getResources().getString(StringIds2.securityAlarmTitle));
		setContentDescriptions(null);
	}

	@Override
	public void setContentDescriptions(String value, Object... additional) {
        mAlarmEventServiceType.setContentDescription(getResources()
                .getString(StringIds2.securityAlarmTypeDescription));
        mAlarmEventServiceImage.setContentDescription(getResources()
                .getString(StringIds2.securityAlarmImageDescription));
        mLastEventInfo.setContentDescription(getResources()
                .getString(StringIds2.securityAlarmLastEventDescription));
        mAlarmEventTime.setContentDescription(getResources()
                .getString(StringIds2.securityAlarmTimeDescription));
    }

}
