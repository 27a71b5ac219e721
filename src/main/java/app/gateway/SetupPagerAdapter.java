/*
 * Supplies the eight setup pages to a pager through FragmentStatePagerAdapter. getItem builds a
 * new fragment for the requested position and records it in a map, so the host can fetch the page
 * later with getFragment.
 */
package app.gateway;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.camera.CameraConfigurationFragment;
import app.ui.devices.DeviceFindFragment;
import device.setup.DeviceConfigurationFragment;
import provisioning.wizard.DeviceProvisioningWizardFragment;
import replacedevice.ReplaceDeviceWizardFragment;

import java.util.HashMap;
import java.util.Map;

public class SetupPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Written only in getItem, with the latest fragment for each position; getFragment returns
     * null for any position not yet created.
     */
    public Map<Integer, Fragment> fragments = new HashMap<>();

    public SetupPagerAdapter(AppCompatActivity activity, int behavior) {
        // Uses the activity's support fragment manager and passes behavior through to the base
        // adapter unchanged.
        super(activity.getSupportFragmentManager(), behavior);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Position 4 is the countdown page. Any position outside 0 to 7 throws, in line with
        // getCount.
        switch (position) {
            case 0:
                fragment = EditGatewayFragment.newInstance();
                break;
            case 1:
                fragment = HomeSetupWizardFragment.newInstance();
                break;
            case 2:
                fragment = DeviceFindFragment.newInstance();
                break;
            case 3:
                fragment = DeviceConfigurationFragment.newInstance();
                break;
            case 4:
                fragment = CountdownFragment.newInstance();
                break;
            case 5:
                fragment = CameraConfigurationFragment.newInstance();
                break;
            case 6:
                fragment = ReplaceDeviceWizardFragment.newInstance();
                break;
            case 7:
                fragment = DeviceProvisioningWizardFragment.newInstance();
                break;
            default:
                throw new RuntimeException("Error");
        }
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem, or the pager would ask for a position that
        // throws.
        return 8;
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
