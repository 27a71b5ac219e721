/*
 * Binary switch view for the fifth switch. Its label comes from a dedicated string resource rather
 * than from appending a number, and all behaviour lives in BinarySwitchBaseService.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.BinarySwitchBaseService;

@ObloServiceView(names = {"binary5"}, type = "BinarySwitchService")
public class BinarySwitch5Service extends BinarySwitchBaseService {
    public BinarySwitch5Service(Context context) {
        super(context, context.getString(StringIds2.binarySwitch5Label));
    }
}
