package com.telnovel.smarthome.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A square-shape layout LinearLayout.
 * 
 */
public class SquareLinearLayout extends LinearLayout
{ 
    public SquareLinearLayout(Context context) {
        super(context);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both axes get the width's spec, so the layout is a square as wide as it is given.
        int size = widthMeasureSpec;

        super.onMeasure(size, size);
    }
}
