/*
 * Seek bar that can only be moved by dragging near its thumb. Touches that start elsewhere are
 * consumed without reaching the base class, so tapping the track does not jump. Two flags carry
 * the grab from ACTION_DOWN through ACTION_UP or ACTION_CANCEL.
 */
package com.telnovel.smarthome.presentation.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class ObloSeekBar extends AppCompatSeekBar {
    private boolean isDragging = false;
    private boolean thumbGrabbed = false;

    public ObloSeekBar(Context context) {
        super(context);
    }

    public ObloSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isTouchOnThumb(MotionEvent ev) {
        // Get thumb bounds at current progress
        Rect thumbBounds = getThumb().getBounds();
        Rect virtualThumbBounds = new Rect();
        // Interpret a wider bounds as thumb grab region
        virtualThumbBounds.left = thumbBounds.left - thumbBounds.width() / 2;
        virtualThumbBounds.right = thumbBounds.right + thumbBounds.width();
        virtualThumbBounds.bottom = thumbBounds.bottom + thumbBounds.width() / 2;

        return virtualThumbBounds.contains((int)ev.getX(), (int)ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Disabled bars or bars without a thumb keep the plain base behaviour.
        if(!isEnabled() || getThumb() == null) {
            return super.onTouchEvent(ev);
        }

        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isTouchOnThumb(ev)) {
                    isDragging = true;
                    thumbGrabbed = true;
                } else {
                    // A down event off the thumb is consumed, so the base class never starts
                    // tracking it.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    // Moves only reach the base class during a drag that began on the thumb.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // After a grab, the up event always passes through to finish the drag. Otherwise
                // it passes only if it lands on the thumb.
                if (thumbGrabbed) {
                    thumbGrabbed = false;
                } else if (!isTouchOnThumb(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears both flags so the next gesture starts fresh.
                isDragging = false;
                thumbGrabbed = false;
                break;
        }

        return super.onTouchEvent(ev);
    }


}
