package app.velrilia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model2.ZoneMember;
import app.res.LayoutIds;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment2;

/**
 * Holds the zone list of the controllers management screen. On a tablet the controllers of the
 * zone picked in that list are shown in a second pane next to it; on a phone the zone list itself
 * replaces the screen content with them (ZoneListener.showFragment).
 */
public class ControllersSetupContainerFragment extends BaseFragment2 {

    public ZoneListFragment zoneListFragment = null;
    public ManageControllersFragment detailFragment = null;

    public ControllersSetupContainerFragment() {
        super("ControllersSetupContainerFragment");
    }

    public static ControllersSetupContainerFragment newInstance() {
        return new ControllersSetupContainerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentControllersSetupContainer, container, false);
    }

    @Override
    public void initView() {
        // A zone list restored with the fragment's state is reused, not added a second time.
        zoneListFragment = (ZoneListFragment) getChildFragmentManager().findFragmentById(ResourceIds2.zone_list_fragment);
        if (zoneListFragment == null) {
            zoneListFragment = ZoneListFragment.newInstance();
            placeChildFragment(zoneListFragment, ResourceIds2.zone_list_fragment);
        }
    }

    /**
     * Tablet layout only: shows the controllers of the given zone in the detail pane.
     */
    public void onDeviceSelected(ZoneMember zone) {
        if (SmartHomeApplication.isTabletLayout()) {
            detailFragment = ManageControllersFragment.newInstanceForZone(zone.getId(), zone.getZType());
            placeChildFragment(detailFragment, ResourceIds2.controller_list_fragment);
        }
    }
}
