package com.telnovel.smarthome.presentation.oblo.service.quickControll.type;

import app.json.ServiceValue;
import app.json.PrimitiveValue;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.service.PressButtonService;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public abstract class RemoteControllerButtonBaseService extends PressButtonService {

    // TYPE
    private static final String TYPE = "RCSmartButtonMapService";

    /**
     * Last ShortPress value. Each short press toggles it, and updateService resyncs it from the
     * device.
     */
    private boolean mShortPressValue = false;
    // Used for detecting short press - when value is less than SHORT_PRESS_DURATION
    private long mTimeOfPress = 0;
    private static final long SHORT_PRESS_DURATION = 500;
    /**
     * Delays the LongPress true command until the button has been held for SHORT_PRESS_DURATION.
     */
    private Handler mHandler = new Handler();
    // Sends the long press once the button is held longer than SHORT_PRESS_DURATION
    private Runnable mRunnable = () -> sendChangePropertyCommand("LongPress", new PrimitiveValue(true));

    // Logger
    private Logger2 mLogger = Logger2.forClass(RemoteControllerButtonBaseService.class);

    public RemoteControllerButtonBaseService(Context context) {
        super(context, "State", TYPE);
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Slave Button doesn't have scene control -> always returns false
        return new PrimitiveValue(false);
    }

    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings(){
        // Slave Button doesn't have scene control -> always return empty
        return new ArrayList<>();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // The view gets the event first for its own press handling. Returning false leaves the
        // event unconsumed.
        view.onTouchEvent(event);
        switch (event.getAction()) {
            // Pressing starts the timer and schedules LongPress true to fire after 500 ms.
            case MotionEvent.ACTION_DOWN: {
                mTimeOfPress = System.currentTimeMillis();
                mHandler.postDelayed(mRunnable, SHORT_PRESS_DURATION);
                break;
            }
            // Releasing within 500 ms cancels the pending long press and toggles ShortPress, for
            // example false to true. A longer hold has already scheduled LongPress true, so the
            // release sends false.
            case MotionEvent.ACTION_UP: {
                // Pressed no longer than SHORT_PRESS_DURATION (500 milliseconds) then it is short press
                if (System.currentTimeMillis() - mTimeOfPress <= SHORT_PRESS_DURATION) {
                    mHandler.removeCallbacks(mRunnable);
                    mShortPressValue = !mShortPressValue;
                    sendChangePropertyCommand ("ShortPress", new PrimitiveValue(mShortPressValue));
                } else {
                    sendChangePropertyCommand ("LongPress", new PrimitiveValue(false));
                }
                // Reset so the next press starts timing from zero.
                mTimeOfPress = 0;
                break;
            }
            // A cancelled touch drops the pending long press, or ends one that was already sent.
            case MotionEvent.ACTION_CANCEL: {
                mHandler.removeCallbacks(mRunnable);
                if (System.currentTimeMillis() - mTimeOfPress > SHORT_PRESS_DURATION) {
                    sendChangePropertyCommand ("LongPress", new PrimitiveValue(false));
                }
                mTimeOfPress = 0;
                break;
            }
        }

        return false;
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        if(service.getPropertyMap().containsKey("ShortPress")) {
            // Keeps the toggle in step with the device, so the next short press sends the opposite
            // of the reported value.
            mShortPressValue = service.getPropertyMap().get("ShortPress").getValue().asBoolean();
        }
        mLogger.verbose("<--- updateService() ");
    }

}
