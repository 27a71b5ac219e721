/*
 * Supplies the three account pages to a pager in fixed order: password, personal info, then
 * contact info. Each getItem call builds a fresh fragment and records it in fragmentCache by
 * position. getCachedFragment therefore returns the latest fragment created for that page, or null
 * before one exists.
 */
package app.account;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

public class AccountPagerAdapter extends FragmentStatePagerAdapter {

    public Context context;
    public final FragmentManager fragmentManager;

    public Map<Integer, AccountBaseFragment> fragmentCache = new HashMap<>();

    public AccountPagerAdapter(AppCompatActivity activity) {
        super(activity.getSupportFragmentManager());
        this.context = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int i) {
        AccountBaseFragment fragment;
        switch (i) {
            case 0:
                fragment = PasswordFragment.newInstance();
                break;
            case 1:
                fragment = PersonalInfoFragment.newInstance();
                break;
            case 2:
                fragment = ContactInfoFragment.newInstance();
                break;
            default:
                throw new RuntimeException("Error");
        }

        // Overwrites any earlier entry for this position, because a state pager adapter can
        // destroy a page and later ask for it again.
        fragmentCache.put(i, fragment);
        return fragment;
    }

    public AccountBaseFragment getCachedFragment(int position) {
        return fragmentCache.get(position);
    }
}
