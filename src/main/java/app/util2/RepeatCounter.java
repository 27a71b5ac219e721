/*
 * Binds a numeric value to an increment view and a decrement view. A tap moves the value by the
 * small step and a long press, handled through RepeatingLongPressListener, moves it by the large
 * step. Each change is clamped to optional bounds and reported to a ValueListener. Counters are
 * created only through Builder, whose settings are copied once in the private constructor. The
 * value changes, and change callbacks fire, only when a listener is set.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class RepeatCounter {

    private final ValueListener listener;
    private View incrementView;
    private View decrementView;
    private int minValue;
    private int maxValue;
    private int value;
    private final int largeStep;
    private final int smallStep;
    private final int holdDelay;
    private final boolean repeatable;
    private final int repeatInterval;

    /**
     * Handlers are attached only to views that were given. A counter with neither view just holds
     * its value.
     */
    private RepeatCounter(Builder builder) {
        this.incrementView = builder.incrementView;
        this.decrementView = builder.decrementView;
        this.minValue = builder.minValue;
        this.maxValue = builder.maxValue;
        this.value = builder.value;
        this.largeStep = builder.largeStep;
        this.smallStep = builder.smallStep;
        this.holdDelay = builder.holdDelay;
        this.listener = builder.listener;
        this.repeatable = builder.repeatable;
        this.repeatInterval = builder.repeatInterval;

        if (incrementView != null) {
            setupIncrementButton();
        }

        if (decrementView != null) {
            setupDecrementButton();
        }
    }

    /**
     * A maxValue of -1 means no upper bound. With value 95, largeStep 10 and maxValue 100, a long
     * press gives 100. A further press computes 100 again, so nothing changes and no callback
     * fires. The stored value is updated only if a listener exists.
     */
    private void increment(boolean isLongPress) {
        int oldValue = value;
        int stepValue = isLongPress ? largeStep : smallStep;
        int newValue;
        if (maxValue != -1) {
            newValue = Math.min(value + stepValue, maxValue);
        } else {
            newValue = value + stepValue;
        }

        if (newValue != oldValue) {
            if (listener != null) {
                value = newValue;
                listener.onIncrement(incrementView, newValue);
            }
        }
    }

    /**
     * Mirrors increment. A minValue of -1 disables the lower bound, and once the bound is reached
     * further presses change nothing and fire no callback.
     */
    private void decrement(boolean isLongPress) {
        int oldValue = value;
        int stepValue = isLongPress ? largeStep : smallStep;
        int newValue;
        if (minValue != -1) {
            newValue = Math.max(value - stepValue, minValue);
        } else {
            newValue = value - stepValue;
        }

        if (newValue != oldValue) {
            if (listener != null) {
                value = newValue;
                listener.onDecrement(decrementView, newValue);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupDecrementButton() {
        // In repeatable mode, taps go through DebouncedClickListener with repeatInterval.
        // Otherwise each tap calls onDecrementClick directly. In both cases the long-press handler
        // is attached afterwards.
        if (repeatable) {
            decrementView.setOnClickListener(new DebouncedClickListener(repeatInterval) {
                @Override
                public void onDebouncedClick(View v) {
                    decrement(false);
                    listener.onButtonReleased(value);
                }
            });
        } else {
            decrementView.setOnClickListener(this::onDecrementClick);
        }
        new RepeatingLongPressListener(decrementView, holdDelay,
                this::onDecrementPress,
                this::onDecrementTouch);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupIncrementButton() {
        if (repeatable) {
            incrementView.setOnClickListener(new DebouncedClickListener(repeatInterval) {
                @Override
                public void onDebouncedClick(View v) {
                    increment(false);
                    listener.onButtonReleased(value);
                }
            });
        } else {
            incrementView.setOnClickListener(this::onIncrementClick);
        }
        new RepeatingLongPressListener(incrementView, holdDelay,
                this::onIncrementPress,
                this::onIncrementTouch);
    }

    private void onIncrementClick(View view) {
        increment(false);
        listener.onButtonReleased(value);
    }

    /**
     * Returns true to report the long press as handled.
     */
    private boolean onIncrementPress(View v) {
        increment(true);
        return true;
    }

    /**
     * Reports the current value for each touch event it receives. Returning false reports the
     * event as not consumed.
     */
    private boolean onIncrementTouch(View view, MotionEvent event) {
        listener.onButtonReleased(value);
        return false;
    }

    private void onDecrementClick(View view) {
        decrement(false);
        listener.onButtonReleased(value);
    }

    private boolean onDecrementPress(View v) {
        decrement(true);
        return true;
    }

    private boolean onDecrementTouch(View view, MotionEvent event) {
        listener.onButtonReleased(value);
        return false;
    }

    /**
     * Sets the value directly, without clamping it to the bounds or notifying the listener. Later
     * steps start from this value.
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * New bounds, set here or through setMaxValue, take effect on the next step, and -1 removes a
     * bound.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public interface ValueListener {

        /**
         * Callback, called after value is decremented.
         *
         * @param view     clicked decrement view
         * @param newValue new decremented value
         */
        void onDecrement(View view, int newValue);

        /**
         * Callback, called after value is incremented.
         *
         * @param view     clicked increment view
         * @param newValue new incremented value
         */
        void onIncrement(View view, int newValue);

        void onButtonReleased(int newValue);
    }

    /**
     * Defaults are no bounds (-1), a start value of 0, steps of 1 and 10, a hold delay of 500, and
     * non-repeatable clicks with an interval of 500. Builder has no setter for the start value,
     * repeatable or repeatInterval, so built counters keep those defaults until setValue is
     * called.
     */
    public static final class Builder {

        private View incrementView;
        private View decrementView;
        private int minValue = -1;
        private int maxValue = -1;
        private int value = 0;
        private int largeStep = 10;
        private int smallStep = 1;
        private ValueListener listener;
        private int holdDelay = 500;
        private boolean repeatable = false;
        private int repeatInterval = 500;

        public Builder setDecrementView(View decrementView) {
            this.decrementView = decrementView;
            return this;
        }


        public Builder setIncrementView(View incrementView) {
            this.incrementView = incrementView;
            return this;
        }

        public Builder setMinValue(int minValue) {
            this.minValue = minValue;
            return this;
        }

        public Builder setMaxValue(int maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder setListener(ValueListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setLargeStep(int largeStep) {
            this.largeStep = largeStep;
            return this;
        }

        public Builder setSmallStep(int smallStep) {
            this.smallStep = smallStep;
            return this;
        }

        public Builder setHoldDelay(int holdDelay) {
            this.holdDelay = holdDelay;
            return this;
        }

        public RepeatCounter build() {
            return new RepeatCounter(this);
        }
    }
}
