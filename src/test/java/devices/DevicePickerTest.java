package devices;

import static org.junit.Assert.assertTrue;

import app.DeviceCacheManager;
import app.model2.ObloDevice;

import belvivex.BelviVexListPresenter;

import collections.CollectionFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sortablelist.FunctionalList;

/**
 * The rule trigger picker keeps the synced devices whose model the device catalog lists as
 * usable in rules.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePickerTest {

    /**
     * Owns the connection and the cached devices; close resets the singletons for the next test.
     */
    private OnStandIns home;

    @Before
    public void setUp() throws Exception {
        home = new OnStandIns();
    }

    @After
    public void tearDown() {
        home.close();
    }

    @Test
    public void syncedSensorStaysInTheTriggerPicker() {
        FunctionalList<ObloDevice> devices = CollectionFactory.newList();
        devices.addAll(DeviceCacheManager.getInstance().getDevicesRx());
        // The list is filtered through the presenter and then checked directly, so the assertion
        // reads what removeUnavailable left.
        new BelviVexListPresenter(RuntimeEnvironment.getApplication()).removeUnavailable(devices);
        assertTrue(devices.stream().anyMatch(d -> d.getDeviceId() == home.deviceId("Sensor")));
    }
}
