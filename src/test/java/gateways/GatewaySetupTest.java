package gateways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.DeviceCacheManager;
import app.gateway.GatewayPresenter;
import app.gateway.SetupView;
import app.model2.ObloDevice;
import app.core.ValueListener;
import app.gateway.NetworkWaitDialog;
import app.gateway.model.DeviceStatus;
import app.core.SharedPrefHandler;
import app.res.StringIds2;

import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.devices.DeviceCatalog;
import app.model2.RdaProfile;

import java.net.HttpURLConnection;
import java.net.URL;

import com.smarthome.stratus.mqtt.commands.BusType;
import com.telnovel.smarthome.presentation.mvp.homeSetup.HomeSetupActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import sortablelist.FunctionalList;

import standin.gateway.GatewayState;

/**
 * Jobs 39, 40, 41, 43, 44, 45 (dead node), 46 and 49: home setup (app.gateway.GatewayPresenter) on the gateway picked from the list,
 * connected on the cloud path (MQTT through the broker to the gateway stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class GatewaySetupTest {

    private LoggedIn app;
    private final List<Object[]> calls = new ArrayList<>();
    private GatewayPresenter setup;
    private int sensor;
    private ActivityController<HomeSetupActivity> screenController;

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
        // the screen's dialogs close and the screen ends within this test; the presenter stops listening
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcastSync(new Intent("close_dialogs"));
        if (screenController != null) screenController.pause().stop().destroy();
        if (setup != null) setup.stop();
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
    @Test
    public void includesADeviceInReachWhenTheCountdownOpensTheNetwork() throws Exception {
        app.standIns.gateway.state().inclusion.placeInRange("Porch light");
        setup.start();
        HomeSetupActivity screen = Robolectric.buildActivity(HomeSetupActivity.class).get();
        screen.gatewayPresenter = setup;
        screen.prefHandler = SharedPrefHandler.getInstance(RuntimeEnvironment.getApplication());
        // what the countdown dialog sends for an inclusion: network type 0, no DSK
        screen.sendResult(NetworkWaitDialog.NETWORK_TYPE_A, "");
        LoggedIn.await(() -> app.standIns.gateway.state().deviceIdNamed("Porch light") != -1);
        int added = app.standIns.gateway.state().deviceIdNamed("Porch light");
        LoggedIn.await(() -> DeviceCacheManager.getInstance().getDeviceByIdOrNull(added) != null);
        assertEquals("Porch light", DeviceCacheManager.getInstance().getDeviceByIdOrNull(added).getName());
        LoggedIn.await(() -> LoggedIn.call(calls, "showContinue") != null);
        assertNotNull(LoggedIn.call(calls, "showLoading")); // the network opened
        assertNotNull(LoggedIn.call(calls, "showStatus")); // a device was being added

        // the countdown page's confirm: the purchase is not confirmed
        screen.confirmPurchase(added);
        assertEquals(RuntimeEnvironment.getApplication().getString(StringIds2.notPaid), LoggedIn.call(calls, "showError")[1]);
    }

    @Test
    public void readsEachQrCodeFormatAndRefusesAMalformedOne() throws Exception {
        HomeSetupActivity screen = (screenController = Robolectric.buildActivity(HomeSetupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSetupActivity.class).putExtra("page", 1)).setup()).get();
        // SN alone: the device of that serial is added on the chosen bus
        scanning(screen, BusType.HUEIPBUS.toString(), false);
        screen.processQrContent("{\"SN\":\"HUE-0042\"}");
        assertEquals("HUE-0042", screen.uid);
        LoggedIn.await(() -> app.standIns.gateway.state().deviceIdNamed("HUE-0042") != -1);
        int added = app.standIns.gateway.state().deviceIdNamed("HUE-0042");
        LoggedIn.await(() -> DeviceCacheManager.getInstance().getDeviceByIdOrNull(added) != null);

        // SN with safety code and model: a camera's serial, code and model
        scanning(screen, BusType.ONVIFIPBUS.toString(), false);
        screen.processQrContent("{\"SN\":\"CAM-7\",\"SC\":\"s3cret\",\"DT\":\"IPC-A1\"}");
        assertEquals("CAM-7", screen.uid);
        assertEquals("s3cret", screen.mPassword);
        assertEquals("IPC-A1", screen.deviceModelName);
        screen.handler.removeCallbacksAndMessages(null);

        // a JSON uid of a WISE device: the id between "WISE-" and ";"
        scanning(screen, BusType.WISEIPBUS.toString(), false);
        screen.processQrContent("{\"uid\":\"WISE-A1B2C3;\"}");
        assertEquals("A1B2C3", screen.uid);

        // AUG (not JSON, cloud devices on): the part before "$"
        scanning(screen, BusType.HUEIPBUS.toString(), true);
        screen.processQrContent("\"AUG\":\"AUG-991$x7\"");
        assertEquals("AUG-991", screen.uid);
        screen.handler.removeCallbacksAndMessages(null);

        // refused: a JSON object of none of the formats, and text that is no code
        for (String malformed : new String[]{"{\"id\":\"1\"}", "no code here"}) {
            scanning(screen, BusType.HUEIPBUS.toString(), true);
            screen.uid = "";
            screen.processQrContent(malformed);
            assertEquals(false, screen.qrFlowActive);
            assertEquals("", screen.uid);
        }
    }

    private static void scanning(HomeSetupActivity screen, String bus, boolean cloudDevices) {
        screen.qrModeConnectionType = bus;
        screen.cloudEnabled = cloudDevices;
        screen.qrFlowActive = true;
    }

    @Test
    public void linksACloudDeviceInTheBrowserThenProvisionsIt() throws Exception {
        HomeSetupActivity screen = (screenController = Robolectric.buildActivity(HomeSetupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSetupActivity.class).putExtra("page", 1)
                        .putExtra("rda_linking", true).putExtra("rda_linking_device", "Door lock")).setup()).get();
        String adapter = DeviceCatalog.getKeyForTitle("Door lock");
        // the adapter's authorization page opens in the browser, with the linking state
        Intent[] browser = new Intent[1];
        LoggedIn.await(() -> (browser[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
        Uri page = browser[0].getData();
        assertEquals("localhost", page.getHost());
        assertEquals("/rds/authorize", page.getPath());
        // the user approves there: the page sends the browser back to the cloud with the state
        HttpURLConnection back = (HttpURLConnection) new URL(page.getQueryParameter("redirect_uri")
                + "?state=" + page.getQueryParameter("state") + "&code=anna1").openConnection();
        assertEquals(200, back.getResponseCode());

        RdaProfile[] linked = new RdaProfile[1];
        screen.fetchInfo(adapter, new ValueListener<RdaProfile>() {
            @Override
            public void onAdded(RdaProfile profile) {
                linked[0] = profile;
            }

            @Override
            public void onRemoved(RdaProfile profile) {
                linked[0] = profile;
            }
        });
        LoggedIn.await(() -> linked[0] != null);
        assertTrue(linked[0].isValid());
        // provisioning, as the RDS wizard page hands it over: adapter, linked user, device uid
        screen.removeDevice(adapter);
        screen.setName(linked[0].getRdaUser());
        screen.uid = "LOCK-1";
        Long[] done = new Long[1];
        screen.subscribeDuration(new ValueListener<Long>() {
            @Override
            public void onAdded(Long timestamp) {
                done[0] = timestamp;
            }

            @Override
            public void onRemoved(Long code) {
                done[0] = -1L;
            }
        });
        LoggedIn.await(() -> done[0] != null);
        assertTrue(done[0] > 0);
        assertEquals("LOCK-1", app.standIns.cloud.rds().provisioned().get(0).get("device_id").getAsString());
        assertEquals("rds-anna1", app.standIns.cloud.rds().provisioned().get(0).get("rda_user").getAsString());
    }

    @Test
    public void replacesAFailedDevice() throws Exception {
        setup.start();
        for (GatewayState.Event e : app.standIns.gateway.state().inclusion.fail(sensor)) app.standIns.gateway.publishEvent(e);
        LoggedIn.await(() -> DeviceCacheManager.getInstance().getDeviceByIdOrNull(sensor).getStatusType() == DeviceStatus.DEVICE_FAILED);
        app.standIns.gateway.state().inclusion.placeInRange("New sensor");
        Integer[] answer = new Integer[1];
        // what the replace wizard's inclusion page asks through SetupPresenter.setTimeout(device id)
        setup.requestTimeout(sensor, new ValueListener<Integer>() {
            @Override
            public void onAdded(Integer code) {
                answer[0] = code;
            }

            @Override
            public void onRemoved(Integer code) {
                answer[0] = code;
            }
        });
        LoggedIn.await(() -> LoggedIn.call(calls, "showDone") != null);
        assertEquals(Integer.valueOf(0), answer[0]);
        assertNotNull(LoggedIn.call(calls, "showTimeout")); // replacing started
        assertNotNull(LoggedIn.call(calls, "showSuccess")); // the new node matches
        LoggedIn.await(() -> DeviceCacheManager.getInstance().getDeviceByIdOrNull(sensor).getStatusType() == DeviceStatus.DEVICE_ONLINE);
        assertEquals(2, app.standIns.gateway.state().device(sensor).get("status").getAsInt());
    }

    @Test
    public void removesAFailedDevice() throws Exception {
        // a failed Z-Wave node leaves through the Z-Wave bus, any other failed device is deleted
        int node = app.standIns.gateway.state().deviceIdNamed("Dimmer");
        int other = app.standIns.gateway.state().deviceIdNamed("Switch");
        app.standIns.gateway.state().inclusion.fail(node);
        setup.setServiceEnabled(node, true, null);
        LoggedIn.await(() -> app.standIns.gateway.state().device(node) == null);
        LoggedIn.await(() -> DeviceCacheManager.getInstance().getDeviceByIdOrNull(node) == null);
        Integer[] answer = new Integer[1];
        setup.setServiceEnabled(other, false, new ValueListener<Integer>() {
            @Override
            public void onAdded(Integer code) {
                answer[0] = code;
            }

            @Override
            public void onRemoved(Integer code) {
                answer[0] = -code;
            }
        });
        LoggedIn.await(() -> answer[0] != null);
        assertEquals(Integer.valueOf(0), answer[0]);
        assertEquals(null, app.standIns.gateway.state().device(other));
    }
}
