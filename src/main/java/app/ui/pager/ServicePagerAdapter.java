/*
 * Pages a view pager through a list of control fragments given at construction, one fragment per
 * page and in the list's order. A null or empty list is treated as zero pages, and every page
 * title is an empty string.
 */
package app.ui.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telnovel.smarthome.presentation.mvp.fullView.BaseControlFragment;

import java.util.List;

public class ServicePagerAdapter extends FragmentStatePagerAdapter {

    public final Context context;
    /**
     * Held by reference and read on every getCount and getItem call, so this list's order and size
     * decide the pages.
     */
    public final List<BaseControlFragment> fragments;

    public ServicePagerAdapter(FragmentManager fm, Context context, List<BaseControlFragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        if (fragments == null || fragments.isEmpty()) {
            return 0;
        }
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Fragment getItem(int position) {

        // Only reached with an empty or null list when the pager asks for a page despite getCount
        // being 0; otherwise a position at or beyond the list size makes List.get throw.
        if (fragments == null || fragments.isEmpty()) {
            return null;
        }

        return fragments.get(position);
    }
}
