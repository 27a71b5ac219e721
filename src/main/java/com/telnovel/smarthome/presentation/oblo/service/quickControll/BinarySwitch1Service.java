/*
 * Binary switch view for the binary1 service name, labelled with the binarySwitchLabel text
 * followed by " 1"; BinarySwitchBaseService does the rest.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.BinarySwitchBaseService;

@ObloServiceView(names="binary1", type="BinarySwitchService")
public class BinarySwitch1Service extends BinarySwitchBaseService {

    public BinarySwitch1Service(Context context) {
        super(context, context.getString(StringIds2.binarySwitchLabel) + " 1");
    }
}
