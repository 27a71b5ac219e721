/*
 * A ViewPager whose swipe paging can be switched off. While pagingEnabled is false it neither
 * intercepts nor handles touch events, so its pages still get touches but a swipe does not change
 * the page.
 */
package com.telnovel.smarthome.presentation.mvp.fullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FullViewPager extends ViewPager {

    public boolean pagingEnabled = true;

    public FullViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    /**
     * FullViewActivity turns paging off while a learn is in progress.
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
