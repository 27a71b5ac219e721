/*
 * A slider-based service view that inflates a seek bar layout and binds the seek bar, the value
 * and unit text views and a caption label, with this view receiving the seek bar's change events.
 * The caption starts with the default slider text and can be replaced through setProgressBarText.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.widget.TextView;


import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

public abstract class AbstractSeekBarView extends SliderServiceView{

    /**
     * Read from resources when the instance is created, and shown in the caption by initFields.
     */
    protected String defaultText = getResources().getString(StringIds2.defaultSliderText);
    protected TextView mSliderText;

    @Override
    public void initFields() {
        seekBar = findViewById(ResourceIds2.seekBar);
        // Registers this view so that its own seek bar callbacks receive progress changes.
        seekBar.setOnSeekBarChangeListener(this);
        sensorValue = findViewById(ResourceIds2.sensorValue);
        sensorUnit = findViewById(ResourceIds2.sensorUnit);
        mSliderText = findViewById(ResourceIds2.sliderText);
        mSliderText.setText(defaultText);
    }

    public AbstractSeekBarView(Context context, String sensorName, String selProperty, boolean readonly) {
        super(context, sensorName, selProperty, readonly);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.seekBarView, this);
        }

        super.onFinishInflate();
    }

    public void setProgressBarText(String text) {
        mSliderText.setText(text);
    }
}
