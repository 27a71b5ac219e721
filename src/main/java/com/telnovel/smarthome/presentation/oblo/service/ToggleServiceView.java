/*
 * Base view for an on/off service shown as a ToggleButton with a state label. Clicks go through a
 * final onClick to the abstract onToggleButtonClick. The current value is the checked state, given
 * as 1 or 0.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import logging.Logger2;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

/**
 * Don't use it directly! Use only its subclasses!
 */
public abstract class ToggleServiceView extends DeviceControlView implements View.OnClickListener {

    private static final Logger2 mLogger = Logger2.forClass(ToggleServiceView.class);
    protected ToggleButton toggleButton;
    protected TextView stateText;

    public ToggleServiceView(Context context, String deviceId, String serviceName) {
        super(context, serviceName, deviceId);

    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflated only once, guarded by alreadyInflated_, before the superclass handler runs.
            inflate(getContext(), LayoutIds.toggle_service, this);
        }

        super.onFinishInflate();
    }

    @Override
    public void initFields() {
        /* -------------------------------------------------
         * Initialization view components
         * ------------------------------------------------- */


        toggleButton = findViewById(ResourceIds2.toggle_control);
        stateText = findViewById(ResourceIds2.toggle_state);

        toggleButton.setOnClickListener(this);

        // Clearing the text and both the on and off labels leaves the button without a caption in
        // either state.
        toggleButton.setText(null);
        toggleButton.setTextOn(null);
        toggleButton.setTextOff(null);
    }


    @Override
    public ServiceValue getCurrentServiceValue() {
        // Returns the integer 1 for checked and 0 for unchecked, not a boolean.
        PrimitiveValue toggle = new PrimitiveValue(toggleButton.isChecked() ? 1 : 0);
        mLogger.debug("getCurrentServiceValue: " + toggle);
        return toggle;
    }

    public void setViewForDashboard() {
        // For favourites the state label is hidden; otherwise its visibility is left as it is.
        if (isFavorite()) {
            stateText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View v) {
        onToggleButtonClick();
    }

    public abstract void onToggleButtonClick();
}
