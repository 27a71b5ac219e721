/*
 * Basic switch view for the basic1 service name, passing the basicSwitch1Label text as its label
 * to BasicBaseService, which does the rest.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.BasicBaseService;

@ObloServiceView(names="basic1", type="BasicService")
public class BasicSwitch1Service extends BasicBaseService {
    
    public BasicSwitch1Service(Context context) {
        super(context, context.getResources().getString(StringIds2.basicSwitch1Label));
    }
}
