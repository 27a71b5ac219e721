/*
 * Abstract view that inflates the preset-button layout once and registers itself as the button's
 * touch listener. Subclasses must supply onTouch to act on the presses.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import logging.Logger2;

public abstract class PresetButtonView extends DeviceControlView implements View.OnTouchListener {

    private static final Logger2 mLogger = Logger2.forClass(PresetButtonView.class);
    protected Button presetButton;

    public PresetButtonView(final Context context, final String propertyName, final String serviceName) {
        super(context, propertyName, serviceName);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initFields() {
        presetButton = findViewById(ResourceIds2.presetButton);
        // A touch listener is used instead of a click listener, so the accessibility lint warning
        // is suppressed on initFields.
        presetButton.setOnTouchListener(this);
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps the layout from being inflated a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.presetButtonLayout, this);
        }
        super.onFinishInflate();
    }
}
