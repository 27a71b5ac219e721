/*
 * Placeholder control view that inflates an empty layout, sends no value and has nothing to
 * refresh.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import app.json.ServiceValue;

import app.res.LayoutIds;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

public abstract class EmptyServiceView extends DeviceControlView {

    public EmptyServiceView(Context context, String deviceType, String serviceName) {
        super(context, deviceType, serviceName);
    }

    public ServiceValue getCurrentServiceValue() {
        return null;
    }

    public void initFields() {
    }

    /**
     * The layout is inflated only once, guarded by alreadyInflated_, before the parent class
     * finishes inflation.
     */
    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.emptyServiceView, this);
        }
        super.onFinishInflate();
    }

    public void updateService() {
    }
}
