/*
 * Hosts the dashboard's three pages in a swipeable pager with a tab strip and keeps their
 * lifecycle and tab styling in step. initView finds the pager and tabs, sets the title and
 * attaches a DashboardPagerAdapter whose pages live in the child fragment manager. Page changes,
 * resume and pause are forwarded by hand to the child at the pager's current index. While resumed,
 * a local broadcast receiver refreshes the notifications page when it is current and the dashboard
 * tab is active. The wasStopped flag, set in onStop, lets the next onResume skip one favorites
 * reset.
 */
package app.dashboard;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.telnovel.smarthome.presentation.mvp.dashboard.DashboardTabLayout;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.widgets.SwipeableViewPager;

import dashboard.favorites.DashboardFavoritesFragment;

import gateway2.TabPagerAdapter;

import java.util.List;

import notification.NotificationsFragment;

import app.util2.ContentDescriber;

public class DashboardFragment extends BaseFragment2 implements ContentDescriber {

    public SwipeableViewPager viewPager;
    public DashboardTabLayout tabLayout;
    /**
     * Set by onStop and cleared by the next onResume, so a resume that follows a stop skips the
     * favorites adapter reset.
     */
    public boolean wasStopped = false;
    /**
     * Position of the last tab reported by onTabSelected; onResume uses it to recolor the tabs.
     */
    public Integer selectedTab = 0;

    /**
     * A push stored while the main screen is in front refreshes the notifications page if it shows.
     */
    public final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshCurrentFragment();
        }
    };

    public DashboardFragment() {
        super("DashboardFragmentContainer");
        // Marks this fragment with the navigation tab id that isDashboardActive compares against.
        this.mFragmentID = TabPagerAdapter.FIRST_TAB;
    }

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    /**
     * True only when attached to a NavigationActivity whose selected navigation entry equals
     * TabPagerAdapter.FIRST_TAB, the id this fragment sets in its constructor.
     */
    public final boolean isDashboardActive() {
        return getActivity() != null
                && getActivity() instanceof NavigationActivity
                && ((NavigationActivity) getActivity()).getSelectedCount() == TabPagerAdapter.FIRST_TAB;
    }

    /**
     * True when position 1 was last selected; with the adapter's TAB_ORDER that position holds the
     * services page.
     */
    public boolean isFirstTabSelected() {
        return selectedTab == 1;
    }

    public void refreshCurrentFragment() {
        // Indexes the child fragment list by the pager's current item, so it expects that list to
        // be ordered like the pages. Only a notifications page is refreshed, and only while the
        // dashboard tab is active.
        Fragment currentPage = getChildFragmentManager().getFragments().get(viewPager.getCurrentItem());
        if (currentPage instanceof NotificationsFragment && isDashboardActive()) {
            ((NotificationsFragment) currentPage).refresh();
        }
    }

    public final void refreshScenarioTab() {
        if (isAdded()) {
            // Assumes the first child fragment is the favorites page; onResume checks this with
            // instanceof before calling here.
            DashboardFavoritesFragment fragment = (DashboardFavoritesFragment) getChildFragmentManager().getFragments().get(0);
            fragment.resetAdapter();
        }
    }

    public final void setupViewPagerAndTabs() {
        DashboardPagerAdapter pagerAdapter = new DashboardPagerAdapter(getChildFragmentManager());
        pagerAdapter.setContext(getContext());
        viewPager = getView().findViewById(ResourceIds2.dashboardViewPager);
        tabLayout = getView().findViewById(ResourceIds2.dashboardTabLayout);
        viewPager.setSmoothScroll(false);
        // With three pages, a limit of 3 keeps every page attached instead of recreating pages on
        // swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabSelection(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                updateTabSelection(tab, true);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Recorded before recoloring so that onResume can restore the same highlight.
                selectedTab = tab.getPosition();
                updateTabSelection(tab, true);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Calls onResume on the newly shown child by hand, then refreshes it if it is the
                // notifications page.
                getChildFragmentManager().getFragments().get(position).onResume();
                refreshCurrentFragment();
            }
        });
        // Runs last because it needs the tabs created by setupWithViewPager.
        setContentDescriptions(null);
    }

    public final void updateTabSelection(TabLayout.Tab tab, boolean defaultSelected) {
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                TextView textView = view.findViewById(android.R.id.text1);
                // Selected tabs get tabTextSelected and the others get tabTextUnselected; tabs
                // without a custom view are left unchanged.
                textView.setTextColor(getResources().getColor(defaultSelected ? ColorIds.tabTextSelected : ColorIds.tabTextUnselected, null));
                // After 500 ms on the current thread's looper, the label's selected state is set
                // to true, whatever defaultSelected was.
                new Handler().postDelayed(() -> setTabTextSelected(view), 500);
            }
        }
    }

    public static void setTabTextSelected(View view){
        view.findViewById(android.R.id.text1).setSelected(true);
    }

    @Override
    public void setDashboardTitle(){
        if (getContext() != null){
            setTitle(getString(StringIds2.dashboardTitle));
        }
    }

    @Override
    public void initFields() {
        viewPager = getView().findViewById(ResourceIds2.dashboardViewPager);
        tabLayout = getView().findViewById(ResourceIds2.dashboardTabLayout);
    }

    @Override
    public void initView() {
        // The order matters: the views must be found before setupViewPagerAndTabs configures them.
        initFields();
        setDashboardTitle();
        setupViewPagerAndTabs();
    }

    @Override
    public boolean usesToolbar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentDashboard, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume, so pushes are not handled while the fragment
        // is paused.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pushReceiver);
        if (isAdded()) {
            List<Fragment> list = getChildFragmentManager().getFragments();
            // Guards the index because the child list can be shorter than the current item, for
            // example before the pages exist.
            if (list.size() > viewPager.getCurrentItem()) {
                list.get(viewPager.getCurrentItem()).onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for local broadcasts with the action fcmNotification until onPause.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(pushReceiver, new IntentFilter("fcmNotification"));
        if (isAdded() && !getChildFragmentManager().getFragments().isEmpty()) {
            // Example: a stop then a resume finds wasStopped true, so the reset is skipped and the
            // flag is cleared; a later pause and resume with no stop resets the favorites adapter.
            if (!wasStopped && getChildFragmentManager().getFragments().get(0) instanceof DashboardFavoritesFragment) {
                refreshScenarioTab();
            } else {
                wasStopped = false;
            }
            refreshCurrentFragment();
            getChildFragmentManager().getFragments().get(viewPager.getCurrentItem()).onResume();
        }
        // Reapplies tab colors: the tab at selectedTab gets the selected color and every other tab
        // gets the unselected one.
        for (int i = 0; i < (tabLayout.getTabCount()); i++) {
            updateTabSelection(tabLayout.getTabAt(i), selectedTab == i);
        }
    }

    @Override
    public void onStop() {
        wasStopped = true;
        super.onStop();
    }

    @Override
    public void refresh() {
        if (getActivity() != null) {
            // Makes the host activity rebuild its options menu.
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void setContentDescriptions(String countryName, Object... args) {
        // Ignores its arguments and labels each tab by position; for example, tab 2 gets
        // dashboard_tab_title_view_2.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setContentDescription(String.format("dashboard_tab_title_view_%s", i));
        }
    }
}
