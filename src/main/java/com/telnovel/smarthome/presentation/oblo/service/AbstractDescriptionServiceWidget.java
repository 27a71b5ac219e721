/*
 * Shows a fixed description text passed to the constructor. setImageResource and updateService do
 * nothing, so the text never changes after construction.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ResourceIds2;

public abstract class AbstractDescriptionServiceWidget extends SensorService {
    /**
     * The field has no initializer, so a value assigned to it while the superclass constructor
     * runs is not reset afterwards.
     */
    protected  TextView descriptionText;

    public AbstractDescriptionServiceWidget(Context context, String deviceId, String serviceId, String description) {
        super(context, deviceId, serviceId);
        // This runs right after super(...). It relies on initFields having bound descriptionText
        // during that call, or it throws NullPointerException.
        descriptionText.setText(description);
    }

    @Override
    public void setImageResource()
    {
        // do nothing
    }

    @Override
    public void updateService() {
        // do nothing
    }

    @Override
    public void initFields()
    {
        super.initFields();
        descriptionText = findViewById(ResourceIds2.descriptionTextId);
    }

    @Override
    public  void onFinishInflate()
    {
        // Inflates the description layout into this view once, guarded by alreadyInflated_, before
        // the superclass handles inflation.
        if(! alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.layoutDescriptionService, this);
        }

        super.onFinishInflate();
    }
}
