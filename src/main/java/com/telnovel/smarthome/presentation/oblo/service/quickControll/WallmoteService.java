/*
 * Maps the basic0 BasicService entry onto WallmoteView, passing null as the second argument and
 * the BasicService tag as the third; all behaviour comes from WallmoteView.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.WallmoteView;

@ObloServiceView(names = "basic0", type = "BasicService")
public class WallmoteService extends WallmoteView {

    private static final String TAG = "BasicService";
    
    public WallmoteService(Context context) {
        super(context, null, TAG);
    }
}
