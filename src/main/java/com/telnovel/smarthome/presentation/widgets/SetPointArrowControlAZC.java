/*
 * A plus/minus set-point control that shows the reached state by colour instead of a description
 * line. Value and unit take the default colour when the current value equals the set point and the
 * accent colour otherwise. Clicks step pointValue with decimal arithmetic, redraw, clamp and then
 * notify the listener at once, with no delay. Attributes come from the same styleable set as the
 * other control, but only minimum, maximum and step are read.
 */
package com.telnovel.smarthome.presentation.widgets;

import app.res.ColorIds;
import app.res.FragmentHost;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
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

public class SetPointArrowControlAZC extends FrameLayout
    implements View.OnClickListener
{
    public int minValue = 0;
    public int maxValue = 100;
    public double step = 1;
    public double pointValue = 0;
    public double currentValue = 0;
    public TextView valueText;
    public TextView unitText = null;
    public ImageButton minusButton;
    public ImageButton plusButton = null;
    public RelativeLayout rootLayout = null;
    public LinearLayout valueContainer = null;


    public OnDataChangedListener listener;


    public interface OnDataChangedListener
    {
        public void onDataChanged(double setPoint, double currentValue);
    }



    private void setPointColor(int color) {
        unitText.setTextColor(color);
        valueText.setTextColor(color);

    }

    /**
     * Clamps through applyValue with false so this method is not re-entered; e.g. max 30 and value
     * 30.5 become 30, and plus is disabled.
     */
    public final void updateButtons() {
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

        // Exact double comparison decides the colour, so 21.0 against 21.0 gives the default
        // colour and 20.9 the accent.
        if(currentValue == pointValue) {
            setPointColor(ContextCompat.getColor(getContext(), ColorIds.set_point_default));
        }else {
            setPointColor(ContextCompat.getColor(getContext(), ColorIds.set_point_accent));

        }


    }

    public final void initViews()
    {
        LayoutInflater.from(getContext()).inflate(LayoutIds.set_point_arrow_control_azc, this, true);
        minusButton = findViewById(FragmentHost.minus_button);
        plusButton = findViewById(FragmentHost.plus_button);
        valueText = findViewById(FragmentHost.point_value_text);
        unitText = findViewById(FragmentHost.unit_text);
        valueContainer = findViewById(FragmentHost.value_container);
        rootLayout = findViewById(FragmentHost.root_layout);

        // Both buttons route to onClick, which tells them apart by view id.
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
            // The float is widened straight to double: 0.5 stays 0.5, while 0.1 arrives as
            // 0.10000000149011612.
            setStep(a.getFloat(StyleableIds.SetPointArrowControl_step_value, 1));



        } finally {
            a.recycle();
        }
    }

    public final void notifyListener() {
        // Called without a null check, so a listener must be set before the first click.
        listener.onDataChanged(pointValue, currentValue);
    }

    public final void updateValueText() {
        // 21.0 shows as "21" and 21.5 as "21.5".
        if((pointValue % 1) == 0){
            valueText.setText(String.valueOf((int)pointValue));
        }else{
            valueText.setText(String.valueOf(pointValue));

        }
    }

    /**
     * No range check here; true clamps and recolours through updateButtons, while false only
     * redraws the text.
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
        // Decimal arithmetic on the doubles' string forms, so 20.1 plus 0.1 gives 20.2; clicks
        // from other views leave the value as is but still redraw and notify.
        if(viewId == FragmentHost.minus_button)
            pointValue = BigDecimal.valueOf(pointValue).subtract(BigDecimal.valueOf(step)).doubleValue();
        else if(viewId == FragmentHost.plus_button)
            pointValue = BigDecimal.valueOf(pointValue).add(BigDecimal.valueOf(step)).doubleValue();
        updateValueText();
        updateButtons();
        // Runs after clamping, so the listener gets the in-range value, once per click.
        notifyListener();
    }

    public SetPointArrowControlAZC(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        readAttributes(attrs);
    }


    /**
     * Stores the bound only; pointValue is clamped the next time updateButtons runs.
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
     * Only true has an effect; the cast requires the value container to sit in a RelativeLayout,
     * and the whole root is scaled to 70%.
     */
    public void setViewForDashboard(boolean dashboard){
        if(dashboard){
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) valueContainer.getLayoutParams();
            p.setMarginStart(0);
            p.setMarginEnd(0);
            valueContainer.setLayoutParams(p);
            rootLayout.setScaleX(0.7f);
            rootLayout.setScaleY(0.7f);
            minusButton.setImageResource(ResourceIds.minus_dashboard);
            plusButton.setImageResource(ResourceIds.plus_dashboard);
            setPointColor(ContextCompat.getColor(getContext(), ColorIds.set_point_accent));
        }
    }
}
