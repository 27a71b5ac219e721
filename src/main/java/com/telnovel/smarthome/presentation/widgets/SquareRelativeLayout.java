package com.telnovel.smarthome.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

// a square-shaped layout
public class SquareRelativeLayout extends RelativeLayout
{
    public SquareRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }



    public @Override void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Both axes get the width's spec, so the layout is a square as wide as it is given.
        int size = widthMeasureSpec;
        super.onMeasure(size, size);
    }

}
