/*
 * Binary switch view for the binary0 service name, passing the defaultSwitchLabel text as its
 * label to BinarySwitchBaseService, which does the rest.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.BinarySwitchBaseService;

@ObloServiceView(names="binary0", type="BinarySwitchService")
public class BinarySwitch0Service extends BinarySwitchBaseService {

    public BinarySwitch0Service(Context context) {
        super(context, context.getString(StringIds2.defaultSwitchLabel));
    }
}
