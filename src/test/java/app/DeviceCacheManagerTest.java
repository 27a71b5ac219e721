/*
 * Exercises the DeviceCacheManager singleton under Robolectric. Each test starts from a fresh
 * instance made in setUp and discarded in tearDown, so no cached gateway, device, zone or status
 * carries over between tests. Devices are built from JSON through Gson, so they go through the
 * same parsing as gateway replies. The tests then drive the cache through its update methods and
 * check what its getters return. The action-set test posts events instead, so it checks that the
 * cache reacts to those events.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.automation.ActionSet;
import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;
import app.automation.ObloStatus;
import app.events.ResultEvent2;
import app.gateway.model.ConnectionMode;
import app.gateway.model.RuleEvent;
import app.json.PrimitiveValue;
import app.model2.Gateway;
import app.model2.ObloDevice;
import app.model2.User;
import app.model2.ZoneMember;
import app.scene.mqtt.SceneStatus;
import com.google.gson.Gson;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ZoneLayout;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cache rules the gateway tests rest on: switching the active gateway, looking devices up by
 * id, zone membership, and the rule, status and action-set state kept up to date from gateway
 * events.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCacheManagerTest {

    private final Gson gson = new Gson();
    private DeviceCacheManager cache;

    @Before
    public void setUp() {
        // createInstance must come before getInstance. resetInstance in tearDown undoes it, so the
        // next test's createInstance starts from an empty cache.
        DeviceCacheManager.createInstance();
        cache = DeviceCacheManager.getInstance();
    }

    @After
    public void tearDown() {
        DeviceCacheManager.resetInstance();
    }

    private Gateway gateway(String serial) {
        Gateway gateway = new Gateway();
        gateway.setSerialNumber(serial);
        return gateway;
    }

    /**
     * Minimal DeviceResponse JSON in which only id and name vary; class, status, manufacturer and
     * an empty service list are fixed.
     */
    private DeviceResponse device(int id, String name) {
        return gson.fromJson("{\"id\":" + id + ",\"class\":\"Dimmer\",\"status\":1,\"device_name\":\"" + name
                + "\",\"device_manufacturer\":\"M\",\"service_list\":[]}", DeviceResponse.class);
    }

    @Test
    public void switchingTheActiveGatewayDropsTheOtherGatewaysDataAndActivatesOnlyIt() {
        Gateway first = gateway("SN1");
        Gateway second = gateway("SN2");
        User user = new User();
        user.setGateways(Arrays.asList(first, second));
        cache.setObloUser(user);

        // The device added next is stored while the first gateway is active. Connecting LOCAL then
        // activates that gateway and sets the local-connection flag.
        cache.setActiveGatewayValue(first);
        cache.addDeviceFromEvent(device(7, "Lamp"));
        cache.activeGatewayConnected(ConnectionMode.LOCAL);
        assertTrue(first.isActivated());
        assertTrue(cache.isLocalConnected());

        // Switching to the second gateway must drop the device cached for the first one, so id 7
        // is no longer found.
        cache.setActiveGatewayValue(second);
        assertSame(second, cache.getActiveGateway());
        assertNull(cache.getDeviceByIdOrNull(7));
        // A CLOUD connection activates only the second gateway, deactivates the first and leaves
        // isLocalConnected false.
        cache.activeGatewayConnected(ConnectionMode.CLOUD);
        assertTrue(second.isActivated());
        assertFalse(first.isActivated());
        assertFalse(cache.isLocalConnected());

        // Clearing leaves no active gateway and deactivates the one that was active.
        cache.clearActiveGateway();
        assertNull(cache.getActiveGateway());
        assertFalse(second.isActivated());
    }

    @Test
    public void devicesAreFoundByIdUntilRemoved() {
        cache.addDeviceFromEvent(device(3, "Hall light"));
        cache.addDeviceFromEvent(device(4, "Socket"));

        // Lookup accepts the id as an int or as a String; "4" finds the same device as 4, and an
        // unknown id gives null.
        assertEquals("Hall light", cache.getDeviceByIdOrNull(3).getDeviceName());
        assertEquals("Socket", cache.getDeviceByIdOrNull("4").getDeviceName());
        assertNull(cache.getDeviceByIdOrNull(5));

        // The rename shows through getDevice. removeDevice returns the removed device's name, and
        // a second removal of the same id returns null.
        cache.changeDeviceName(4, "Kettle");
        assertEquals("Kettle", cache.getDevice(4).getDeviceName());
        assertEquals("Kettle", cache.removeDevice(4));
        assertNull(cache.getDeviceByIdOrNull(4));
        assertNull(cache.removeDevice(4));
    }

    @Test
    public void zoneMembershipFollowsLayoutAndZoneEvents() {
        // Layout with root zone 1 (z_type 0) holding one child zone 10 named Kitchen (z_type 1).
        ZoneLayout home = gson.fromJson("{\"id\":1,\"name\":\"Home\",\"type\":3,\"z_type\":0,\"layout\":"
                + "[{\"id\":10,\"name\":\"Kitchen\",\"type\":3,\"z_type\":1}]}", ZoneLayout.class);
        cache.setZoneMembersOhm(Arrays.asList(home));
        cache.addDeviceFromEvent(device(3, "Lamp"));

        // The member map is keyed by id, so 10 gives the Kitchen zone, and zone 1 lists exactly
        // one member, its Kitchen child.
        assertEquals("Kitchen", cache.getZoneMemberMap().get(10).getName());
        assertEquals(1, cache.getZoneMembersByZone(1).size());

        // Calling removeFromAllDevices(3, 10) places device 3 in zone 10. The device's sort order
        // becomes 10, and the device is the only member listed for zone 10.
        cache.removeFromAllDevices(3, 10);
        ObloDevice lamp = cache.getDeviceByIdOrNull(3);
        assertEquals(Integer.valueOf(10), lamp.getSortOrder());
        List<ZoneMember> inKitchen = cache.getZoneMembersByZone(10);
        assertEquals(1, inKitchen.size());
        assertEquals(Integer.valueOf(3), inKitchen.get(0).getId());

        // Renaming zone 10 reaches the member entry for device 3, whose parent zone name follows
        // the new name.
        cache.updateZoneName(10, "Cuisine");
        assertEquals("Cuisine", cache.getZoneMemberMap().get(3).getParentZoneName());

        // removeZoneMember(10, 3) removes the map entry for 10 and resets the sort order to
        // DEFAULT_SORT_ORDER. The change shows on the lamp object fetched earlier.
        cache.removeZoneMember(10, 3);
        assertNull(cache.getZoneMemberMap().get(10));
        assertEquals(ObloDevice.DEFAULT_SORT_ORDER, lamp.getSortOrder());
    }

    @Test
    public void statusListsFollowGatewayStatusEvents() {
        // Two statuses: Away, off, and Home, on.
        cache.setStatusList(new ArrayList<>(Arrays.asList(new SceneStatus("Away", false, 1), new SceneStatus("Home", true, 1))));

        // Setting Away to true shows at index 0 in both getObloStatuses and getGatewayRx, so the
        // two lists keep the same order.
        cache.setStatusNameCount("Away", true);
        assertTrue(cache.getObloStatuses().get(0).getState());
        assertTrue(cache.getGatewayRx().get(0).getState());

        // Adding Night grows the list from 2 to 3.
        cache.setGatewayConfig(new ObloStatus("Night", false, 1));
        assertEquals(3, cache.getObloStatuses().size());

        // Removing Home by name leaves 2 in both lists: Away and Night.
        cache.removeFromZoneCache("Home");
        assertEquals(2, cache.getObloStatuses().size());
        assertEquals(2, cache.getGatewayRx().size());
    }

    @Test
    public void actionSetDeviceUpdateIsWrittenIntoTheCachedActionSet() {
        cache.addDeviceFromEvent(device(3, "Lamp"));
        // Action set 20 holds device 3 with one setting, LightService/State = false, and is put
        // straight into the cache's actionSets map.
        ActionSet set = new ActionSet(20, "Evening");
        ActionSetDevice entry = new ActionSetDevice(3, cache.getDeviceByIdOrNull(3));
        entry.getSettings().add(new ActionSetDeviceSettings("LightService", "State", new PrimitiveValue(false)));
        set.addActionSetDevice(entry);
        cache.actionSets.put(20, set);

        // The first event names the existing service and property pair, so it replaces that
        // setting's value with true and its priority with 2. The second names Level, a property
        // not yet present, so it is appended as a second setting.
        new ResultEvent2(RuleEvent.ACTION_SET_DEVICE_UPDATED, 20, 3, "LightService", "State", new PrimitiveValue(true), 2).post();
        new ResultEvent2(RuleEvent.ACTION_SET_DEVICE_UPDATED, 20, 3, "LightService", "Level", new PrimitiveValue(40), 2).post();

        // The settings are read right after posting, with no waiting, so the update must already
        // be applied when post returns.
        List<ActionSetDeviceSettings> settings = cache.getActionSetById(20).getDevices().get(0).getSettings();
        assertEquals(2, settings.size());
        assertEquals(new PrimitiveValue(true), settings.get(0).getValue());
        assertEquals(2, settings.get(0).getPriority());
        assertEquals("Level", settings.get(1).getProperty());
    }
}
