/*
 * Base view for a hue and saturation colour picker that turns picked colours into HueLevel and
 * SaturationLevel commands. onTouch forwards each touch position to CustomColorPickerView, and
 * this view is registered as its colour interface, so colours come back in setColor. A tap sends
 * both levels once. A drag starts a Timer that resends the latest levels every 400 ms until the
 * finger lifts or the gesture is cancelled.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import mibenex.MibeNex;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.colorPicker.CustomColorPickerView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Don't use it directly! Use only its subclasses!
 */
public abstract class ColorPickerHueServiceView extends DeviceControlView implements View.OnTouchListener, MibeNex {
    protected CustomColorPickerView colorPickerView;
    protected static final String HUE_LEVEL = "HueLevel";
    protected static final String SAT_LEVEL = "SaturationLevel";
    /**
     * Latest levels on a 0 to 255 scale; volatile because the timer thread reads them while touch
     * handling writes them.
     */
    protected volatile Integer hueLevel = null;
    protected volatile Integer satLevel = null;

    private final String propertyName;
    /**
     * isControlMoved marks a drag in progress, and isTimerCreated ensures that a drag creates only
     * one repeating timer.
     */
    private boolean isControlMoved = false;
    private boolean isTimerCreated = false;
    private Timer timer;

    public ColorPickerHueServiceView(Context context, String deviceId, String serviceName) {
        super(context, serviceName, deviceId);
        propertyName = serviceName;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.color_picker_service, this);

        }

        super.onFinishInflate();
    }

    @Override
    public void initFields() {
        /* -------------------------------------------------
         * Initialization view components
         * ------------------------------------------------- */
        colorPickerView = findViewById(ResourceIds2.color_picker_view);
        colorPickerView.setOnTouchListener(this);
        colorPickerView.setColorInterface(this);
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        return null;
    }

    public void setDashboardColorPicker() {
        colorPickerView.setIsFavorite(super.isFavorite());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setPressed(true);
                this.setSelected(true);
                colorPickerView.selectColorAt(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_MOVE:
                // Only MOVE and CANCEL also pass the event to this view's own onTouchEvent.
                super.onTouchEvent(event);
                this.setPressed(true);
                this.setSelected(true);
                isControlMoved = true;
                colorPickerView.selectColorAt(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_UP:
                // The timer is stopped and both flags are reset before the final point is
                // selected, so if that colour reaches setColor it is sent at once rather than by
                // the timer.
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }

                isControlMoved = false;
                isTimerCreated = false;
                colorPickerView.selectColorAt(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_CANCEL:
                super.onTouchEvent(event);
                this.setPressed(false);
                this.setSelected(false);
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }

                isControlMoved = false;
                isTimerCreated = false;
                colorPickerView.selectColorAt(event.getX(), event.getY());
                break;
        }

        // Every action is consumed, including any not handled above.
        return true;
    }

    @Override
    public void setColor(float hue, float saturation, float brightness) {
        // Hue from 0 to 360 and saturation from 0 to 1 are both scaled to 0 to 255 and truncated.
        // For example, hue 180 gives 127 (0.5 × 255 = 127.5), and saturation 0.5 also gives 127.
        // Brightness is ignored.
        hueLevel = (int) ((hue / 360) * 255);
        satLevel = (int) (saturation * 255);

        if (isControlMoved) {
            if (!isTimerCreated) {
                timer = new Timer();

                // Runs at once and then every 400 ms on the timer's thread. It reads the volatile
                // fields on each run, so it always sends the newest colour from the drag.
                timer.scheduleAtFixedRate(new TimerTask() {

                    @Override
                    public void run() {
                        sendColorPickerCommand(HUE_LEVEL, String.valueOf(hueLevel));
                        sendColorPickerCommand(SAT_LEVEL, String.valueOf(satLevel));
                    }
                }, 0, 400);
                isTimerCreated = true;
            }
        } else {
            // Outside a drag each colour is sent straight away, hue first and then saturation.
            sendColorPickerCommand(HUE_LEVEL, String.valueOf(hueLevel));
            sendColorPickerCommand(SAT_LEVEL, String.valueOf(satLevel));
        }
    }
}
