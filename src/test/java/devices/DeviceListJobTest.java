package devices;

import static org.junit.Assert.assertEquals;

import app.DeviceCacheManager;
import app.devicefilter.FilterItem;
import app.model2.ObloDevice;
import app.zone.DevicesContainerFragment;

import com.telnovel.smarthome.presentation.mvp.deviceList.quickControl.DeviceListAZCFragment;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import gateway2.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 50: after the sync with the gateway stand-in, the device list tab of the main screen lists
 * the gateway's devices of the selected zone (the room the stand-in puts them in), and a
 * device-type filter narrows the list to the devices of that type.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListJobTest {

    private OnStandIns home;

    @Before
    public void setUp() throws Exception {
        home = new OnStandIns();
    }

    @After
    public void tearDown() {
        if (home != null) home.close();
    }

    private static List<Integer> shown(DeviceListAZCFragment list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.adapter.getItemCount(); i++) ids.add(((ObloDevice) list.adapter.getItem(i)).getDeviceId());
        return ids;
    }

    @Test(timeout = 90000)
    public void deviceTabListsTheGatewaysDevicesAndFiltersByType() {
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        DevicesContainerFragment tab = (DevicesContainerFragment) navigation.getTab(TabPagerAdapter.THIRD_TAB);
        OnStandIns.await("the device list", () -> tab.deviceListFragment != null && tab.deviceListFragment.adapter.getItemCount() == 5);
        DeviceListAZCFragment list = tab.deviceListFragment;
        assertEquals(List.of(home.deviceId("Switch"), home.deviceId("Dimmer"), home.deviceId("Shutter"),
                home.deviceId("Thermostat"), home.deviceId("Sensor")), shown(list));

        ObloDevice dimmer = DeviceCacheManager.getInstance().getDeviceByIdOrNull(home.deviceId("Dimmer"));
        FilterItem byType = new FilterItem();
        byType.setType(FilterItem.FilterType.TYPE);
        byType.setDeviceType(dimmer.getDeviceTypes().get(0));
        navigation.setFilter(byType);
        list.refresh();
        OnStandIns.await("the filtered list", () -> shown(list).equals(List.of(home.deviceId("Dimmer"))));
        assertEquals("Living room", navigation.getSelectedDevice().getName());
    }
}
