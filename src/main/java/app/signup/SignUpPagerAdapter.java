/*
 * Supplies the sign-up pages to a pager. Each getItem call builds a new page and records it by
 * position, so callers can later reach the latest page through getFragmentAt.
 */
package app.signup;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import app.util2.ResourceConfig;

public class SignUpPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Evaluated once when the class loads: 4 pages with advanced sign-up, which adds
     * CustomerSetupFragment at position 3, and 3 pages otherwise.
     */
    public static final int PAGE_COUNT = ResourceConfig.isAdvancedSignUpEnabled() ? 4 : 3;

    public final FragmentManager fragmentManager;
    public Context context;
    public Map<Integer, SignUpBaseFragment> pagesByPosition = new HashMap<>();

    public SignUpPagerAdapter(AppCompatActivity activity) {
        super(activity.getSupportFragmentManager());

        context = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        SignUpBaseFragment fragment;

        switch (position) {
            case 0:
                fragment = SignUp1Fragment.newInstance();
                break;
            case 1:
                fragment = SignUp2Fragment.newInstance();
                break;
            case 2:
                fragment = SignUp3Fragment.newInstance();
                break;
            case 3:
                fragment = CustomerSetupFragment.newInstance();
                break;
            default:
                // Any position outside 0 to 3 throws.
                throw new RuntimeException("Error");
        }

        // A later getItem for the same position replaces the stored page. getFragmentAt returns
        // null for a position that has not been created yet.
        pagesByPosition.put(position, fragment);
        return fragment;
    }

    public SignUpBaseFragment getFragmentAt(int position) {
        return pagesByPosition.get(position);
    }

}
