/*
 * Reuses the BasicService switch view under the same BasicService name and type and changes only
 * its label. The label is the alarmLabel text with a colon appended.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names="BasicService", type="BasicService")
public class BasicAlarmService extends BasicService {

    public BasicAlarmService(Context context) {
        super(context, context.getResources().getString(StringIds2.alarmLabel) + ":");
    }
}
