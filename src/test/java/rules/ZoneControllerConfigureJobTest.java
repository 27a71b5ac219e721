package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.DeviceCacheManager;
import app.core.ValueListener;
import app.devicefilter.DeviceListPresenter;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 72: configuring a room's light controller. The configure screen's presenter
 * (velbezo.DeviceListPresenter.saveOutlets) switches member devices on or off in the controller
 * (update_zone_ctrl with parameters.Services); the gateway stand-in keeps the map per controller.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneControllerConfigureJobTest {

    private OnGateway home;
    private int controller;

    @Before
    public void setUp() throws Exception {
        home = new OnGateway();
        int room = home.state().zoneNamed("Living room").get("id").getAsInt();
        new DeviceListPresenter(RuntimeEnvironment.getApplication()).updateDeviceField(room, 1, "Lights", new ValueListener<Integer>() {
            @Override
            public void onAdded(Integer value) {
            }

            @Override
            public void onRemoved(Integer value) {
            }
        });
        OnGateway.await("the controller", () -> home.state().zoneCtrls().size() == 1);
        controller = home.state().zoneCtrls().get(0).get("id").getAsInt();
        OnGateway.await("the controller in the cache", () -> DeviceCacheManager.getInstance().getControllerById(controller) != null);
    }

    @After
    public void tearDown() {
        if (home != null) home.close();
    }

    @Test(timeout = 60000)
    public void memberDevicesAreSwitchedInTheController() {
        velbezo.DeviceListPresenter configure = new velbezo.DeviceListPresenter(RuntimeEnvironment.getApplication());
        Map<String, Boolean> outlets = new LinkedHashMap<>();
        outlets.put(String.valueOf(home.deviceId("Switch")), true);
        outlets.put(String.valueOf(home.deviceId("Dimmer")), false);
        configure.saveOutlets(controller, outlets);
        OnGateway.await("the outlets on the gateway", () -> home.state().zoneCtrls().get(0).has("services"));
        JsonObject services = home.state().zoneCtrls().get(0).getAsJsonObject("services");
        assertTrue(services.get(String.valueOf(home.deviceId("Switch"))).getAsBoolean());
        assertFalse(services.get(String.valueOf(home.deviceId("Dimmer"))).getAsBoolean());
        assertEquals("Lights", home.state().zoneCtrls().get(0).get("name").getAsString());
    }
}
