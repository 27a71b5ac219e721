/*
 * Base view for an RGB colour picker that sends the chosen colour as a six-digit hex string under
 * the RGB property. Touches are forwarded to CustomColorPickerView, and because this view is its
 * colour interface, colours come back in setColor. A tap sends one command straight away. A drag
 * starts a Timer that, every 400 ms, converts the latest HSV triple to hex and sends it, until
 * ACTION_UP or ACTION_CANCEL cancels the timer.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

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
public abstract class RgbColorPickerServiceView extends DeviceControlView implements View.OnTouchListener, MibeNex {
    protected CustomColorPickerView colorPickerView;
    protected static final String RGB_LEVEL = "RGB";

    private final String propertyName;
    private boolean isControlMoved = false;
    private boolean isTimerCreated = false;
    private Timer timer;
    /**
     * The last hue, saturation and brightness given to setColor; volatile because the timer thread
     * reads it. Each call stores a new array instead of changing the old one, so the reader sees
     * either the old triple or the new one.
     */
    private volatile float[] lastHsv;

    public RgbColorPickerServiceView(Context context, String deviceId, String serviceName) {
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
                // The timer is cancelled and the flags are reset before the final selectColorAt,
                // so if the colour at the lift point reaches setColor it is sent directly.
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

        // Every touch action is consumed.
        return true;
    }

    @Override
    public void setColor(float hue, float saturation, float brightness) {
        float hsv[] = {hue, saturation, brightness};
        lastHsv = hsv;

        if (isControlMoved) {
            if (!isTimerCreated) {
                timer = new Timer();

                // Runs at once and then every 400 ms on the timer's thread. Passing alpha 0 to
                // HSVToColor leaves the top byte as zero, so the hex string has at most six
                // digits.
                timer.scheduleAtFixedRate(new TimerTask() {

                    @Override
                    public void run() {
                        //convert the HSV values to a hex color
                        String rgbColor = Integer.toHexString(Color.HSVToColor(0, lastHsv));
                        rgbColor = padColorHex(RgbColorPickerServiceView.this, rgbColor);
                        sendColorPickerCommand(RGB_LEVEL, rgbColor);
                    }
                }, 0, 400);
                isTimerCreated = true;
            }
        } else {
            // Outside a drag the colour is converted and sent at once. For example, hue 240,
            // saturation 1 and brightness 1 give 0x0000FF, which toHexString writes as "ff" and
            // addMissingZeros turns into "0000ff".
            sendColorPickerCommand(RGB_LEVEL, addMissingZeros(Integer.toHexString(Color.HSVToColor(0, hsv))));
        }
    }

    /**
     * Static entry point used by the anonymous TimerTask; it pads through the given instance.
     */
    public static String padColorHex(RgbColorPickerServiceView rgbColorPickerServiceView, String rgbColor) {
        return rgbColorPickerServiceView.addMissingZeros(rgbColor);
    }

    /**
     * Adds zeros on the left until the string has six characters; a string of six or more
     * characters is returned unchanged. For example, "ff00" (length 4) gets two zeros and becomes
     * "00ff00".
     */
    private String addMissingZeros(String rgbColor) {
        if (rgbColor.length() == 6) return rgbColor;
        for (int i = rgbColor.length(); i < 6; i++) {
            rgbColor = "0" + rgbColor;
        }
        return rgbColor;
    }
}
