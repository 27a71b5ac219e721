package gateways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.DeviceCacheManager;
import app.gateway.model.OnlineState;
import app.res.ResourceIds2;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.mvp.homeSetup.HomeSetupActivity;
import com.telnovel.smarthome.presentation.mvp.linkedProfilesManagement.LinkedProfilesManagementActivity;
import com.telnovel.smarthome.presentation.mvp.lorneFen.CreateLorneFenActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.dalraLia.DalraLiaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;
import standin.UserJourney;
import standin.gateway.GatewaySettings;
import standin.gateway.GatewayStandIn;
import standin.gateway.GatewayState;

/**
 * The user's gateways in the main screen's drawer, adding one, the options of the
 * active one and of another online one, a virtual gateway, linked profiles.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayJobsTest {

    private UserJourney user;

    @Before
    public void setUp() throws Exception {
        user = new UserJourney();
    }

    @After
    public void tearDown() {
        user.close();
    }

    private GatewaySettings gateway() {
        return user.standIns.gateway.state().settings;
    }

    /** The drawer opened on the active gateway's options, and the one with that title tapped. */
    private void tapOption(NavigationActivity main, int title) {
        main.drawer.openDrawer(GravityCompat.START);
        UserJourney.idle();
        UserJourney.tapRow(main.gatewayList, "Home");
        UserJourney.tapRow(main.gatewayList, main.getString(title));
    }

    @Test(timeout = 120000)
    public void theHomeIsListedAndPicked() throws Exception {
        NavigationActivity main = user.openMain();
        UserJourney.await("the gateways in the drawer", () -> !main.gatewayAdapter.gateways.isEmpty());
        assertEquals(1, main.gatewayAdapter.gateways.size());
        user.openHomeFromMain();
        assertEquals(StandIns.SERIAL, DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber());
        assertTrue(DeviceCacheManager.getInstance().getActiveGateway().isConnected());
    }

    /** A second home of the account, Cabin, with no devices: online, or away (its gateway not started). */
    private GatewayStandIn cabin(boolean online) throws Exception {
        GatewayStandIn cabin = new GatewayStandIn(user.standIns.brokerUrl, "SN-0002", "0A1B2C3D4E5F6789", new GatewayState("SN-0002"));
        user.standIns.cloud.state().registerGateway("SN-0002", cabin.secureId(), cabin.model(), cabin.firmware());
        user.standIns.cloud.state().assignGateway("SN-0002", user.standIns.account.id(), "Cabin");
        cabin.addAccount(user.standIns.account.id());
        if (online) {
            cabin.start();
            user.standIns.cloud.state().setGatewayOnline("SN-0002", true);
        }
        return cabin;
    }

    /**
     * A tap on the cabin, shown offline in the drawer, opens its options (History, Remove) and leaves the active home
     * connected.
     */
    @Test(timeout = 120000)
    public void aTapOnAHomeShownOfflineKeepsTheActiveHome() throws Exception {
        GatewayStandIn cabin = cabin(false);
        try {
            NavigationActivity main = user.openHome();
            main.drawer.openDrawer(GravityCompat.START, false);
            UserJourney.tapRow(main.gatewayList, "Cabin");
            UserJourney.layOut(main.gatewayList);
            String rows = UserJourney.textOf(main.gatewayList).replaceAll("\\s+", " ");
            assertTrue(rows, rows.contains("Cabin History Remove") && connected(StandIns.SERIAL));
        } finally {
            cabin.stop();
        }
    }

    /**
     * A home going offline and back, with two homes: the active one is away (the cloud sees it leave) and comes back with a device renamed; a
     * tap on its row connects and syncs it again. With the cabin picked, the home's options offer Connect again: the
     * drawer shows it online.
     */
    @Test(timeout = 120000)
    public void aHomeBackAfterAnOutageOffersConnectAgain() throws Exception {
        GatewayStandIn cabin = cabin(true);
        try {
            NavigationActivity main = user.openHome();
            user.standIns.cloud.state().setGatewayOnline(StandIns.SERIAL, false);
            user.standIns.gateway.goOffline();
            UserJourney.await("the home shown offline", () -> DeviceCacheManager.getInstance().getActiveGateway().getGatewayState().getState() == OnlineState.OFFLINE);
            user.standIns.gateway.state().renameDevice(user.standIns.gateway.state().deviceIdNamed("Sensor"), "Hall sensor");
            user.standIns.cloud.state().setGatewayOnline(StandIns.SERIAL, true);
            user.standIns.gateway.start();
            main.drawer.openDrawer(GravityCompat.START);
            UserJourney.tapRow(main.gatewayList, "Home");
            UserJourney.await("the home synced again", () -> UserJourney.deviceRows(main).stream().anyMatch(row -> row.startsWith("Hall sensor")));
            main.drawer.openDrawer(GravityCompat.START, false);
            UserJourney.tapRow(main.gatewayList, "Home");
            UserJourney.tapRow(main.gatewayList, "Cabin");
            UserJourney.await("the cabin connected", () -> connected("SN-0002"));
            main.drawer.openDrawer(GravityCompat.START, false);
            UserJourney.await("the home's options", () -> {
                UserJourney.layOut(main.gatewayList);
                return UserJourney.textOf(main.gatewayList).replaceAll("\\s+", " ").contains("Home History Connect Remove");
            });
        } finally {
            cabin.stop();
        }
    }

    /**
     * With a second home picked, the first one's options, still open in the drawer, read History, Connect, Remove: it
     * is online but no longer activated (connected). Connect connects it again and the main screen shows it.
     */
    @Test(timeout = 120000)
    public void anOnlineHomeIsConnectedFromItsOptions() throws Exception {
        GatewayStandIn cabin = cabin(true);
        try {
            NavigationActivity main = user.openHome();
            main.drawer.openDrawer(GravityCompat.START);
            UserJourney.idle();
            UserJourney.tapRow(main.gatewayList, "Home");
            UserJourney.tapRow(main.gatewayList, "Cabin");
            int sensor = user.standIns.gateway.state().deviceIdNamed("Sensor");
            UserJourney.await("the cabin connected", () -> connected("SN-0002") && DeviceCacheManager.getInstance().getDeviceByIdOrNull(sensor) == null);
            main.drawer.openDrawer(GravityCompat.START, false); // at once: the closing slide does not end under Robolectric
            UserJourney.await("the home's options", () -> {
                UserJourney.layOut(main.gatewayList);
                return UserJourney.textOf(main.gatewayList).replaceAll("\\s+", " ").contains("Home History Connect Remove Cabin");
            });
            UserJourney.tapRow(main.gatewayList, main.getString(StringIds2.gatewayOption3Title));
            UserJourney.await("the home connected again", () -> connected(StandIns.SERIAL) && DeviceCacheManager.getInstance().getDeviceByIdOrNull(sensor) != null);
            String rows = String.valueOf(UserJourney.deviceRows(main));
            assertTrue(rows, rows.contains("Sensor"));
        } finally {
            cabin.stop();
        }
    }

    private static boolean connected(String serial) {
        app.model2.Gateway active = DeviceCacheManager.getInstance().getActiveGateway();
        return active != null && serial.equals(active.getSerialNumber()) && active.isConnected();
    }

    @Test(timeout = 120000)
    public void removingTheHomeEndsItsSubscriptionFirst() throws Exception {
        NavigationActivity main = user.openHome();
        tapOption(main, StringIds2.gatewayOption8Title);
        UserJourney.await("the gateway off the account", () -> user.standIns.cloud.state().gateway(StandIns.SERIAL).owner() == null);
        UserJourney.await("the drawer without it", () -> main.gatewayAdapter.gateways.isEmpty());
    }

    @Test(timeout = 120000)
    public void offeredFirmwareIsAcceptedAndInstalls() throws Exception {
        gateway().offerFirmware("4.2.0", false, "Faster start;New devices");
        NavigationActivity main = user.openHome();
        tapOption(main, StringIds2.firmwareOptionTitle);
        DalraLiaActivity firmware = UserJourney.start(main, DalraLiaActivity.class);
        UserJourney.tapRow(firmware.findViewById(ResourceIds2.upgradeItemsList), firmware.getString(StringIds2.gatewayUpdate));
        SettingsTaps.layOut(firmware);
        String notes = UserJourney.textOf(firmware.findViewById(ResourceIds2.contentLayout));
        assertTrue(notes, notes.contains("4.2.0") && notes.contains("New devices"));
        SettingsTaps.tap(firmware.findViewById(ResourceIds2.closeButton));
        SettingsTaps.tapButton(SettingsTaps.dialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        UserJourney.await("the firmware accepted", () -> gateway().firmwareAccepted() && firmware.isFinishing());
        // the gateway reports the installation, which the app shows
        SettingsTaps.awaitDialog(main.getString(StringIds2.stringIdVa));
        // the drawer, opened again on the home's options, no longer offers the update
        main.drawer.openDrawer(GravityCompat.START, false);
        UserJourney.idle();
        UserJourney.tapRow(main.gatewayList, "Home");
        UserJourney.tapRow(main.gatewayList, "Home");
        UserJourney.layOut(main.gatewayList);
        String options = UserJourney.textOf(main.gatewayList);
        assertTrue(options, options.contains(main.getString(StringIds2.firmwareOptionTitle)) && !options.contains(main.getString(StringIds2.firmwareUpdateAvailable)));
    }

    @Test(timeout = 120000)
    public void linkedProfilesAreListedAndUnlinked() throws Exception {
        String account = user.standIns.account.id();
        user.standIns.cloud.rds().link(account, "adapter-lock", "rds-anna1");
        user.standIns.cloud.rds().link(account, "adapter-tv", "rds-anna2");
        NavigationActivity main = user.openHome();
        main.drawer.openDrawer(GravityCompat.START);
        UserJourney.idle();
        UserJourney.tapRow(main.gatewayList, main.gatewayAdapter.gatewayGroup.getName());
        LinkedProfilesManagementActivity profiles = UserJourney.start(main, LinkedProfilesManagementActivity.class);
        RecyclerView list = profiles.findViewById(ResourceIds2.linkedProfilesList);
        UserJourney.await("the two profiles", () -> {
            SettingsTaps.layOut(profiles);
            return list.getChildCount() == 2;
        });
        android.view.View first = list.getChildAt(0);
        String unlinked = UserJourney.textOf(first).trim();
        SettingsTaps.tap(first.findViewById(ResourceIds2.itemButton));
        SettingsTaps.tapButton(SettingsTaps.dialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        UserJourney.await("one profile left", () -> {
            SettingsTaps.layOut(profiles);
            return list.getChildCount() == 1 && user.standIns.cloud.rds().linkedAdapters(account).size() == 1;
        });
        assertTrue(unlinked, !UserJourney.textOf(list.getChildAt(0)).contains(unlinked));
    }

    /**
     * A virtual gateway is created in the cloud from its ID, then named; adding it to the account takes its
     * activation code (freemium), which nothing grants: the test stops at that licence check.
     */
    @Test(timeout = 120000)
    public void virtualGatewayIsCreatedThenAsksForItsActivationCode() throws Exception {
        NavigationActivity main = user.openHome();
        main.drawer.openDrawer(GravityCompat.START);
        UserJourney.idle();
        UserJourney.tapRow(main.gatewayList, main.gatewayAdapter.homeGroup.getName());
        CreateLorneFenActivity wizard = UserJourney.start(main, CreateLorneFenActivity.class);
        ((EditText) wizard.findViewById(ResourceIds2.uidInput)).setText("A1B2C3D4E5F6");
        SettingsTaps.tap(wizard.nextButton);
        UserJourney.await("the virtual gateway created", () -> wizard.gatewayCreated);
        assertEquals(wizard.getString(StringIds2.lorneFenCreated), UserJourney.textOf(wizard.findViewById(ResourceIds2.resultText)).trim());
        String serial = wizard.gatewayFragment.getArguments().getString("serialNumber");
        assertEquals(null, user.standIns.cloud.state().gateway(serial).owner());

        SettingsTaps.tap(wizard.nextButton);
        ((EditText) wizard.findViewById(app.res.R.id.et_name)).setText("Holiday flat");
        SettingsTaps.tap(wizard.nextButton);
        SettingsTaps.awaitDialog(wizard.getString(app.res.R.string.error_invalid_fields));
        EditText code = wizard.findViewById(app.res.R.id.et_activation_code);
        assertTrue(code.isShown() && !code.isFocusable()); // locked: the code is not asked for on this path
        assertEquals(null, user.standIns.cloud.state().gateway(serial).owner());
    }

    /**
     * A gateway is added by its serial and security number and a name; in freemium mode it also takes an activation
     * code, which the licence server (its stand-in refuses all) neither grants nor accepts: the test stops there.
     */
    @Test(timeout = 120000)
    public void addingAGatewayStopsAtItsActivationCode() throws Exception {
        user.standIns.cloud.state().registerGateway("0A1B2C3D4E5F", "ABCDEF0123456789", "Stand-in", "9.0.0");
        NavigationActivity main = user.openHome();
        main.drawer.openDrawer(GravityCompat.START);
        UserJourney.idle();
        UserJourney.tapRow(main.gatewayList, main.gatewayAdapter.footerGroup.getName());
        HomeSetupActivity setup = UserJourney.start(main, HomeSetupActivity.class);
        UserJourney.await("the add gateway page", () -> setup.findViewById(app.res.R.id.et_serial_number) != null);
        ((EditText) setup.findViewById(app.res.R.id.et_serial_number)).setText("0A1B2C3D4E5F");
        ((EditText) setup.findViewById(app.res.R.id.et_secure_id)).setText("ABCDEF0123456789");
        ((EditText) setup.findViewById(app.res.R.id.et_name)).setText("Cabin");
        EditText code = setup.findViewById(app.res.R.id.et_activation_code);
        SettingsTaps.tap(code);
        SettingsTaps.awaitDialog(setup.getString(app.res.R.string.licenceKeyFailed));
        SettingsTaps.tapButton(SettingsTaps.dialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        // no code granted: the field opens for one typed from elsewhere, which the cloud does not accept either
        assertTrue(code.isFocusable());
        code.setText("ABCDE-FGHJK-LMNPQ-RSTUV");
        SettingsTaps.tap(setup.findViewById(app.res.R.id.button_save));
        SettingsTaps.awaitDialog(setup.getString(app.res.R.string.gatewayNotAccepted));
        assertEquals(null, user.standIns.cloud.state().gateway("0A1B2C3D4E5F").owner());
    }
}
