/*
 * Supplies the dashboard pages and tab titles in the order set by TAB_ORDER. Each pager position
 * maps to a tab type, and from that type to a new fragment and a localized title. setContext must
 * be called before any title is requested, because getPageTitle reads its strings from that
 * context.
 */
package app.dashboard;

import app.res.StringIds2;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telnovel.smarthome.presentation.mvp.services.ServicesFragment;

import dashboard.favorites.DashboardFavoritesFragment;

import notification.NotificationsFragment;

public class DashboardPagerAdapter extends FragmentPagerAdapter {
    public Context context;

    public DashboardPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    // Tab types: 0 = favorites, 1 = notifications, 2 = services
    public static final int[] TAB_ORDER = new int[]{0, 2, 1};

    public static final int[] TAB_TYPES = new int[]{0, 1};

    public static int[] getTabOrder() {
        return TAB_ORDER;
    }

    @Override
    public int getCount() {
        // Three pages, one for each TAB_ORDER entry.
        return getTabOrder().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: position 1 maps to TAB_ORDER[1] = 2, so that tab shows the services title; an
        // unknown type yields an empty title.
        switch (getTabOrder()[position]) {
            case 0:
                return context.getString(StringIds2.dashboardTabFavorites);
            case 1:
                return context.getString(StringIds2.dashboardTabNotifications);
            case 2:
                return context.getString(StringIds2.dashboardTabServices);
            default:
                return "";
        }
    }

    @Override
    public Fragment getItem(int position) {

        // Builds a fresh fragment each time; FragmentPagerAdapter calls this only when the manager
        // holds no fragment for the position yet.
        switch (getTabOrder()[position]) {
            case 0:
                return DashboardFavoritesFragment.newInstance();
            case 1:
                return NotificationsFragment.newInstance();
            case 2:
                return ServicesFragment.newInstance();
            default:
                return null;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
