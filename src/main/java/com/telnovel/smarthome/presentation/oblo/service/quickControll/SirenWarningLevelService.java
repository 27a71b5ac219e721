/*
 * Spinner view for a siren's warning-level property that runs the inherited spinner update and
 * then writes a fixed localized title.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SpinnerServiceView;

@ObloServiceView(names = SirenWarningLevelService.TYPE, property = SirenWarningLevelService.PROPERTY_TYPE, type = SirenWarningLevelService.TYPE)
public class SirenWarningLevelService extends SpinnerServiceView{

    public static final String TYPE = "WarningConfigurationService";
    public static final String PROPERTY_TYPE = "WarningSirenLevel";
    /**
     * Kept so that the title string can be resolved on every update.
     */
    private Context mContext;

    public SirenWarningLevelService(Context context) {
        super(context, TYPE, PROPERTY_TYPE);
        mContext = context;
    }

    @Override
    public void updateService() {
        // The parent update runs first, so the title set afterward is the one left in the view.
        super.updateService();
        // The title view is found on the first update and reused after that.
        if (mTextView == null){
            mTextView = findViewById(ResourceIds2.serviceTitle);
        }
        mTextView.setText(mContext.getResources().getString(StringIds2.siren_warning_level));
    }
}
