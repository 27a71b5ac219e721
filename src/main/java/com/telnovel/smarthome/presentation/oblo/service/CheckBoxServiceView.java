/*
 * Base view for a service shown as a checkbox with a state label; its current value is the checked
 * state, wrapped as a boolean PrimitiveValue. It listens both to touches and to check changes on
 * the box. A touch only raises toggleTouched, and nothing here handles the check change itself.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import logging.Logger2;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

/**
 * Don't use it directly! Use only its subclasses!
 */
public abstract class CheckBoxServiceView extends DeviceControlView implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener {
    private static final Logger2 mLogger = Logger2.forClass(CheckBoxServiceView.class);
    protected CheckBox toggleCheckBox;
    protected TextView toggleText;
    /**
     * Set to true when the checkbox is touched and never cleared here, so later code can tell that
     * a user touch came before a check change.
     */
    protected boolean toggleTouched = false;

    public CheckBoxServiceView(Context context, String deviceId, String serviceName) {
        super(context, serviceName, deviceId);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflated only once, guarded by alreadyInflated_, before the superclass handler runs.
            inflate(getContext(), LayoutIds.checkbox_service, this);
        }

        super.onFinishInflate();
    }

    @Override
    public void initFields() {
        /* -------------------------------------------------
         * Initialization view components
         * ------------------------------------------------- */


        toggleCheckBox = findViewById(ResourceIds2.checkbox_control);
        toggleCheckBox.setOnTouchListener(this);
        toggleCheckBox.setOnCheckedChangeListener(this);

        toggleText = findViewById(ResourceIds2.checkbox_state);
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Example: a ticked box yields a PrimitiveValue holding true, which is also logged.
        PrimitiveValue checkState = new PrimitiveValue(toggleCheckBox.isChecked());
        mLogger.debug("getCurrentServiceValue: " + checkState);
        return checkState;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        toggleTouched = true;
        // Returning false leaves the event unconsumed, so the checkbox still receives it and
        // toggles as usual.
        return false;
    }
}
