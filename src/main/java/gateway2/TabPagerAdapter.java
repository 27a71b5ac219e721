/*
 * Supplies the tab pager with fragments and titles, with an optional dashboard tab in front that
 * shifts every other tab one position to the right. The tab constants, the count and the titles
 * all come from ResourceConfig.isDashboardEnabled() read when the class is initialised, while
 * getItem reads the flag again on each call.
 */
package gateway2;

import androidx.appcompat.app.AppCompatActivity;
import controllers.ControllersContainerFragment;
import app.dashboard.DashboardFragment;
import app.gateway.view.HomeSetupLandingContainer;
import app.res.StringIds2;
import app.util2.ResourceConfig;
import app.zone.DevicesContainerFragment;
import rules.view.RuleListContainerFragment;
import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.telnovel.smarthome.presentation.framework.FragmentSparseAdapter;

public class TabPagerAdapter extends FragmentSparseAdapter<BaseFragment2> {
    /**
     * Five tabs with the dashboard, four without it.
     */
    public static final int TAB_COUNT = ResourceConfig.isDashboardEnabled()? 5 : 4;

    /**
     * Without the dashboard this is -1. That position is never stored or requested, so the
     * remaining tabs start at 0.
     */
    public static final int FIRST_TAB = ResourceConfig.isDashboardEnabled()? 0 : -1;
    public static final int SECOND_TAB = ResourceConfig.isDashboardEnabled()? 1 : 0;
    public static final int THIRD_TAB = ResourceConfig.isDashboardEnabled()? 2 : 1;
    public static final int FOURTH_TAB = ResourceConfig.isDashboardEnabled()? 3 : 2;
    public static final int FIFTH_TAB = ResourceConfig.isDashboardEnabled()? 4 : 3;

    public SparseArray<String> tabTitles;

    public TabPagerAdapter(AppCompatActivity fragmentActivity) {
        super(fragmentActivity.getSupportFragmentManager());
        Context context = fragmentActivity.getApplicationContext();
        tabTitles = new SparseArray<>();
        if (ResourceConfig.isDashboardEnabled()) {
            // The dashboard title is stored only when the dashboard is enabled. Example: without
            // it, the titles sit at positions 0 through 3.
            tabTitles.put(TabPagerAdapter.FIRST_TAB, context.getString(StringIds2.tabDashboard));
        }
        tabTitles.put(TabPagerAdapter.SECOND_TAB, context.getString(StringIds2.tabControllers));
        tabTitles.put(TabPagerAdapter.THIRD_TAB, context.getString(StringIds2.tabDevices));
        tabTitles.put(TabPagerAdapter.FOURTH_TAB, context.getString(StringIds2.tabRules));
        tabTitles.put(TabPagerAdapter.FIFTH_TAB, context.getString(StringIds2.tabHomeSetup));
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitle = tabTitles.get(position);
        // Any position without a stored title, such as 4 when only four tabs exist, throws instead
        // of returning null.
        if (pageTitle == null) throw new RuntimeException("Invalid number of tabs");
        return pageTitle;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions are matched by literal value in the same order as the tab constants. Example:
        // with the dashboard off, position 0 is the controllers tab. Any position outside 0 to 4
        // returns null.
        if (position == 0) {
            return ResourceConfig.isDashboardEnabled()? DashboardFragment.newInstance() :
                    ControllersContainerFragment.newInstance();
        } else if (position == 1) {
            return ResourceConfig.isDashboardEnabled() ? ControllersContainerFragment.newInstance() :
                    DevicesContainerFragment.newInstance();
        } else if (position == 2) {
            return ResourceConfig.isDashboardEnabled()? DevicesContainerFragment.newInstance() :
                    new RuleListContainerFragment();
        } else if (position == 3) {
            return ResourceConfig.isDashboardEnabled()? new RuleListContainerFragment() :
                    HomeSetupLandingContainer.newInstance();
        } else if (position == 4) {
            return HomeSetupLandingContainer.newInstance();
        }
        return null;
    }
}
