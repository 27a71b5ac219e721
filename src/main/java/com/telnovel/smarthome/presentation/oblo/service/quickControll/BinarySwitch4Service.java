/*
 * Binary switch view labelled with the shared binary-switch string plus " 4". It passes the
 * context and that label to BinarySwitchBaseService, which does all the work.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.BinarySwitchBaseService;

@ObloServiceView(names = {"binary4"}, type = "BinarySwitchService")
public class BinarySwitch4Service extends BinarySwitchBaseService {
    public BinarySwitch4Service(Context context) {
        super(context, context.getString(StringIds2.binarySwitchLabel)+" 4");
    }
}
