/*
 * Wraps click handling so onDebouncedClick runs only when more than intervalMillis separates a
 * click from the previous one.
 */
package app.util2;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public final long intervalMillis;

    public long lastClickTime;

    public DebouncedClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        // Every click resets the time, even a dropped one, so steady rapid taps stay suppressed;
        // the first click compares against zero and passes.
        final long previousClickTime = lastClickTime;
        lastClickTime = System.currentTimeMillis();
        if (Math.abs(lastClickTime - previousClickTime) > intervalMillis) {
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
