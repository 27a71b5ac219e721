/*
 * Pairs the Material tab strip with a ViewPager as usual, then replaces the generated tabs with
 * ones that use the dashboard tab layout and the adapter's page titles.
 */
package com.telnovel.smarthome.presentation.mvp.dashboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.res.LayoutIds;

public class DashboardTabLayout extends TabLayout {

    public DashboardTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        // Rebuild the tabs so that each one uses the custom tab layout
        removeAllTabs();
        for (int i = 0; i < viewPager.getAdapter().getCount(); ++i) {
            // Each tab id equals its page index, and the pager must already have an adapter set.
            final Tab tab = newTab().setId(i);
            tab.setCustomView(LayoutIds.dashboardTab).setText(viewPager.getAdapter().getPageTitle(i));
            addTab(tab);
        }
    }
}
