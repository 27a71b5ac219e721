package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.res.ResourceIds2;
import app.res.StringIds2;

import com.google.gson.JsonObject;
import com.telnovel.smarthome.presentation.mvp.deviceList.quickControl.DeviceListAZCFragment;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.UserJourney;
import standin.gateway.GatewayState;

/**
 * From the login screen and the drawer: the Devices tab lists the devices of a room, its
 * "Zones" menu item opens the zone list where the "All devices" row (counting the devices in no
 * room) or another room is picked, "Types" the type list where
 * a type narrows the list; a switch toggled in its cell is switched at the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListJobTest {

    private UserJourney journey;

    @Before
    public void setUp() throws Exception {
        journey = new UserJourney();
        GatewayState home = journey.standIns.gateway.state();
        // Kitchen is nested under the existing Home zone by Home's id, and the new Plug is placed
        // in Kitchen.
        home.addMeteringPlug("Plug", home.addZone("Kitchen", 1, home.zoneNamed("Home").get("id").getAsInt()));
        // A null zone leaves this plug in no room, so the All devices row counts 1 and its list
        // shows only Hall plug.
        home.addMeteringPlug("Hall plug", null);
    }

    @After
    public void tearDown() {
        // Null-checked because setUp may throw before journey is assigned.
        if (journey != null) journey.close();
    }

    /**
     * The 120 s timeout bounds the awaits, which poll until their condition holds.
     */
    @Test(timeout = 120000)
    public void devicesFilteredByZoneAndTypeAndASwitchToggled() {
        NavigationActivity main = DevicesTab.home(journey);
        DevicesTab.open(main);

        UserJourney.tapText(main.toolbar, "Zones");
        // The row text must match exactly: the label, the escape character, then the count of
        // roomless devices, 1 for Hall plug.
        UserJourney.tapText(main.pager, main.getString(StringIds2.allDevicesLabel) + "\u200e (1)");
        // Back leaves the zone picker so the tab's filtered list is shown again.
        main.onBackPressed();
        // recyclerView is checked first because the list fragment may not have its view yet.
        UserJourney.await("the device in no room", () -> DevicesTab.list(main).recyclerView != null
                && List.of("Hall plug").equals(DevicesTab.shown(DevicesTab.list(main))));

        UserJourney.tapText(main.toolbar, "Zones");
        UserJourney.tapText(main.pager, "Living room");
        main.onBackPressed();
        // The list is compared in order, so a reordering also fails the equals.
        List<String> livingRoom = List.of("Switch", "Dimmer", "Shutter", "Thermostat", "Sensor");
        UserJourney.await("the living room's devices", () -> DevicesTab.list(main).recyclerView != null
                && livingRoom.equals(DevicesTab.shown(DevicesTab.list(main))));

        // The id is read before the tap so the await can query this device's property at the
        // gateway.
        int switchId = journey.standIns.gateway.state().deviceIdNamed("Switch");
        DevicesTab.tap(DevicesTab.cell(DevicesTab.list(main), "Switch").findViewById(ResourceIds2.serviceSwitch));
        // Holds only once the tap has reached the gateway and its BinarySwitchService State reads
        // true.
        UserJourney.await("the switch on at the gateway", () -> journey.standIns.gateway.state().propertyValue(switchId, "BinarySwitchService", "State").getAsBoolean());

        UserJourney.tapText(main.toolbar, "Types");
        // The zone picked earlier stays in force, so only the living room's Dimmer remains.
        UserJourney.tapText(main.pager, main.getString(StringIds2.dimmerName));
        main.onBackPressed();
        UserJourney.await("the dimmers", () -> DevicesTab.list(main).recyclerView != null
                && List.of("Dimmer").equals(DevicesTab.shown(DevicesTab.list(main))));
        // The title joins the type name, the with label and the zone with spaces, e.g. the dimmer
        // name, the with label, then Living room.
        assertEquals(main.getString(StringIds2.dimmerName) + " " + main.getString(StringIds2.withLabel) + " Living room",
                main.getSupportActionBar().getTitle().toString());
    }

    @Test(timeout = 120000)
    public void aMultilevelSensorOfAnUnlistedModelShowsItsReading() {
        GatewayState home = journey.standIns.gateway.state();
        JsonObject sensor = home.device(home.deviceIdNamed("Sensor")).deepCopy();
        sensor.addProperty("id", 9001);
        // The id, class and name override the copy's, making a separate device that is then added
        // to the Kitchen.
        sensor.addProperty("class", "SENSOR MULTILEVEL");
        sensor.addProperty("device_name", "Kitchen sensor");
        home.addDevice(sensor, home.zoneNamed("Kitchen").get("id").getAsInt());

        NavigationActivity main = DevicesTab.home(journey);
        DevicesTab.open(main);
        String cell = UserJourney.textOf(DevicesTab.cell(DevicesTab.list(main), "Kitchen sensor"));
        // The cell's text is passed as the failure message, so a missing reading shows what the
        // cell held.
        assertTrue(cell, cell.contains("20.5"));
    }
}
