/*
 * STAND-IN for the Imou/LeChange OpenSDK's touch handling of a play window (vendor code that
 * cannot be had here): turns touches on the window into the window's event-listener callbacks
 * (tap, double tap, long press, pinch zoom), tagged with the window index.
 */
package com.lorreno.opensdk.media;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lorreno.opensdk.listener.LCOpenSDK_EventListener;

public class GestureListener implements View.OnTouchListener {

    private final LCOpenSDK_EventListener listener;
    private final int index;
    private GestureDetector gestures;
    private ScaleGestureDetector scaling;
    private boolean longPressing;

    public GestureListener(LCOpenSDK_EventListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (listener == null) {
            return false;
        }
        if (gestures == null) {
            gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    listener.onControlClick(index, e.getX(), e.getY());
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    listener.onWindowDBClick(index, e.getX(), e.getY());
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    longPressing = true;
                    listener.onWindowLongPressBegin(index, null, e.getX(), e.getY());
                }
            });
            scaling = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    listener.onZoomBegin(index);
                    return true;
                }

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    listener.onZooming(index, detector.getScaleFactor());
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    listener.onZoomEnd(index, detector.getScaleFactor() >= 1.0f
                            ? LCOpenSDK_EventListener.ZoomType.ZOOM_IN : LCOpenSDK_EventListener.ZoomType.ZOOM_OUT);
                }
            });
        }
        scaling.onTouchEvent(event);
        gestures.onTouchEvent(event);
        if (longPressing && (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            longPressing = false;
            listener.onWindowLongPressEnd(index);
        }
        return true;
    }
}
