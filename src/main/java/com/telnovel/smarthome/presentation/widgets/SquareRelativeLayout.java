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
        // Both axes get the same spec, so the width and height are measured alike.
        int size = Math.max(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(size, size);
    }

}
