package gateways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.DeviceCacheManager;
import app.gateway.GatewayPresenter;
import app.gateway.SetupView;
import app.model2.ObloDevice;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sortablelist.FunctionalList;

/**
 * Jobs 39, 44, 45 (dead node) and 49: home setup (app.gateway.GatewayPresenter) on the gateway picked from the list,
 * connected on the cloud path (MQTT through the broker to the gateway stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class GatewaySetupTest {

    private LoggedIn app;
    private final List<Object[]> calls = new ArrayList<>();
    private GatewayPresenter setup;
    private int sensor;

    @Before
    public void setUp() throws Exception {
        app = new LoggedIn();
        sensor = app.standIns.gateway.state().deviceIdNamed("Sensor");
        // a name of this run only, so the wait below sees this connection's synchronisation
        String fresh = "Sensor " + System.nanoTime();
        app.standIns.gateway.state().renameDevice(sensor, fresh);
        app.selectHome();
        LoggedIn.await(() -> DeviceCacheManager.getInstance().getDeviceByIdOrNull(sensor) != null
                && fresh.equals(DeviceCacheManager.getInstance().getDeviceByIdOrNull(sensor).getName()));
        setup = new GatewayPresenter(RuntimeEnvironment.getApplication());
        setup.attachView(LoggedIn.view(SetupView.class, calls));
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsTheGatewaysDevicesInSetup() throws Exception {
        setup.loadDeviceList();
        LoggedIn.await(() -> LoggedIn.call(calls, "showDevices") != null);
        FunctionalList<ObloDevice> shown = (FunctionalList<ObloDevice>) LoggedIn.call(calls, "showDevices")[1];
        boolean found = false;
        for (ObloDevice d : shown) found |= d.getDeviceId() == sensor;
        assertTrue(found);
    }

    @Test
    public void namesANewDevice() throws Exception {
        setup.renameDevice(sensor, "Hall sensor");
        LoggedIn.await(() -> "Hall sensor".equals(app.standIns.gateway.state().device(sensor).get("device_name").getAsString()));
        LoggedIn.await(() -> "Hall sensor".equals(DeviceCacheManager.getInstance().getDeviceByIdOrNull(sensor).getName()));
        assertNotNull(DeviceCacheManager.getInstance().getDeviceByIdOrNull(sensor));
    }

    @Test
    public void assignsANewDeviceToAZone() throws Exception {
        int kitchen = app.standIns.gateway.state().addZone("Kitchen", 1, null);
        provisioning.wizard.DeviceAddingPresenter wizard =
                new provisioning.wizard.DeviceAddingPresenter(RuntimeEnvironment.getApplication());
        // what DeviceItemView's zone pick reaches: setAreaId(device id, zone id)
        wizard.requestDeviceRemoval(sensor, kitchen);
        LoggedIn.await(() -> Integer.valueOf(kitchen).equals(app.standIns.gateway.state().zoneOf(sensor)));
    }

    @Test
    public void forceRemovesADeadNode() throws Exception {
        setup.removeDevice(sensor);
        LoggedIn.await(() -> app.standIns.gateway.state().device(sensor) == null);
        LoggedIn.await(() -> DeviceCacheManager.getInstance().getDeviceByIdOrNull(sensor) == null);
    }
}
