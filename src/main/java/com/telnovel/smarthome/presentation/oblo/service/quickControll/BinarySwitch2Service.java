/*
 * Binary switch view for the binary2 service name, labelled with the binarySwitchLabel text
 * followed by " 2"; BinarySwitchBaseService does the rest.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.BinarySwitchBaseService;

@ObloServiceView(names="binary2", type="BinarySwitchService")
public class BinarySwitch2Service extends BinarySwitchBaseService {

    public BinarySwitch2Service(Context context) {
        super(context, context.getString(StringIds2.binarySwitchLabel) + " 2");
    }
}
