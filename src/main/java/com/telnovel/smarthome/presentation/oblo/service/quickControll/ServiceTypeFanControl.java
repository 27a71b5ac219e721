/*
 * Base for fan speed widgets. It inflates the fan control layout into itself once, then finds the
 * increase and decrease buttons, the speed indicator image, the controls container and the label.
 * It registers this object as the click listener for both buttons. Subclasses supply onClick and
 * the speed handling, and can call enableControls to switch both buttons together.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds2;
import app.res.LayoutIds;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

public abstract class ServiceTypeFanControl extends DeviceControlView implements View.OnClickListener {

    protected ImageButton mIncreaseSpeedBtn;

    protected ImageButton mDecreaseSpeedBtn;

    protected ImageView mFanSpeedIndicationImg;

    protected RelativeLayout mControlsContainer;

    protected TextView mFanControlText;

    public ServiceTypeFanControl(Context context, String propertyName, String serviceName) {
        super(context, propertyName, serviceName);
    }

    /**
     * Disabling also dims the container to half opacity, and enabling restores full opacity.
     * initFields must have run first, because the fields are null until then.
     */
    public void enableControls(boolean enabled) {
        mIncreaseSpeedBtn.setEnabled(enabled);
        mDecreaseSpeedBtn.setEnabled(enabled);
        mControlsContainer.setAlpha(enabled ? 1.0f : 0.5f);
    }

    @Override
    public void initFields() {
        mIncreaseSpeedBtn = findViewById(ResourceIds2.increaseSpeedBtnId);
        mDecreaseSpeedBtn = findViewById(ResourceIds2.decreaseSpeedBtnId);
        mFanSpeedIndicationImg = findViewById(ResourceIds2.fanSpeedIndicationId);
        mControlsContainer = findViewById(ResourceIds2.controlsContainerId);
        mFanControlText = findViewById(ResourceIds2.fanControlTextId);

        mIncreaseSpeedBtn.setOnClickListener(this);
        mDecreaseSpeedBtn.setOnClickListener(this);
    }

    @Override
    public void onFinishInflate() {
        // The alreadyInflated_ flag keeps a repeated onFinishInflate from adding the layout's
        // children a second time. The layout is added before the base call, so its children exist
        // when the base's onFinishInflate runs.
        if(!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.fanControlLayout, this);
        }
        super.onFinishInflate();
    }

}
