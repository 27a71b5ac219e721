/*
 * Tab layout that rebuilds its tabs with a custom item layout and icons whenever it is attached to
 * a view pager, and sets accessibility ids from each tab's title. It can also dim and disable, or
 * restore, every tab at once. iconView and titleView point at the tab being set up and are left on
 * the last tab.
 */
package com.telnovel.smarthome.presentation.widgets;

import app.res.LayoutIds;
import app.res.ResourceIds;

import app.util2.ContentDescriber;
import app.util2.ResourceConfig;

import gateway2.TabPagerAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class ObloTabLayout extends TabLayout implements ContentDescriber {

    /**
     * The enable and disable loops use this count; tabs that do not exist are skipped by the null
     * check.
     */
    private static final int TAB_COUNT = TabPagerAdapter.FIFTH_TAB;

    /**
     * Six icons are indexed by page plus offset, so the page count plus the offset must not exceed
     * 6.
     */
    private int[] tabTitleIds = new int[] {
            ResourceIds.tabIcon0,
            ResourceIds.tabIcon1,
            ResourceIds.tabIcon2,
            ResourceIds.tabIcon3,
            ResourceIds.tabIcon4,
            ResourceIds.tabIcon5};

    private ImageView iconView;

    private TextView titleView;

    public ObloTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableTabs() {
        // Relies on the first child of the TabLayout holding the tab views.
        ViewGroup tabContainer = (ViewGroup) this.getChildAt(0);
        for (int i = 0; i < TAB_COUNT; i++) {
            View tab = tabContainer.getChildAt(i);
            if (tab != null) {
                tab.setClickable(false);
                tab.setActivated(false);
                tab.setAlpha(0.5F);
            }
        }
    }

    public void enableTabs() {
        ViewGroup tabContainer = (ViewGroup) this.getChildAt(0);
        for (int i = 0; i < TAB_COUNT; i++) {
            View tab = tabContainer.getChildAt(i);
            if (tab != null) {
                tab.setClickable(true);
                tab.setActivated(true);
                tab.setAlpha(1.0F);
            }
        }
    }

    @Override
    public void setContentDescriptions(String itemDescription, Object... args) {
        // Builds ids from the title, for example "navigation_tab_Home_text_view". The extra args
        // are ignored, and it works only after setupWithViewPager has set the two views.
        titleView.setContentDescription(String.format("navigation_tab_%s_text_view", itemDescription));
        iconView.setContentDescription(String.format("navigation_tab_%s_image_view", itemDescription));
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        // Tabs the superclass built from the adapter are removed and rebuilt below with the custom
        // layout and icons; the pager must have an adapter.
        removeAllTabs();
        // Without the dashboard the first icon is skipped
        int k = ResourceConfig.isDashboardEnabled() ? 0 : 1;
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {

            TabLayout.Tab tab = this.newTab().setTag(i)
                    .setCustomView(LayoutIds.tabItem)
                    .setIcon(tabTitleIds[i + k])
                    .setText(viewPager.getAdapter().getPageTitle(i));
            this.addTab(tab);

            // These fields are overwritten on each pass, so they end up pointing at the last tab's
            // views.
            titleView = tab.view.findViewById(android.R.id.text1);
            iconView = tab.view.findViewById(android.R.id.icon);

            setContentDescriptions(titleView.getText().toString());
        }
    }
}
