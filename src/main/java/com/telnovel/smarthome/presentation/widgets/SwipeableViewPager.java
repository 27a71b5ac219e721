/*
 * A ViewPager whose swiping can be turned off from XML and whose page changes are announced to an
 * optional TabListener. With swipe_enabled false, touch events are neither intercepted nor
 * handled, so pages change only through setCurrentItem. That call jumps without animation unless
 * smoothScroll is set.
 */
package com.telnovel.smarthome.presentation.widgets;

import app.res.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import logging.Logger2;

public class SwipeableViewPager extends ViewPager
{
    public Logger2 logger = Logger2.getInstance(SwipeableViewPager.class);
    public boolean swipeEnabled;
    public boolean smoothScroll = false;

    public TabListener tabListener;
    public interface TabListener {
        public void onTabChanged(int fromPosition, int toPosition);
    }

    public SwipeableViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SwipeableViewPager);

        try {
            // Defaults to true when the attribute is absent.
            swipeEnabled = a.getBoolean(StyleableIds.SwipeableViewPager_swipe_enabled, true);
        } finally {
            a.recycle();
        }
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        boolean ret = false;
        try {
            if (swipeEnabled) {
                ret = super.onInterceptTouchEvent(ev);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return ret;
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        boolean ret = false;
        try {
            if (swipeEnabled) {
                // Returns the pager's own result; ret is only returned when swiping is off or the
                // call throws.
                return super.onTouchEvent(ev);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        
        return ret;
    }

    @Override
    public void setCurrentItem(int item) {
        logger.info("---> setCurrentItem()");
        if (tabListener != null) {
            // Called before the switch, with the old and new positions, even when they are equal.
            tabListener.onTabChanged(super.getCurrentItem(), item);
        }

        if (smoothScroll) {
            super.setCurrentItem(item);
        } else {
            super.setCurrentItem(item, false);
        }
        logger.info("<--- setCurrentItem() ");
    }

    public void setTabListener(TabListener listener) {
        tabListener = listener;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }
}
