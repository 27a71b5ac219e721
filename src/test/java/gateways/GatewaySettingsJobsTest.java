package gateways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.DeviceCacheManager;
import app.core.SharedPrefHandler;
import app.model2.Gateway;
import app.res.ResourceIds2;

import com.google.gson.JsonObject;
import com.telnovel.smarthome.presentation.mvp.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;
import standin.UserJourney;
import standin.cloud.CloudState;
import standin.gateway.GatewaySettings;

/**
 * The gateway settings as a user does them, from the main screen's home setup tab into the
 * settings screen and its menu, against the cloud and gateway stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewaySettingsJobsTest {

    private UserJourney user;
    /**
     * The settings activity under test, set by openSettings or directly in
     * adminModeIsTurnedOnWithTheGatewaysPin; helpers such as backupList read it, so they need it
     * set first.
     */
    private SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        user = new UserJourney();
    }

    @After
    public void tearDown() {
        user.close();
    }

    /** Logs in, picks the home in the drawer and opens its settings. */
    private void openSettings() {
        // The home must be open first, because SettingsTaps.openSettings continues from the main
        // screen that openHome leaves.
        user.openHome();
        settings = SettingsTaps.openSettings(user);
    }

    private CloudState cloud() {
        return user.standIns.cloud.state();
    }

    private GatewaySettings gateway() {
        return user.standIns.gateway.state().settings;
    }

    private static String text(android.view.View view) {
        return UserJourney.textOf(view);
    }

    /** Settings, Basic: types the name, taps Done and waits for the gateway renamed. */
    private void renameTo(String typed) {
        openSettings();
        SettingsTaps.tapItem(settings, ResourceIds2.navBasic);
        EditText name = settings.findViewById(ResourceIds2.gatewayNameInput);
        SettingsTaps.focus(name);
        name.setText(typed);
        SettingsTaps.tapMenu(settings, ResourceIds2.actionDone);
        // The confirmation dialog is the sign that the rename was answered; callers check the
        // cloud and the cache only after it.
        SettingsTaps.awaitDialog("Gateway renamed");
    }

    @Test(timeout = 120000)
    public void renamesTheGateway() throws Exception {
        renameTo("Lake house");
        assertEquals("Lake house", cloud().gateway(StandIns.SERIAL).json.get("name").getAsString());
        Gateway home = DeviceCacheManager.getInstance().getActiveGateway();
        // The cache picks up the new name too, not only the cloud.
        assertEquals("Lake house", home.getName());
        // the cached gateway keeps what the sync gave it
        assertTrue(home.getActivated());
        assertEquals(user.standIns.gateway.firmware(), home.getOhmVersion());
    }

    @Test(timeout = 120000)
    public void renamesTheGatewayWithTheNameAsChecked() throws Exception {
        // Typed with a doubled inner space and a trailing space, the name reaches the cloud as
        // "Lake house": it is collapsed and trimmed before it is sent.
        renameTo("Lake  house ");
        assertEquals("Lake house", cloud().gateway(StandIns.SERIAL).json.get("name").getAsString());
    }

    @Test(timeout = 120000)
    public void storesTheAddress() throws Exception {
        openSettings();
        SettingsTaps.tapItem(settings, ResourceIds2.pin_settings_item);
        app.gateway.address.GatewayAddressFragment address = settings.gatewayAddressFragment;
        // no address stored yet: the screen says so and offers to edit
        UserJourney.await("the address synchronised", () -> !address.syncing && address.editState == 1);
        assertTrue(settings.findViewById(ResourceIds2.gatewayAddressTitle).isShown());
        SettingsTaps.tapMenu(settings, ResourceIds2.actionEdit);
        ((EditText) settings.findViewById(ResourceIds2.gatewayStreet)).setText("Main Street 1");
        ((EditText) settings.findViewById(ResourceIds2.gatewayPostal)).setText("3000");
        ((EditText) settings.findViewById(ResourceIds2.gatewayCity)).setText("Bern");
        SettingsTaps.tap(settings.findViewById(ResourceIds2.gatewayCountry));
        // The country picker is a DialogFragment, so its Dialog is taken from the fragment manager
        // by tag.
        android.app.Dialog picker = ((androidx.fragment.app.DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        ((EditText) picker.findViewById(ResourceIds2.searchFieldId)).setText("Switz");
        // Typing "Switz" narrows the picker's list, so the "Switzerland" row is there to tap.
        UserJourney.tapRow(picker.findViewById(ResourceIds2.countryListViewId), "Switzerland");
        SettingsTaps.tap(settings.findViewById(ResourceIds2.gatewayAddressConfirm));
        UserJourney.await("the address stored", () -> address.editState == 2);
        // The address is stored in the cloud gateway's location object; the city and country are
        // checked there, then on screen and in the cache.
        JsonObject stored = cloud().gateway(StandIns.SERIAL).location;
        assertEquals("Bern", stored.get("city").getAsString());
        assertEquals("Switzerland", stored.get("country").getAsString());
        assertTrue(text(settings.findViewById(ResourceIds2.gatewayCity)).contains("Bern"));
        assertEquals("Bern", DeviceCacheManager.getInstance().getGatewayById(StandIns.SERIAL).getGatewayCity());
    }

    /**
     * Lays the settings out before each use, because a RecyclerView only creates its child views
     * during layout; without this, getChildCount would not follow the adapter.
     */
    private RecyclerView backupList() {
        RecyclerView list = settings.findViewById(ResourceIds2.backup_list_recycler_view);
        SettingsTaps.layOut(settings);
        return list;
    }

    @Test(timeout = 120000)
    public void backupsAreCreatedRestoredAndDeleted() throws Exception {
        openSettings();
        SettingsTaps.tapItem(settings, ResourceIds2.virtual_item);
        SettingsTaps.tap(settings.findViewById(ResourceIds2.create_backup_container));
        android.app.Dialog named = SettingsTaps.dialog();
        ((EditText) named.findViewById(ResourceIds2.backup_name_edit_text)).setText("Before holidays");
        SettingsTaps.tapButton(named, android.content.DialogInterface.BUTTON_POSITIVE);
        // Creating a backup takes two dialogs: the one with the name field, then a second
        // confirmation.
        SettingsTaps.tapButton(SettingsTaps.dialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        SettingsTaps.awaitDialog("Backup successful");
        assertEquals(1, cloud().backupsOf(StandIns.SERIAL).size());
        // Dismisses the success dialog, so that leaving the screen is not blocked by it.
        SettingsTaps.tapButton(SettingsTaps.dialog(), android.content.DialogInterface.BUTTON_POSITIVE);

        // the list as it opens again
        settings.onBackPressed();
        UserJourney.idle();
        SettingsTaps.tapItem(settings, ResourceIds2.virtual_item);
        // Awaited through backupList, which lays the list out again on each poll until the backup
        // row appears.
        UserJourney.await("the backup listed", () -> backupList().getChildCount() == 1);
        android.view.View cell = backupList().getChildAt(0);
        assertTrue(text(cell).contains("Before holidays"));

        // restore: the gateway installs the configuration it backed up
        String sensor = "Sensor";
        int sensorId = user.standIns.gateway.state().deviceIdNamed(sensor);
        // The sensor is renamed after the backup was taken. The restore is proven when the gateway
        // again has a device named "Sensor" with the same id.
        user.standIns.gateway.state().renameDevice(sensorId, "Renamed since");
        SettingsTaps.tap(cell.findViewById(ResourceIds2.btRestoreBackup));
        SettingsTaps.tapButton(SettingsTaps.dialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        SettingsTaps.awaitDialog("restore complete");
        assertEquals(sensorId, user.standIns.gateway.state().deviceIdNamed(sensor));
        // Each restore adds one entry to the backup's restore_history in the cloud.
        assertEquals(1, cloud().backupsOf(StandIns.SERIAL).get(0).getAsJsonArray("restore_history").size());
        SettingsTaps.tapButton(SettingsTaps.dialog(), android.content.DialogInterface.BUTTON_POSITIVE);

        // automatic backups on
        SettingsTaps.tap(settings.findViewById(ResourceIds2.automatic_backup_switch));
        UserJourney.await("automatic backups stored", () -> cloud().gateway(StandIns.SERIAL).json.get("isAutomaticallyBackup").getAsBoolean());

        // delete: gone from the cloud and from the list
        SettingsTaps.tap(backupList().getChildAt(0).findViewById(ResourceIds2.btDeleteBackup));
        SettingsTaps.tapButton(SettingsTaps.dialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        // Both the cloud and the list must be empty, so a list that is never refreshed would fail
        // the test.
        UserJourney.await("the backup deleted", () -> cloud().backupsOf(StandIns.SERIAL).isEmpty() && backupList().getChildCount() == 0);
    }

    /**
     * The role picker may be an AppCompat AlertDialog or a framework one; each has its own
     * getListView, so the cast follows the runtime type.
     */
    private static android.widget.ListView listOf(android.app.Dialog dialog) {
        return dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
    }

    private static EditText input(android.app.Dialog dialog) {
        // The PIN, prompt and timeout dialogs each have one field under this id.
        return dialog.findViewById(ResourceIds2.first_input);
    }

    @Test(timeout = 120000)
    public void pinProtectionIsTurnedOnChangedAndReset() throws Exception {
        openSettings();
        SettingsTaps.tapItem(settings, ResourceIds2.alarm_item);
        SettingsTaps.tap(settings.findViewById(ResourceIds2.pin_switch));
        android.app.Dialog pin = SettingsTaps.dialog();
        assertTrue(SettingsTaps.dialogText(), SettingsTaps.dialogText().contains("Enter PIN"));
        input(pin).setText("1234");
        SettingsTaps.tapButton(pin, android.content.DialogInterface.BUTTON_POSITIVE);
        // Waits for all three: the gateway holds the PIN 1234, the dialog has closed, and "change
        // PIN" is enabled. The tap that follows then reaches an enabled view.
        UserJourney.await("PIN protection on", () -> gateway().isPin("1234") && !pin.isShowing()
                && settings.findViewById(ResourceIds2.change_pin_tv).isEnabled());
        SettingsTaps.tap(settings.findViewById(ResourceIds2.change_pin_tv));
        android.app.Dialog change = SettingsTaps.dialog();
        ((EditText) change.findViewById(ResourceIds2.old_pin_et)).setText("1234");
        ((EditText) change.findViewById(ResourceIds2.new_pin_et)).setText("5678");
        ((EditText) change.findViewById(ResourceIds2.confirm_pin_et)).setText("5678");
        // The old PIN must match the gateway's 1234, and the new PIN and its confirmation must
        // agree on 5678.
        SettingsTaps.tapButton(change, android.content.DialogInterface.BUTTON_POSITIVE);
        SettingsTaps.awaitDialog("The PIN was changed.");
        assertTrue(gateway().isPin("5678"));
        SettingsTaps.tapButton(SettingsTaps.dialog(), android.content.DialogInterface.BUTTON_POSITIVE);

        SettingsTaps.tap(settings.findViewById(ResourceIds2.reset_pin_btn));
        SettingsTaps.tapButton(SettingsTaps.dialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        SettingsTaps.awaitDialog("The PIN was reset");
        // The reset is asked of the cloud; its first recorded request carries the language "en".
        assertEquals("en", cloud().pinResets().get(0).get("lang").getAsString());
    }

    @Test(timeout = 120000)
    public void adminModeIsTurnedOnWithTheGatewaysPin() throws Exception {
        // Protecting the gateway before the home opens makes the PIN prompt show up on opening it.
        gateway().protectWithPin("1234");
        SharedPrefHandler prefs = SharedPrefHandler.getInstance(RuntimeEnvironment.getApplication());
        user.openHome();
        // the gateway is PIN protected: admin mode asks for its PIN first, the gateway checks it
        SettingsTaps.awaitDialog("PIN prompt");
        android.app.Dialog prompt = SettingsTaps.dialog();
        input(prompt).setText("1234");
        // No button is tapped: typing the four digits is enough for the prompt to close once the
        // gateway accepts them.
        UserJourney.await("the PIN accepted", () -> !prompt.isShowing());
        assertTrue(prefs.isAdminMode());

        settings = SettingsTaps.openSettings(user);
        SettingsTaps.tapItem(settings, ResourceIds2.gateway_item);
        android.view.View adminSwitch = settings.findViewById(ResourceIds2.admin_switch);
        SettingsTaps.tap(adminSwitch);
        // Checked with no await: switching admin mode off asks for no PIN and takes effect at
        // once.
        assertFalse(prefs.isAdminMode());
        settings.onBackPressed();
        UserJourney.idle();
        // With admin mode off, the backups item on the menu is disabled.
        assertFalse(settings.findViewById(ResourceIds2.virtual_item).isEnabled());

        // on again: a wrong PIN is refused by the gateway, the right one turns admin mode on
        SettingsTaps.tapItem(settings, ResourceIds2.gateway_item);
        SettingsTaps.tap(settings.findViewById(ResourceIds2.admin_switch));
        // As at the first prompt, only the PIN is typed; the wait is for the preference to turn
        // true.
        input(SettingsTaps.dialog()).setText("1234");
        UserJourney.await("admin mode on", prefs::isAdminMode);
        settings.onBackPressed();
        UserJourney.idle();
        // Back on the menu, the backups item is enabled again.
        assertTrue(settings.findViewById(ResourceIds2.virtual_item).isEnabled());
    }

    @Test(timeout = 120000)
    public void timeZoneIsPickedFromTheGatewaysList() throws Exception {
        openSettings();
        SettingsTaps.tapItem(settings, ResourceIds2.navTimeZone);
        // The gateway's time zones must be in the cache before the picker opens, so the picker's
        // list is built from them.
        UserJourney.await("the gateway's time zones", () -> DeviceCacheManager.getInstance().getTimeZones().contains("America/New_York"));
        SettingsTaps.tap(settings.findViewById(ResourceIds2.timeZoneContainer));
        android.app.Dialog zones = SettingsTaps.dialog();
        android.widget.ListView list = zones.findViewById(ResourceIds2.timeZoneList);
        ((EditText) zones.findViewById(ResourceIds2.searchField)).setText("America/New");
        // "America/New" filters the list down to exactly one entry, America/New_York, which is
        // then tapped.
        UserJourney.await("the zones filtered", () -> list.getAdapter().getCount() == 1);
        UserJourney.tapRow(list, "America/New_York");
        SettingsTaps.tapButton(SettingsTaps.dialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        // The pick takes a confirmation before the gateway stores it. The test then checks the
        // gateway, the label and the cached active gateway.
        UserJourney.await("the time zone set", () -> "America/New_York".equals(gateway().timeZone()));
        assertEquals("America/New_York", text(settings.findViewById(ResourceIds2.timeZoneLabel)).trim());
        assertEquals("America/New_York", DeviceCacheManager.getInstance().getActiveGateway().getTimeZone());
    }

    @Test(timeout = 120000)
    public void networkTimeoutIsSet() throws Exception {
        openSettings();
        SettingsTaps.tapItem(settings, ResourceIds2.navNetworkOptions);
        SettingsTaps.tap(settings.findViewById(ResourceIds2.networkTimeoutItem));
        android.app.Dialog timeout = SettingsTaps.dialog();
        input(timeout).setText("120");
        SettingsTaps.tapButton(timeout, android.content.DialogInterface.BUTTON_POSITIVE);
        UserJourney.await("the network timeout set", () -> gateway().networkTimeout() == 120);
        // the gateway's new timeout is what the item offers next time
        UserJourney.await("the new timeout shown", () -> settings.presenter24.getCurrentTime() == 120L);
        SettingsTaps.tap(settings.findViewById(ResourceIds2.networkTimeoutItem));
        // Reopening the item shows the new value, 120, in its field.
        assertEquals("120", input(SettingsTaps.dialog()).getText().toString());
    }

    @Test(timeout = 120000)
    public void roleBecomesRemoteBridge() throws Exception {
        openSettings();
        SettingsTaps.tapItem(settings, ResourceIds2.home_item);
        SettingsTaps.tap(settings.findViewById(app.res.R.id.gateway_role_value));
        UserJourney.tapRow(listOf(SettingsTaps.dialog()), "Remote bridge");
        SettingsTaps.tapButton(SettingsTaps.dialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        // Choosing "Remote bridge" sets the gateway's operationMode to 2 and its
        // bridgeConnectionType to 1.
        UserJourney.await("the gateway a remote bridge", () -> gateway().operationMode() == 2 && gateway().bridgeConnectionType() == 1);
        // a bridge has no settings of its own: the menu shows again, its items off
        UserJourney.await("the menu", () -> settings.navigationFragment.isVisible());
        // pin_settings_item, the item storesTheAddress taps to reach the address, is disabled for
        // a bridge.
        assertFalse(settings.findViewById(ResourceIds2.pin_settings_item).isEnabled());
    }

    @Test(timeout = 120000)
    public void busesShowTheZigBeeAndZWaveNetworks() throws Exception {
        openSettings();
        // pin_item opens the ZigBee information and link_item the Z-Wave information. Both draw
        // into the list under the zwaveInfoList id, so the entries tell which network is shown:
        // Channel for ZigBee, Home ID for Z-Wave.
        SettingsTaps.tapItem(settings, ResourceIds2.pin_item);
        UserJourney.await("the ZigBee network", () -> settings.zigBeeInfoFragment != null && settings.zigBeeInfoFragment.isVisible());
        SettingsTaps.layOut(settings);
        String zigbee = text(settings.findViewById(ResourceIds2.zwaveInfoList));
        assertTrue(zigbee, zigbee.contains("Channel") && !zigbee.contains("Home ID"));
        settings.onBackPressed();
        UserJourney.idle();
        SettingsTaps.tapItem(settings, ResourceIds2.link_item);
        UserJourney.await("the Z-Wave network", () -> settings.zWaveInfoFragment != null && settings.zWaveInfoFragment.isVisible());
        SettingsTaps.layOut(settings);
        String zwave = text(settings.findViewById(ResourceIds2.zwaveInfoList));
        assertTrue(zwave, zwave.contains("Home ID") && !zwave.contains("Channel"));
    }

    @Test(timeout = 120000)
    public void outOfOrderAlertsAreSwitchedOn() throws Exception {
        // the notification settings are those of the home's alarm controller
        user.standIns.gateway.state().addAlarmController("Alarm");
        openSettings();
        SettingsTaps.tapItem(settings, ResourceIds2.controller_item);
        com.telnovel.smarthome.presentation.widgets.SummarySwitch alerts = settings.findViewById(ResourceIds2.alarmSwitch);
        // The progress dialog is null until the first fetch starts, so the wait needs it created
        // and then hidden; only then does the switch show the cloud's state, which starts off.
        UserJourney.await("the state from the cloud", () -> settings.defaultNotificationsFragment.progressDialog != null
                && !settings.defaultNotificationsFragment.progressDialog.isShowing());
        assertFalse(alerts.isChecked());
        // The tap goes to the SummarySwitch's inner toggle, not to the whole row.
        SettingsTaps.tap(alerts.toggle);
        // Waits for the cloud gateway's outOfOrderNotifications flag to turn true.
        UserJourney.await("the alerts on in the cloud", () -> cloud().gateway(StandIns.SERIAL).outOfOrderNotifications);
    }
}
