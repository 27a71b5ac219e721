/*
 * Generic binary switch view that passes only the context to BinarySwitchBaseService. Unlike the
 * numbered variants, it supplies no label of its own.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.BinarySwitchBaseService;

@ObloServiceView(names = {"BinarySwitchService"}, type = "BinarySwitchService")
public class BinarySwitchService extends BinarySwitchBaseService {

    public BinarySwitchService(Context context) {
        super(context);
    }
}
