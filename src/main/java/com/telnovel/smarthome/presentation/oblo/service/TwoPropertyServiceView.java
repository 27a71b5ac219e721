/*
 * Base view that shows two property names and their values in four text views and sends no value
 * back. initFields binds the text views, and updateService does nothing at this level, so nothing
 * here fills them in.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.widget.TextView;

import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

/**
 * Don't use it directly! Use only its subclasses!
 */
public abstract class TwoPropertyServiceView
        extends DeviceControlView {

    protected TextView property1Name;
    protected TextView property2Name;
    protected TextView property1Value;
    protected TextView property2Value;

    public TwoPropertyServiceView(Context context, String serviceName, String deviceId) {
        super(context, serviceName, deviceId);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflated only once, guarded by alreadyInflated_, before the superclass handler runs.
            inflate(getContext(), LayoutIds.two_property_service, this);
        }

        super.onFinishInflate();
    }

    @Override
    public void initFields() {
        /* -------------------------------------------------
         * Initialization view components
         * ------------------------------------------------- */

        property1Name = findViewById(ResourceIds2.textViewService1Name);
        property2Name = findViewById(ResourceIds2.textViewService2Name);

        property1Value = findViewById(ResourceIds2.textViewService1Value);
        property2Value = findViewById(ResourceIds2.textViewService2Value);
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // This display-only view has no value to send, so it returns null.
        return null;
    }

    /**
     * Overridden with an empty body, so no update work happens at this level.
     */
    @Override
    public void updateService() {
    }
}
