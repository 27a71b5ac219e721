/*
 * Drawer layout that takes over a touch gesture only when it mostly moves sideways. It keeps the
 * base drawer behaviour but filters its intercept decision. Movement is added up per axis from the
 * down event onwards. The direction is fixed once, the first time the base class wants to
 * intercept.
 */
package com.telnovel.smarthome.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

public class ObloDrawerLayout extends DrawerLayout {

    // -1 not decided yet, 0 vertical, 1 horizontal
    private int gestureDirection;
    // Accumulated gesture length per axis and last touch position
    private float totalDeltaX, totalDeltaY, lastX, lastY;

    public ObloDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDirection = -1;
        totalDeltaX = totalDeltaY = lastX = lastY = 0.0f;
    }

    /**
     * Decides once per gesture and keeps that answer until the next ACTION_DOWN; a tie counts as
     * horizontal. With totals X 10 and Y 30, the gesture is vertical.
     */
    private boolean isHorizontalSwipe() {
        if (gestureDirection == -1) {
            if (Math.abs(totalDeltaY) > Math.abs(totalDeltaX))
                gestureDirection = 0;
            else
                gestureDirection = 1;
        }
        return gestureDirection == 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears the totals and the decided direction.
                totalDeltaX = totalDeltaY = 0.0f;
                lastX = ev.getX();
                lastY = ev.getY();
                gestureDirection = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                // Absolute steps are added, so movement back and forth still counts; moving 5
                // right and then 5 left adds 10.
                totalDeltaX += Math.abs(x - lastX);
                totalDeltaY += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                break;
        }

        // The base class sees every event so its drawer tracking stays current. Because of the &&,
        // the direction is only decided when the base class asks to intercept.
        final boolean shouldIntercept = super.onInterceptTouchEvent(ev);
        return shouldIntercept && isHorizontalSwipe();
    }
}
