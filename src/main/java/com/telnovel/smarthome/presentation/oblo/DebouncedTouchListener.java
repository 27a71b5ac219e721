package com.telnovel.smarthome.presentation.oblo;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Drops a gesture whose ACTION_DOWN comes within minimumInterval millis of the previous down on
 * the same view. Views are weak keys, so the map does not keep them alive.
 */
public abstract class DebouncedTouchListener implements View.OnTouchListener {

    private final long minimumInterval;

    /**
     * Maintains a mapping from the view to the last time in millis that the view has been
     * clicked.
     */
    private Map<View, Long> lastTouchMap;
    private boolean allowClick = true;

    /**
     * @param minimumInterval The minimum allowed time between clicks - any click sent no more than
     * this many millis after the previous click will be ignored.
     */
    public DebouncedTouchListener(long minimumInterval) {
        this.minimumInterval = minimumInterval;
        this.lastTouchMap = new WeakHashMap<View, Long>();
    }

    @Override
    public boolean onTouch(View clickedView, MotionEvent event) {
        Long previousTouchTimestamp = lastTouchMap.get(clickedView);
        long currentTouchTimestamp = SystemClock.uptimeMillis();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded on every down, including rejected ones. With an interval of 500, downs at
            // 0, 300 and 700 let only the first through, because 700 - 300 = 400.
            lastTouchMap.put(clickedView, currentTouchTimestamp);

            if (previousTouchTimestamp == null || currentTouchTimestamp - previousTouchTimestamp > minimumInterval) {
                allowClick = true;

                return onDebouncedTouch(clickedView, event);
            } else {
                allowClick = false;

                return true;
            }
        } else {
            // allowClick is shared by all views, so later events follow the latest down on any
            // view. Dropped events still return true, which consumes them.
            if (allowClick) {
                return onDebouncedTouch(clickedView, event);
            } else {
                return true;
            }
        }
    }

    public abstract boolean onDebouncedTouch(View clickedView, MotionEvent event);

}
