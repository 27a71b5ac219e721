/*
 * Each control is built straight on a themed context, without an activity. The test drives it by
 * clicks, long clicks and a touch release, and records what its listener hands out in a list. The
 * delayed send and the repeats while held both depend on time. They run only when the test idles
 * the main looper with Robolectric for a fixed span, so every assertion made before idling sees
 * the state with the clock still.
 */
package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;

import app.util2.RepeatCounter;

import com.telnovel.smarthome.presentation.widgets.SetPointArrowControl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the Devices tab's device controls rest on: a thermostat's set point moves in the device's
 * steps inside its range and is sent once the clicks pause; a shutter's position counter moves by
 * 1 on a click and by 10 while held, never past the position range.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlRulesTest {

    /**
     * Each call wraps the application in the app theme, so the widgets get themed resources
     * without an activity being started.
     */
    private static Context context() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), app.res.R.style.AppTheme);
    }

    @Test
    public void setPointMovesInStepsWithinItsRangeAndIsSentOnceTheClicksPause() {
        SetPointArrowControl control = new SetPointArrowControl(context(), Robolectric.buildAttributeSet().build());
        control.setMin(5);
        control.setMax(30);
        control.setStep(0.5);
        // The listener waits for a 100 ms pause in clicks. The 150 ms idle below passes that
        // pause, while the three clicks all happen at the same instant.
        control.setClickDelay(100);
        List<Double> sent = new ArrayList<>();
        control.setOnDataChangedListener((setPoint, current) -> sent.add(setPoint));
        // From 29.0 with step 0.5 and maximum 30, the clicks give 29.5 and then 30.0. The third
        // click would give 30.5, so it leaves 30.0 and turns the plus button off.
        control.setPointValue(29.0);

        control.plusButton.performClick();
        control.plusButton.performClick();
        control.plusButton.performClick(); // 30.5 is past the range
        assertEquals(30.0, control.getPointValue(), 0);
        assertFalse(control.plusButton.isEnabled());
        // Nothing is sent yet because the clock has not moved past the click delay. After the
        // idle, only the final 30.0 arrives, not one value per click.
        assertTrue(sent.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(List.of(30.0), sent);

        control.minusButton.performClick();
        assertEquals(29.5, control.getPointValue(), 0);
        assertTrue(control.plusButton.isEnabled());
        // From 5.2 one step down would be 4.7, below the minimum. The asserted result is the
        // minimum 5.0, after which the minus button is off.
        control.setPointValue(5.2);
        control.minusButton.performClick(); // 4.7 is below the range
        assertEquals(5.0, control.getPointValue(), 0);
        assertFalse(control.minusButton.isEnabled());
    }

    @Test
    public void shutterPositionStepsByOneOrTenAndStaysInTheRange() {
        View up = new View(context());
        View down = new View(context());
        List<Integer> levels = new ArrayList<>();
        RepeatCounter counter = new RepeatCounter.Builder().setIncrementView(up).setDecrementView(down)
                .setMinValue(0).setMaxValue(100).setSmallStep(1).setLargeStep(10).setHoldDelay(300)
                .setListener(new RepeatCounter.ValueListener() {
                    @Override public void onDecrement(View view, int newValue) { levels.add(newValue); }
                    @Override public void onIncrement(View view, int newValue) { levels.add(newValue); }
                    @Override public void onButtonReleased(int newValue) { }
                }).build();
        // From 88 a click adds the small step, giving 89. A hold adds the large step, giving 99,
        // and the next repeat is capped at 100 instead of 109.
        counter.setValue(88);

        up.performClick();
        assertEquals(List.of(89), levels);
        up.performLongClick(); // held: 99, then 100 (not 109), then no further change
        // With a 300 ms hold delay, 1000 ms covers several repeat ticks. The list shows that ticks
        // at the maximum add no further entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The release ends the hold, so the increments stop before the list is read.
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0)); // released
        assertEquals(List.of(89, 99, 100), levels);

        levels.clear();
        counter.setValue(12);
        down.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        down.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // From 12 a held decrement gives 2, then 0 instead of -8. No single-step entry appears
        // because no plain click came first.
        assertEquals(List.of(2, 0), levels);
    }
}
