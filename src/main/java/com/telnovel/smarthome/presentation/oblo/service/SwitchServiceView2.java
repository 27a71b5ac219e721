/*
 * Binds a SwitchCompat to a boolean device property and sends a switch command only when the
 * user's touch caused the change. onTouch raises switchTouched, and onCheckedChanged sends the new
 * state and then clears the flag. As a result, checked changes that no touch preceded send
 * nothing. The constructors use switchText, so initFields must already have looked it up.
 * Dashboard favorites centre the switch and hide its text.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import logging.Logger2;

/**
 * SwitchService handling, controls visualization of view during the life cycle, binds listeners etc.
 */
public abstract class SwitchServiceView2 extends DeviceControlView implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener, ContentDescriber {

    private static final Logger2 mLogger = Logger2.forClass(SwitchServiceView2.class);

    protected TextView switchText;
    protected SwitchCompat switchCompat;
    /**
     * Set by onTouch and cleared after every checked change; it marks a change as user-made.
     */
    protected boolean switchTouched = false;
    @NonNull
    protected String initialSwitchText = "";
    private final String propertyName;

    /**
     * Without a label text the text view is hidden.
     */
    public SwitchServiceView2(@NonNull final Context context, @NonNull final String deviceId, @NonNull final String propertyName) {
        super(context, propertyName, deviceId);
        this.propertyName = propertyName;
        switchText.setVisibility(GONE);
    }

    /**
     * With a label, the text is shown, kept in initialSwitchText and selected so it can scroll as
     * a marquee when its layout allows.
     */
    public SwitchServiceView2(@NonNull final Context context, @NonNull final String deviceId, @NonNull final String propertyName, @NonNull final String text) {
        super(context, propertyName, deviceId);
        this.propertyName = propertyName;
        switchText.setVisibility(VISIBLE);
        initialSwitchText = text;
        switchText.setText(text);
        switchText.setSelected(true);
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Reports the switch's current checked state as a boolean primitive value.
        ServiceValue serviceValue = new PrimitiveValue(switchCompat.isChecked());
        mLogger.debug("getCurrentServiceValue: " + serviceValue );
        return serviceValue;
    }

    @Override
    public void initFields() {
        switchCompat = findViewById(ResourceIds2.serviceSwitch);
        // set listener to view
        switchCompat.setOnTouchListener(this);
        switchCompat.setOnCheckedChangeListener(this);

        // text view
        switchText = findViewById(ResourceIds2.serviceSwitchText);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A change without a preceding touch is only cleared below and is not sent to the device.
        if (switchTouched) {
            mLogger.verbose("ServiceTypeSwitch: onCheckedChanged: " + isChecked);
            sendSwitchCommand(propertyName, isChecked);
        }

        // Cleared on every checked change, so a single touch can cause at most one command.
        switchTouched = false;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            View.inflate(getContext(), LayoutIds.switchService, this);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switchTouched = true;

        // Returns false so the touch is not consumed and the switch still toggles normally.
        return false;
    }

    @Override
    public void setContentDescriptions(@NonNull String deviceId, Object... customUniquePart) {
        // For deviceId "abc" the ids are "switch_component_abc_text_view" and
        // "switch_component_abc_switch"; customUniquePart is not used.
        switchText.setContentDescription(String.format("switch_component_%s_text_view", deviceId));
        switchCompat.setContentDescription(String.format("switch_component_%s_switch", deviceId));
    }

    public void setViewForDashboard() {
        if (isFavorite()) {
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) switchCompat.getLayoutParams();
            // Subject 0 removes the ALIGN_PARENT_END rule. Then CENTER_HORIZONTAL centres the
            // switch. The cast requires the parent to be a RelativeLayout.
            localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END,0);
            localLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            switchCompat.setLayoutParams(localLayoutParams);

            switchText.setVisibility(GONE);
        }
    }
}
