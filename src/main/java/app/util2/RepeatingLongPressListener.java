/*
 * Turns a long press into a callback that keeps firing while the finger stays down. The
 * constructor installs the instance as both the long-click and touch listener of the view,
 * replacing any listeners set there before. The first call is posted on the Handler. Each run then
 * schedules itself again with a tagged delayed Message. Touch handling removes the tagged messages
 * to stop the chain. Handler() binds to the constructing thread's Looper, so construction must
 * happen on a Looper thread.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

// Repeats the long click callback every delay ms until the finger is lifted.
public class RepeatingLongPressListener implements View.OnTouchListener, View.OnLongClickListener{

    public final Handler handler;
    public final View.OnLongClickListener longClickListener;
    public final View.OnTouchListener touchListener;
    public final int delay;


    public RepeatingLongPressListener(final View v, final int delay, final View.OnLongClickListener longClickListener, final View.OnTouchListener touchListener) {
        this.longClickListener = longClickListener;
        this.touchListener = touchListener;
        this.handler = new Handler();
        this.delay = delay;
        v.setOnLongClickListener(this);
        v.setOnTouchListener(this);
    }

    @Override
    public boolean onLongClick(final View view) {
        // Returning true consumes the long click. The Runnable does the repeating.
        handler.post(new Runnable() {
            @Override
            public void run() {
                longClickListener.onLongClick(view);
                // The message's callback is this same Runnable, so delivering it runs the callback
                // and schedules the next repeat, forming a loop.
                final Message message = Message.obtain(RepeatingLongPressListener.this.handler, this);
                // The what value only tags the pending repeat so onTouch can find and remove it.
                message.what = 264776257;
                RepeatingLongPressListener.this.handler.sendMessageDelayed(message, delay);
            }
        });
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // A lift (ACTION_UP) or a cancel ends the repeat. touchListener is told only
        // when a repeat was pending.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            if (this.handler.hasMessages(264776257)) {
                this.handler.removeMessages(264776257);
                if (this.touchListener != null) {
                    this.touchListener.onTouch(view, motionEvent);
                }
            }
        }

        // Returning false lets the view keep its own touch handling, which is needed for
        // long-click detection to fire.
        return false;
    }

}
