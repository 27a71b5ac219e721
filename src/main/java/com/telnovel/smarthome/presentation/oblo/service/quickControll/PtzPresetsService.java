/*
 * Registers a PTZ preset view under the name "PtzPresetService0", which is TYPE with 0 appended.
 * The constructor only passes the Goto property name and TYPE to PtzPresetView.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.PtzPresetView;

@ObloServiceView(names = PtzPresetsService.TYPE + 0,  type = PtzPresetsService.TYPE)
public class PtzPresetsService extends PtzPresetView
{
    public static final String TYPE = "PtzPresetService";
    private static final String PROPERTY_GOTO = "Goto";

    public PtzPresetsService(Context context) { super(context, PROPERTY_GOTO, TYPE); }
}
