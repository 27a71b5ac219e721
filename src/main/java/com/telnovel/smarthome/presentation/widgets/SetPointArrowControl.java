/*
 * A plus/minus set-point control: two image buttons step a target value between an integer minimum
 * and maximum, and a text view shows that value. A description line says whether a separately
 * supplied current value has been reached. A click changes pointValue with decimal arithmetic,
 * redraws the text, clamps the value and refreshes the buttons, then schedules a delayed listener
 * callback, so a burst of clicks produces one notification. Programmatic changes go through
 * applyValue and never notify the listener.
 */
package com.telnovel.smarthome.presentation.widgets;

import app.res.ColorIds;
import app.res.FragmentHost;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds2;
import app.res.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;

public class SetPointArrowControl extends FrameLayout
    implements View.OnClickListener
{
    public int minValue = 0;
    public int maxValue = 100;
    public double step = 1;
    public double pointValue = 0;
    public double currentValue = 0;
    /**
     * Resource id of a custom in-progress string; -1 means none was set and the default string is
     * used.
     */
    public int inProgressText = -1;
    public TextView valueText;
    public TextView unitText = null;
    public TextView descriptionText = null;
    public ImageButton minusButton;
    public ImageButton plusButton = null;
    public LinearLayout valueContainer = null;
    public LinearLayout scaledContainer = null;
    public RelativeLayout rootLayout = null;
    public OnDataChangedListener listener;

    public Handler handler;
    /**
     * Milliseconds between the last click and the listener callback; each new click restarts this
     * wait.
     */
    public int clickDelay = 2000;

    public Runnable refreshRunnable = () -> notifyListener();

    public interface OnDataChangedListener
    {
        public void onDataChanged(double setPoint, double currentValue);
    }


    private void setPointColor(int color) {
        unitText.setTextColor(color);
        valueText.setTextColor(color);

    }


    public final void updateButtons() {

        // Clamps out-of-range values by rewriting them through applyValue with false, which does
        // not re-enter this method; e.g. min 0 and value -0.5 become 0, and the minus button is
        // disabled.
        if(pointValue <= minValue) {
            minusButton.setEnabled(false);
            applyValue(minValue, false);
        }else {
            minusButton.setEnabled(true);
        }
        if(pointValue >= maxValue){
            applyValue(maxValue, false);
            plusButton.setEnabled(false);
        }else{
            plusButton.setEnabled(true);
        }

        // Exact double comparison: a current value of 21.0 against a set point of 21.0 counts as
        // reached, while 20.99 does not.
        if(currentValue == pointValue){
            descriptionText.setText(StringIds2.set_point_reached);
        }
        else{
            descriptionText.setText(inProgressText == -1? StringIds2.set_point_in_progress:inProgressText);
        }


    }

    public final void initViews()
    {
        // Attaches the layout to this FrameLayout; every lookup below depends on the layout
        // defining these ids.
        LayoutInflater.from(getContext()).inflate(LayoutIds.set_point_arrow_control, this, true);
        rootLayout = findViewById(FragmentHost.root_layout);
        valueContainer = findViewById(FragmentHost.value_container);
        minusButton = findViewById(FragmentHost.minus_button);
        plusButton = findViewById(FragmentHost.plus_button);
        valueText = findViewById(FragmentHost.point_value_text);
        unitText = findViewById(FragmentHost.unit_text);
        descriptionText = findViewById(FragmentHost.description_text);
        scaledContainer = findViewById(FragmentHost.scaled_container);

        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);

    }

    public final void readAttributes(AttributeSet attrs)
    {
        if (attrs == null) {
            return;
        }

        Context context = getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SetPointArrowControl);

        try {
            setMin(a.getInteger(StyleableIds.SetPointArrowControl_min_value, 0));
            setMax(a.getInteger(StyleableIds.SetPointArrowControl_max_value, 100));
            // Going through Float.toString gives the float's shortest decimal, so 0.1 in XML
            // becomes the double 0.1 instead of 0.10000000149011612.
            setStep(Double.parseDouble(Float.toString(a.getFloat(StyleableIds.SetPointArrowControl_step_value, 1))));
            setDescription(a.getString(StyleableIds.SetPointArrowControl_description_id));
            setPointColor(a.getColor(StyleableIds.SetPointArrowControl_set_point_color, getResources().getColor(ColorIds.set_point_default, null)));


        } finally {
            a.recycle();
        }
    }

    public final void notifyListener() {
        // A listener must be registered before any click, as it is called without a null check.
        listener.onDataChanged(pointValue, currentValue);
    }

    public final void updateValueText() {
        // Whole numbers drop the fraction: 21.0 shows as "21" and 21.5 as "21.5".
        if((pointValue % 1) == 0){
            valueText.setText(String.valueOf((int)pointValue));
        }else{
            valueText.setText(String.valueOf(pointValue));

        }
    }

    /**
     * Sets the value without range checks; with updateButtons true the value is then clamped and
     * the buttons and description refreshed, while false only redraws the text.
     */
    public void applyValue(double value, boolean updateButtons) {
        pointValue = value;
        if((pointValue % 1) == 0){
            valueText.setText(String.valueOf((int)pointValue));
        }else{
            valueText.setText(String.valueOf(pointValue));

        }

        if(updateButtons)
            updateButtons();

    }

    public Double getPointValue() {
        return pointValue;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // BigDecimal.valueOf uses each double's decimal string, so 20.1 plus 0.1 gives 20.2 rather
        // than 20.200000000000003; a click from any other view leaves the value unchanged.
        if(viewId == FragmentHost.minus_button)
            pointValue = BigDecimal.valueOf(pointValue).subtract(BigDecimal.valueOf(step)).doubleValue();
        else if(viewId == FragmentHost.plus_button)
            pointValue = BigDecimal.valueOf(pointValue).add(BigDecimal.valueOf(step)).doubleValue();

            // Any pending callback is cancelled and posted again, so with the 2000 ms default,
            // three clicks 500 ms apart notify once, 2000 ms after the third; the Handler is made
            // on the first click and bound to that thread's looper.
            if(handler != null) {
                handler.removeCallbacks(refreshRunnable);
            }else {
                handler = new Handler();
            }
        handler.postDelayed(refreshRunnable, clickDelay);
        // Shows the unclamped value first; updateButtons then clamps it and redraws if it left the
        // range.
        updateValueText();
        updateButtons();

    }

    public SetPointArrowControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        readAttributes(attrs);
    }


    /**
     * Only the clickable flag changes; the enabled state set by updateButtons is left as is.
     */
    public void setButtonsClickable(boolean clickable) {
        plusButton.setClickable(clickable);
        minusButton.setClickable(clickable);
    }


    public void setClickDelay(int clickDelay) {
        this.clickDelay = clickDelay;
    }

    public void setCurrentValue(double value) {
        this.currentValue = value;
        // Refreshes the reached or in-progress description against the current set point.
        updateButtons();
    }

    public void setDescription(String description) {
        descriptionText.setText(description);

    }

    public void setInProgressText(int inProgressText) {
        this.inProgressText = inProgressText;
    }

    /**
     * Stores the bound only; pointValue is clamped on the next updateButtons call.
     */
    public void setMax(int max) {
        this.maxValue = max;
    }

    public void setMin(int min) {
        this.minValue = min;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public void setPointValue(double setPoint) {

        applyValue(setPoint, true);
    }

    public void setStep(double step) {
        this.step = step;
    }
    public void setUnit(String unit) {
        unitText.setText(unit);
    }

    /**
     * Only true has an effect; false leaves the current look, and the cast requires the value
     * container to sit in a LinearLayout.
     */
    public void setViewForDashboard(boolean dashboard){
        if(dashboard){
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) valueContainer.getLayoutParams();
            p.setMarginStart(0);
            p.setMarginEnd(0);
            valueContainer.setLayoutParams(p);
            scaledContainer.setScaleX(0.7f);
            scaledContainer.setScaleY(0.7f);
            minusButton.setImageResource(ResourceIds.minus_dashboard);
            plusButton.setImageResource(ResourceIds.plus_dashboard);
            setPointColor(ContextCompat.getColor(getContext(), ColorIds.set_point_accent));
        }
    }
}
