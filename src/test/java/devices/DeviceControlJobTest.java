/*
 * Drives the Devices tab under Robolectric against a simulated gateway. Each test builds a fresh
 * UserJourney and opens the device list. It then either acts on a cell's views and polls the
 * gateway state for the change, or publishes gateway events and polls the cell's text. Cells are
 * found by device name through DevicesTab. Every wait goes through UserJourney.await, so the
 * checks allow for the asynchronous round trip between the list and the gateway.
 */
package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import app.DeviceCacheManager;
import app.core.ValueListener;
import app.json.PrimitiveValue;
import app.res.FragmentHost;
import app.res.ResourceIds2;

import com.google.gson.JsonPrimitive;
import com.telnovel.smarthome.presentation.mvp.deviceList.quickControl.DeviceListAZCFragment;
import com.telnovel.smarthome.presentation.oblo.DeviceCellView;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimServiceDimmers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.UserJourney;
import standin.gateway.GatewayState;

/**
 * On the Devices tab: the dimmer's slider, the shutter's full-up button and the thermostat's
 * plus button each change the device at the gateway, and the cell shows the new state. A
 * temperature the sensor reports shows in its cell. A level the gateway refuses changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlJobTest {

    private UserJourney journey;
    private GatewayState gateway;
    private DeviceListAZCFragment list;

    /**
     * Runs before every test, so no screen or gateway state carries over from one test to the
     * next.
     */
    @Before
    public void setUp() throws Exception {
        journey = new UserJourney();
        // Tests read device ids and property values from this state object, and publish the events
        // its mutating calls return.
        gateway = journey.standIns.gateway.state();
        // home yields the main activity and open moves to the Devices tab, returning the list
        // fragment that the later cell lookups search.
        list = DevicesTab.open(DevicesTab.home(journey));
    }

    @After
    public void tearDown() {
        // Guarded because setUp may have thrown before journey was assigned.
        if (journey != null) journey.close();
    }

    /**
     * The cast assumes viewId names a TextView inside that device's cell; any other view type
     * throws ClassCastException.
     */
    private String text(String device, int viewId) {
        return ((TextView) DevicesTab.cell(list, device).findViewById(viewId)).getText().toString();
    }

    @Test(timeout = 120000)
    public void dimmerShutterAndThermostatControlledFromTheirCells() {
        int dimmer = gateway.deviceIdNamed("Dimmer");
        // Drags the slider to 40% of its travel, so the wait accepts any level above 30 and also
        // requires the light to be switched on.
        DevicesTab.drag(DevicesTab.cell(list, "Dimmer").findViewById(ResourceIds2.sliderSeekBar), 0.4f);
        UserJourney.await("the level at the gateway", () -> gateway.propertyValue(dimmer, "DimService", "Level").getAsInt() > 30
                && gateway.propertyValue(dimmer, "LightService", "State").getAsBoolean());
        // Reads back the level the gateway settled on so the cell is checked against that exact
        // number; a level of 40 must appear as "40" in the slider's value text.
        int level = gateway.propertyValue(dimmer, "DimService", "Level").getAsInt();
        UserJourney.await("the level in the cell", () -> text("Dimmer", ResourceIds2.sliderSensorValue).contains(String.valueOf(level)));

        int shutter = gateway.deviceIdNamed("Shutter");
        DevicesTab.cell(list, "Shutter").findViewById(ResourceIds2.shutterFullUpButton).performClick();
        // Full-up means a roller shutter level of exactly 100, which the cell must then render as
        // "100 %".
        UserJourney.await("the shutter up at the gateway", () -> gateway.propertyValue(shutter, "RollerShutterService", "Level").getAsInt() == 100);
        assertEquals("100 %", text("Shutter", ResourceIds2.shutterTextValue));

        int thermostat = gateway.deviceIdNamed("Thermostat");
        DevicesTab.cell(list, "Thermostat").findViewById(FragmentHost.plus_button).performClick();
        // The plus button only has to raise the set point above 21.0; the size of its step is not
        // checked here.
        UserJourney.await("the set point at the gateway", () -> gateway.propertyValue(thermostat, "ThermostatService", "Value").getAsDouble() > 21.0);
        // String.valueOf of a double gives forms like "21.5", and the cell text must equal that
        // string exactly.
        String setPoint = String.valueOf(gateway.propertyValue(thermostat, "ThermostatService", "Value").getAsDouble());
        UserJourney.await("the set point in the cell", () -> text("Thermostat", FragmentHost.point_value_text).equals(setPoint));
    }

    @Test(timeout = 120000)
    public void aSetPointTurnedAtTheThermostatStepsDownByHalfADegree() {
        int thermostat = gateway.deviceIdNamed("Thermostat");
        // turned to 16.1 at the thermostat itself
        for (GatewayState.Event event : gateway.setProperty(thermostat, "ThermostatService", "Value", new JsonPrimitive(16.1))) {
            // setProperty returns the events that announce the change; each one is published so
            // the app learns of it as it would from the device.
            journey.standIns.gateway.publishEvent(event);
        }
        UserJourney.await("16.1 in the cell", () -> text("Thermostat", FragmentHost.point_value_text).equals("16.1"));
        DevicesTab.cell(list, "Thermostat").findViewById(FragmentHost.minus_button).performClick();
        UserJourney.await("the set point at the gateway", () -> gateway.propertyValue(thermostat, "ThermostatService", "Value").getAsDouble() < 16.1);
        // 16.1 minus half a degree is 15.6, and comparing the JSON element's string form means a
        // value with a trailing floating-point remainder would fail.
        assertEquals("15.6", gateway.propertyValue(thermostat, "ThermostatService", "Value").toString());
        assertEquals("15.6", text("Thermostat", FragmentHost.point_value_text));
    }

    @Test(timeout = 120000)
    public void temperatureReportedByTheSensorShowsInItsCell() {
        int sensor = gateway.deviceIdNamed("Sensor");
        // The events for a 23.5 reading are published one by one; only after that can the app see
        // the value.
        for (GatewayState.Event event : gateway.measure(sensor, "TemperatureService", "Value", new JsonPrimitive(23.5))) {
            journey.standIns.gateway.publishEvent(event);
        }
        // textOf gathers the text of the whole cell, so the reading may appear in any of its
        // views.
        UserJourney.await("the reading in the cell", () -> UserJourney.textOf(DevicesTab.cell(list, "Sensor")).contains("23.5"));
    }

    @Test(timeout = 120000)
    public void anUnavailableShuttersCellTakesTheTapsItShowsAndCloseHidesItsOverlay() {
        // The events from a failed inclusion of the shutter are published; these are what make the
        // app draw the unavailable overlay.
        gateway.inclusion.fail(gateway.deviceIdNamed("Shutter")).forEach(journey.standIns.gateway::publishEvent);
        UserJourney.await("the shutter shown unavailable", () -> DevicesTab.cell(list, "Shutter").overlayLayout.isShown());
        DeviceCellView cell = DevicesTab.cell(list, "Shutter");
        // a finger on each button the overlay's row shows (its Reset threw in the controls' resetView)
        for (int i = 0; i < cell.controlsLayout.getChildCount(); i++)
            if (cell.controlsLayout.getChildAt(i).isShown()) DevicesTab.tapIn(cell, cell.controlsLayout.getChildAt(i));
        DevicesTab.tapIn(cell, cell.closeButton);
        // Asserted without waiting: the close tap must hide the overlay at once.
        assertFalse(cell.overlayLayout.isShown());
    }

    @Test(timeout = 120000)
    public void levelOutsideTheRangeIsRefusedAndNothingChanges() {
        int dimmer = gateway.deviceIdNamed("Dimmer");
        DeviceCellView cell = DevicesTab.cell(list, "Dimmer");
        // The cell's dimmer control is taken directly so that a level of 150 can be sent without
        // going through the slider.
        DeviceControlView slider = cell.serviceCells.findFirst(c -> c instanceof DimServiceDimmers);
        // One-slot array so the anonymous listener can write its result. Null means no answer yet,
        // 0 means success through onAdded, and any other value is the code passed to onRemoved.
        Integer[] refused = new Integer[1];
        slider.sendChangePropertyCommand("Level", new PrimitiveValue(150), new ValueListener<Integer>() {
            @Override public void onAdded(Integer code) { refused[0] = 0; }
            @Override public void onRemoved(Integer code) { refused[0] = code; }
        });
        UserJourney.await("the gateway's answer", () -> refused[0] != null);
        // The refusal arrives through onRemoved with code -1.
        assertEquals(Integer.valueOf(-1), refused[0]);
        // Neither the gateway's level nor the level in the app's device cache may move from 0
        // after the refusal.
        assertEquals(0, gateway.propertyValue(dimmer, "DimService", "Level").getAsInt());
        assertEquals(0, (int) DeviceCacheManager.getInstance().getDeviceByIdOrNull(dimmer)
                .getServices().get("DimService").getPropertyMap().get("Level").getValue().getIntValue());
    }
}
