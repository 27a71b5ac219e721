/*
 * Abstract sensor view base that inflates the otaServiceTypeImage layout into itself before the
 * base finishing step runs.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.LayoutIds;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.service.SensorService;

public abstract class OtaServiceTypeImage extends SensorService {

    public OtaServiceTypeImage(final Context context, String logTag, String serviceType) {
        super(context, logTag, serviceType);
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated_ keeps the layout from being inflated a second time if onFinishInflate
        // runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.otaServiceTypeImage, this);
        }

        super.onFinishInflate();
    }

}
