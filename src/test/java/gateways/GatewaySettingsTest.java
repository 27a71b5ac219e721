package gateways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.res.R;

import com.telnovel.smarthome.presentation.mvp.settings.SettingsActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.DeviceCacheManager;
import app.gateway.SetupView;
import app.gateway.model.AcceptStatus;
import app.gateway.model.GatewayMode;
import app.gateway.model.GatewayMode2;
import app.model2.Gateway;

import com.google.gson.JsonObject;
import com.smarthome.stratus.rest.entity.ServiceLocation;
import com.smarthome.stratus.rest.entity.StreetAddress;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import presenter.GatewaySettingsPresenter;
import presenter.GatewaySettingsView;
import standin.StandIns;
import standin.cloud.CloudState;

/**
 * Jobs 23, 24, 26, 30, 31 (forgotten PIN) and 34: adding a gateway (home setup's app.gateway.GatewayPresenter) and the
 * cloud side of the gateway settings screen (presenter.GatewaySettingsPresenter). Jobs 21, 29, 32, 33, 35-38: the
 * gateway side of the settings (default user, firmware, privileged mode, time zone, network timeout, role, buses,
 * linked profiles) against the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewaySettingsTest {

    private LoggedIn app;
    private final List<Object[]> calls = new ArrayList<>();
    private GatewaySettingsPresenter settings;

    @Before
    public void setUp() throws Exception {
        app = new LoggedIn();
        settings = new GatewaySettingsPresenter(RuntimeEnvironment.getApplication());
        settings.attachView(LoggedIn.view(GatewaySettingsView.class, calls));
    }

    @After
    public void tearDown() {
        app.close();
    }

    private Object[] awaitCall(String name) throws InterruptedException {
        LoggedIn.await(() -> LoggedIn.call(calls, name) != null);
        return LoggedIn.call(calls, name);
    }

    private CloudState cloud() {
        return app.standIns.cloud.state();
    }

    @Test
    public void addsAGatewayBySerialAndSecurityNumber() throws Exception {
        cloud().registerGateway("0A1B2C3D4E5F", "ABCDEF0123456789", "Stand-in", "9.0.0");
        app.gateway.GatewayPresenter setup = new app.gateway.GatewayPresenter(RuntimeEnvironment.getApplication());
        setup.attachView(LoggedIn.view(SetupView.class, calls));

        setup.addGatewayToUser("0A1B2C3D4E5F", "0000000000000000", "Cabin", "");
        assertNotNull(awaitCall("showMessage")[1]);
        assertNull(cloud().gateway("0A1B2C3D4E5F").owner());

        setup.addGatewayToUser("0A1B2C3D4E5F", "ABCDEF0123456789", "Cabin", "");
        Gateway added = (Gateway) awaitCall("showFirmware")[1];
        assertEquals("Cabin", added.getName());
        assertEquals(app.standIns.account.id(), cloud().gateway("0A1B2C3D4E5F").owner());
        assertNotNull(DeviceCacheManager.getInstance().getGatewayById("0A1B2C3D4E5F"));
    }

    @Test
    public void renamesTheGateway() throws Exception {
        settings.renameGateway(StandIns.SERIAL, "Lake house");
        Gateway renamed = (Gateway) awaitCall("onGatewayRenamed")[1];
        assertEquals("Lake house", renamed.getName());
        assertEquals("Lake house", cloud().gateway(StandIns.SERIAL).json.get("name").getAsString());
    }

    @Test
    public void storesTheAddress() throws Exception {
        // the gateway must be in the cache, as after the gateway list
        DeviceCacheManager.getInstance().getGatewayById(StandIns.SERIAL);
        ServiceLocation location = new ServiceLocation();
        StreetAddress street = new StreetAddress();
        street.setLine1("Main Street 1");
        location.setAddress(street);
        location.setCity("Bern");
        location.setZip("3000");
        location.setCountry("CH");
        location.setSerialNumber(StandIns.SERIAL);
        settings.updateGatewayAddress(location);
        assertEquals(10, awaitCall("onGatewayActionDone")[1]);
        JsonObject stored = cloud().gateway(StandIns.SERIAL).location;
        assertEquals("Bern", stored.get("city").getAsString());
        assertEquals("Bern", DeviceCacheManager.getInstance().getGatewayById(StandIns.SERIAL).getGatewayCity());

        cloud().gateway(StandIns.SERIAL).location.addProperty("city", "Thun");
        settings.syncGatewayAddress(StandIns.SERIAL);
        LoggedIn.await(() -> calls.stream().filter(c -> c[0].equals("onGatewayActionDone") && c[1].equals(12)).count() == 1);
        assertEquals("Thun", DeviceCacheManager.getInstance().getGatewayById(StandIns.SERIAL).getGatewayCity());
    }

    @Test
    public void backupsAreCreatedSetAutomaticAndDeleted() throws Exception {
        String user = app.standIns.account.id();
        app.selectHome();
        settings.createNewBackup("Before holidays", user, "manual", "9.0.0", StandIns.SERIAL);
        LoggedIn.await(() -> cloud().backupsOf(StandIns.SERIAL).size() == 1);
        JsonObject backup = cloud().backupsOf(StandIns.SERIAL).get(0);
        assertEquals("Before holidays", backup.get("snapshotName").getAsString());

        settings.getBackupRestoreList(StandIns.SERIAL, user);
        List<?> shown = (List<?>) awaitCall("showBackupList")[1];
        assertEquals(1, shown.size());

        settings.setAutomaticBackup(StandIns.SERIAL, user, true);
        assertEquals(true, awaitCall("onAutomaticBackupSet")[1]);
        assertEquals(true, cloud().gateway(StandIns.SERIAL).json.get("isAutomaticallyBackup").getAsBoolean());

        settings.deleteBackupById(backup.get("_id").getAsString());
        LoggedIn.await(() -> cloud().backupsOf(StandIns.SERIAL).isEmpty());
    }

    @Test
    public void switchesTheGatewaysNotifications() throws Exception {
        app.selectHome();
        settings.setGatewayNotification(true);
        LoggedIn.await(() -> cloud().gateway(StandIns.SERIAL).outOfOrderNotifications);

        settings.getGatewayNotificationStatus();
        assertEquals(true, awaitCall("onNotificationStatusChanged")[1]);
    }

    @Test
    public void forgottenPinIsResetThroughTheCloud() throws Exception {
        app.selectHome();
        settings.forgotPin("en");
        assertEquals(true, awaitCall("onForgotPinResult")[1]);
        assertEquals(StandIns.SERIAL, cloud().pinResets().get(0).get("serialNumber").getAsString());
    }

    private standin.gateway.GatewaySettings gateway() {
        return app.standIns.gateway.state().settings;
    }

    /** The home selected and its gateway synchronised (the buses are among the last steps). */
    private Gateway synced() throws InterruptedException {
        Gateway home = app.selectHome();
        LoggedIn.await(() -> !DeviceCacheManager.getInstance().buses.isEmpty() && settings.getCurrentTime() > 0);
        return home;
    }

    @Test
    public void timeZoneListComesFromTheGatewayAndAZoneIsSet() throws Exception {
        Gateway home = synced();
        settings.loadContent(); // as the time zone screen opens
        LoggedIn.await(() -> settings.getTimeZoneList().contains("America/New_York"));
        assertEquals(gateway().timeZone(), home.getTimeZone());

        settings.setTimeZoneById("America/New_York");
        LoggedIn.await(() -> "America/New_York".equals(gateway().timeZone()));
        assertEquals("America/New_York", settings.getGatewayTimeZone());
    }

    @Test
    public void networkTimeoutIsSetAndComesBack() throws Exception {
        synced();
        settings.start();
        assertEquals(gateway().networkTimeout(), settings.getCurrentTime());
        settings.setNetworkTimeoutValue(120);
        assertEquals(120L, awaitCall("showNetworkTimeout")[1]);
        assertEquals(120, gateway().networkTimeout());
        assertEquals(120L, settings.getCurrentTime());
    }

    @Test
    public void privilegedModeIsSwitchedOnAndOff() throws Exception {
        Gateway home = synced();
        settings.setEnabled(true);
        LoggedIn.await(() -> gateway().privileged());
        assertEquals(true, home.isPrivilegeModeEnabled());

        settings.setEnabled(false);
        LoggedIn.await(() -> !gateway().privileged() && !home.isPrivilegeModeEnabled());
    }

    @Test
    public void roleBecomesRemoteBridge() throws Exception {
        Gateway home = synced();
        settings.start();
        int bridge = GatewayMode2.GATEWAY_MODE_BRIDGE.getValue();
        settings.sendPinVerification(bridge, GatewayMode.GATEWAY_REMOTE.getValue(), "serviceController", "Remote bridge");
        assertEquals("Remote bridge", awaitCall("onAddressSynced")[1]);
        awaitCall("onBridgeModeEntered");
        assertEquals(bridge, gateway().operationMode());
        assertEquals(GatewayMode.GATEWAY_REMOTE.getValue(), gateway().bridgeConnectionType());
        assertEquals(bridge, home.getNodeCount());
    }

    @Test
    public void busesShowTheZWaveAndZigBeeNetworks() throws Exception {
        synced();
        settings.refreshBusesList();
        assertEquals(true, awaitCall("showZigBeeState")[1]);
        assertEquals(true, awaitCall("showZigBeeAvailable")[1]);

        settings.disableBusesRefresh(); // the Z-Wave page
        List<String> zwave = names((Iterable<?>) awaitCall("showSigmaZwaveDevices")[1]);
        assertEquals(true, zwave.containsAll(java.util.Arrays.asList("HomeID", "timeout", "NWiState")));
        settings.enableBusesRefresh(); // the ZigBee page
        List<String> zigbee = names((Iterable<?>) awaitCall("showZWaveDevices")[1]);
        assertEquals(true, zigbee.containsAll(java.util.Arrays.asList("InsecureRejoin", "Channel", "timeout")));
    }

    private static List<String> names(Iterable<?> properties) {
        List<String> names = new ArrayList<>();
        for (Object p : properties) names.add(((app.model2.DeviceProperty) p).getPropertyName());
        return names;
    }

    @Test
    public void loggedInUserBecomesTheDefaultUser() throws Exception {
        synced();
        Object[] result = new Object[1];
        settings.requestValue(new app.core.ValueListener<Integer>() {
            @Override
            public void onAdded(Integer value) {
                result[0] = value;
            }

            @Override
            public void onRemoved(Integer value) {
                result[0] = "failed " + value;
            }
        });
        LoggedIn.await(() -> result[0] != null);
        assertEquals(0, result[0]);
        assertEquals(DeviceCacheManager.getInstance().getUserObject().getId(), app.standIns.gateway.state().defaultUser());
    }

    @Test
    public void offeredFirmwareIsAcceptedAndInstalls() throws Exception {
        synced();
        app.firmware.FirmwarePresenter firmware = new app.firmware.FirmwarePresenter(RuntimeEnvironment.getApplication());
        firmware.attachView(LoggedIn.view(app.firmware.FirmwareView.class, calls));
        firmware.start();
        Object[] result = new Object[1];
        new app.dalralia.ui.NodesPresenter(RuntimeEnvironment.getApplication()).onUpdateState(listener(result));
        LoggedIn.await(() -> result[0] != null);
        assertEquals(0, result[0]);
        assertEquals(true, gateway().firmwareAccepted());
        awaitCall("onFirmwareInstalling");
    }

    private static app.core.ValueListener<Integer> listener(Object[] result) {
        return new app.core.ValueListener<Integer>() {
            @Override
            public void onAdded(Integer value) {
                result[0] = value;
            }

            @Override
            public void onRemoved(Integer value) {
                result[0] = -value - 1000;
            }
        };
    }

    @Test
    public void firmwareChecks() throws Exception {
        // a campaign accepted before answers "already accepted", which the screens tell apart
        synced();
        gateway().offerFirmware("4.1.0", true);
        Object[] result = new Object[1];
        new app.dalralia.ui.NodesPresenter(RuntimeEnvironment.getApplication()).onUpdateState(listener(result));
        LoggedIn.await(() -> result[0] != null);
        assertEquals(-AcceptStatus.STATUS_ALREADY_ACCEPTED.getValue() - 1000, result[0]);
    }

    @Test
    public void linkedProfilesAreListedAndUnlinked() throws Exception {
        synced();
        String account = app.standIns.account.id();
        app.standIns.cloud.rds().link(account, "adapter-lock", "rds-anna1");
        app.standIns.cloud.rds().link(account, "adapter-tv", "rds-anna2");
        settings.items.ItemListPresenter profiles = new settings.items.ItemListPresenter(RuntimeEnvironment.getApplication());
        profiles.attachView(LoggedIn.view(settings.items.ItemListView.class, calls));
        profiles.loadItems();
        List<?> shown = (List<?>) awaitCall("showItems")[1];
        assertEquals(2, shown.size());
        assertEquals("rds-anna1", ((app.model2.RdaProfile) shown.get(0)).getRdaUser());

        profiles.saveItem("adapter-lock", account); // the item as the list shows it: adapter, linked user
        assertEquals("adapter-lock", awaitCall("showName")[1]);
        assertEquals(java.util.Collections.singletonList("adapter-tv"), app.standIns.cloud.rds().linkedAdapters(account));

        profiles.saveItem("adapter-lock", account); // unlinked already
        assertEquals(-1, awaitCall("showIndex")[1]);
    }

    @Test
    public void pinChecks() throws Exception {
        // PIN protection on; a change with a wrong PIN and switching it off with a wrong PIN are refused (1010)
        synced();
        settings.setLearningPin("1234", true);
        LoggedIn.await(() -> gateway().pinProtection());
        assertEquals(true, awaitCall("onLearningPinResult")[1]);

        settings.verifyPinWithCallback("9999", "5678");
        Object[] refused = awaitCall("onPinVerified");
        assertEquals(false, refused[1]);
        assertEquals(1010, refused[2]);

        calls.clear();
        settings.setLearningPin("0000", false);
        assertEquals(1010, awaitCall("onLearningPinResult")[2]);
        assertTrue(gateway().pinProtection());

        calls.clear();
        settings.verifyPinWithCallback("1234", "5678");
        assertEquals(true, awaitCall("onPinVerified")[1]);
        settings.setLearningPin("5678", false);
        LoggedIn.await(() -> !gateway().pinProtection());
    }

    @Test
    public void firmwareBelowMajorFourDisconnectsAfterTheCheck() throws Exception {
        Gateway home = synced();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        home.setOhmVersion("4.0.0");
        screen.showUpgradeResult(R.string.upgrade_failed_message, true);
        confirmLatestDialog();
        assertTrue(home.getActivated());

        home.setOhmVersion("3.9.1");
        screen.showUpgradeResult(R.string.upgrade_failed_message, false); // no check asked for
        confirmLatestDialog();
        assertTrue(home.getActivated());

        screen.showUpgradeResult(R.string.upgrade_already_accepted_message, true);
        confirmLatestDialog();
        assertFalse(home.getActivated());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
    }

    private static void confirmLatestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
