/*
 * An abstract slider view that inflates the text slider layout into itself only once and passes
 * its sensor name, property, read-only flag and unit to the SliderServiceView2 constructor.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;

import app.res.LayoutIds;
import app.res.StringIds2;

public abstract class AbstractTextSliderView extends SliderServiceView2 {

    /**
     * The default slider text, read from resources when the instance is created and available to
     * subclasses.
     */
    protected String defaultText = getResources().getString(StringIds2.defaultSliderText);

    public AbstractTextSliderView(Context context, String sensorName, String selProperty, boolean readonly,
                                  String unit) {

        // The parent constructor takes the property before the sensor name, the reverse of this
        // constructor's parameter order.
        super(context, selProperty, sensorName, readonly, unit);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.textSliderView, this);
        }

        super.onFinishInflate();
    }
}
