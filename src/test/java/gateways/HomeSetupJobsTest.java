/*
 * Runs user journeys through HomeSetupActivity, opened by SetupScreens for a UserJourney, and
 * checks each step both on screen and in the gateway, cloud and RDS state that user.standIns
 * exposes. Tests change gateway state directly and push the resulting events with publish when the
 * app must learn of them. They then tap controls and poll with UserJourney.await or awaitList
 * until the list text or the state matches. Timed steps such as the inclusion countdown are moved
 * on by idling Robolectric's main looper for the gateway's network timeout. Each test builds a
 * fresh UserJourney and closes it in tearDown.
 */
package gateways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.devicelist.ProvisioningDeviceModelFragment;
import app.res.R;
import app.res.ResourceIds2;
import app.ui.devices.DeviceFindFragment;

import com.google.gson.JsonArray;
import com.telnovel.smarthome.presentation.mvp.homeSetup.HomeSetupActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import replacedevice.ReplaceDeviceSummaryFragment;
import rds.wizard.RdsWizardFragment;

import standin.StandIns;
import standin.UserJourney;
import standin.gateway.GatewayState;

/**
 * Home setup, done by a user from the launcher: the login screen, the gateway
 * picked in the drawer, the Home setup tab's gateway setup cell, then the setup pages' controls,
 * against the cloud, RDS and gateway stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSetupJobsTest {

    private UserJourney user;
    private GatewayState gateway;

    @Before
    public void setUp() throws Exception {
        user = new UserJourney();
        gateway = user.standIns.gateway.state();
    }

    @After
    public void tearDown() {
        // The null check covers a UserJourney constructor that threw in setUp, so a setup failure
        // is not hidden by a NullPointerException.
        if (user != null) user.close();
    }

    /**
     * State changes on the gateway model return their events instead of sending them; this
     * forwards each one in order so the app sees the change as coming from the gateway.
     */
    private void publish(java.util.List<GatewayState.Event> events) {
        for (GatewayState.Event e : events) user.standIns.gateway.publishEvent(e);
    }

    /**
     * Polls the rendered device list text until the predicate holds.
     */
    private void awaitList(HomeSetupActivity setup, String what, java.util.function.Predicate<String> shown) {
        try {
            UserJourney.await(what, () -> shown.test(SetupScreens.deviceList(setup)));
        } catch (AssertionError e) {
            // On time-out the list is added to the message with newlines turned into bars, so the
            // whole list fits in one line of the failure.
            throw new AssertionError(what + ": the list shows " + SetupScreens.deviceList(setup).replace('\n', '|'), e);
        }
    }

    @Test(timeout = 120000)
    public void theDeviceListFollowsTheGateway() {
        HomeSetupActivity setup = SetupScreens.open(user);
        String list = SetupScreens.deviceList(setup);
        // The list passed as the message shows what was rendered if a device name is missing.
        for (String name : new String[]{"Switch", "Dimmer", "Shutter", "Thermostat", "Sensor"}) assertTrue(list, list.contains(name));

        // another app renames one device and removes another at the gateway
        publish(gateway.renameDevice(gateway.deviceIdNamed("Sensor"), "Hall sensor"));
        publish(gateway.deleteDevice(gateway.deviceIdNamed("Shutter")));
        // Both changes must appear together; a list that renamed the sensor but still shows the
        // shutter keeps the wait going.
        awaitList(setup, "the list to follow", shown -> shown.contains("Hall sensor") && !shown.contains("Shutter"));

        // the user hides the thermostat: the gateway hides it, its row marks it hidden
        SetupScreens.tapDeviceSettings(setup, "Thermostat");
        SetupScreens.tapDialogRow("Show or hide");
        // The id is looked up by name because the test only knows the device by its label.
        int thermostat = gateway.deviceIdNamed("Thermostat");
        UserJourney.await("the thermostat hidden", () -> gateway.device(thermostat).get("device_hidden").getAsBoolean());
        UserJourney.await("its row marked", () -> SetupScreens.row(setup, "Thermostat").statusIcon.getVisibility() == android.view.View.VISIBLE);
    }

    @Test(timeout = 120000)
    public void addsADeviceInReachWhileTheCountdownRuns() {
        // The device is put in reach before the screen opens, so it can join as soon as the search
        // starts.
        gateway.inclusion.placeInRange("Porch light");
        HomeSetupActivity setup = SetupScreens.open(user);
        SetupScreens.addDevice(setup, "Device type switches", "Switch");
        SetupScreens.tapDialogRow("Search for the device");

        UserJourney.await("the device to join", () -> gateway.deviceIdNamed("Porch light") != -1);
        DeviceFindFragment find = (DeviceFindFragment) SetupScreens.wizardPage(setup);
        // the countdown runs for the gateway's network timeout
        UserJourney.await("the countdown", () -> find.progressBar.getMax() == gateway.settings.networkTimeout());
        // The device has already joined by now, so the action button moves on to the list.
        SetupScreens.tap(find.actionButton);
        awaitList(setup, "the new device in the list", shown -> shown.contains("Porch light"));
    }

    @Test(timeout = 120000)
    public void offersTheOtherDeviceType() {
        HomeSetupActivity setup = SetupScreens.open(user);
        SetupScreens.tap(setup, ResourceIds2.addButtonId);
        SetupScreens.tapListRow(setup.findViewById(ResourceIds2.deviceTypeList), "Device type other");
        // Polled because the model page is reached only after the wizard has changed page.
        UserJourney.await("the other devices' models", () -> SetupScreens.wizardPage(setup) instanceof ProvisioningDeviceModelFragment);
    }

    @Test(timeout = 120000)
    public void addsADeviceByItsQrCode() {
        // The camera permission is granted first so the scan step can open without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeSetupActivity setup = SetupScreens.open(user);
        SetupScreens.addDevice(setup, "Device type switches", "WISE device");

        // a code that is no device code is refused
        SetupScreens.tap(setup, ResourceIds2.skipButtonId);
        SetupScreens.scanQr(setup, "no code here");
        // Scanned text that is not a device code gets an error dialog and no join; it is confirmed
        // so the next attempt starts from the same page.
        assertTrue(SetupScreens.dialogText().contains("Invalid QR code"));
        SetupScreens.confirm();

        SetupScreens.tap(setup, ResourceIds2.skipButtonId);
        // A JSON object with an SN field is taken as a device code, and the serial becomes the new
        // device's name.
        SetupScreens.scanQr(setup, "{\"SN\":\"HUE-0042\"}");
        UserJourney.await("the device to join", () -> gateway.deviceIdNamed("HUE-0042") != -1);
        // A device added this way must sit on the WiseIpBus bus at the gateway.
        assertEquals("WiseIpBus", gateway.device(gateway.deviceIdNamed("HUE-0042")).get("bus").getAsString());
    }

    @Test(timeout = 120000)
    public void pairsAWhiteListedWiseDeviceAndCancelsThePairing() {
        JsonArray whiteList = new JsonArray();
        whiteList.add("A1B2C3D4E5F6");
        // The white list goes into the cloud's record for this gateway before the screen opens, so
        // the app's check sees it.
        user.standIns.cloud.state().gateway(StandIns.SERIAL).json.add("whiteList", whiteList);
        HomeSetupActivity setup = SetupScreens.open(user);
        SetupScreens.addDevice(setup, "Device type switches", "WISE device");

        // a device off the white list is refused
        ((EditText) setup.findViewById(ResourceIds2.uidEditTextId)).setText("FFFFFFFFFFFF");
        SetupScreens.tap(setup, ResourceIds2.confirmButtonId);
        UserJourney.await("the refusal", () -> SetupScreens.dialogText().contains("Wise check failed"));
        // No pairing entry may be written for a refused UID.
        assertFalse(user.standIns.cloud.state().gateway(StandIns.SERIAL).json.has("wisePairings"));
        SetupScreens.confirm();

        ((EditText) setup.findViewById(ResourceIds2.uidEditTextId)).setText("A1B2C3D4E5F6");
        SetupScreens.tap(setup, ResourceIds2.confirmButtonId);
        // Acceptance shows in two places: a pairing entry in the cloud record and a joined device
        // at the gateway.
        UserJourney.await("the pairing", () -> user.standIns.cloud.state().gateway(StandIns.SERIAL).json.has("wisePairings"));
        UserJourney.await("the device to join", () -> gateway.deviceIdNamed("A1B2C3D4E5F6") != -1);

        // leaving the search page cancels the pairing
        setup.onBackPressed();
        // Going back from the search page must remove the pairing entry from the cloud record
        // again.
        UserJourney.await("the pairing cancelled", () -> !user.standIns.cloud.state().gateway(StandIns.SERIAL).json.has("wisePairings"));
    }

    @Test(timeout = 120000)
    public void linksTheRdsAccountInTheBrowserThenProvisionsTheLock() throws Exception {
        JsonArray whiteList = new JsonArray();
        whiteList.add("LOCK-1");
        user.standIns.cloud.state().gateway(StandIns.SERIAL).json.add("whiteList", whiteList);
        HomeSetupActivity setup = SetupScreens.open(user);
        SetupScreens.addDevice(setup, "Device type access control", "Keypad lock");
        // Waits for the RDS page and for its loading dialog to close, so the account state it
        // shows is final before the action button is tapped.
        UserJourney.await("the RDS page with the account's state", () -> SetupScreens.wizardPage(setup) instanceof RdsWizardFragment
                && !ShadowDialog.getLatestDialog().isShowing());

        // not linked yet: the adapter's authorization page opens in the browser
        SetupScreens.tap(setup, ResourceIds2.rdsActionButton);
        Intent[] browser = new Intent[1];
        // The assignment inside the condition keeps the intent the app started, so the loop can
        // stop on the first one.
        UserJourney.await("the browser", () -> (browser[0] = shadowOf(setup).getNextStartedActivity()) != null);
        Uri page = browser[0].getData();
        assertEquals("/rds/authorize", page.getPath());
        // the user approves there: the page sends the browser back to the cloud with the state
        HttpURLConnection back = (HttpURLConnection) new URL(page.getQueryParameter("redirect_uri")
                + "?state=" + page.getQueryParameter("state") + "&code=anna1").openConnection();
        assertEquals(200, back.getResponseCode());
        TextView status = setup.findViewById(ResourceIds2.rdsStatusText);
        // The status text changes only once the app has fetched the newly linked account state.
        UserJourney.await("the linked account", () -> "Rds status loaded".contentEquals(status.getText()));

        // With the account linked, the same action button now goes on to the lock's UID entry.
        SetupScreens.tap(setup, ResourceIds2.rdsActionButton);
        ((EditText) setup.findViewById(ResourceIds2.uidEditTextId)).setText("LOCK-1");
        SetupScreens.tap(setup, ResourceIds2.confirmButtonId);
        UserJourney.await("the lock provisioned", () -> !user.standIns.cloud.rds().provisioned().isEmpty());
        assertEquals("LOCK-1", user.standIns.cloud.rds().provisioned().get(0).get("device_id").getAsString());
        // The provisioned record must carry an RDS user built from the code sent on the redirect
        // above.
        assertEquals("rds-anna1", user.standIns.cloud.rds().provisioned().get(0).get("rda_user").getAsString());
        // The device JSON is the message, so a failure shows what the gateway holds under that
        // name.
        assertTrue(String.valueOf(gateway.device(gateway.deviceIdNamed("LOCK-1"))), gateway.deviceIdNamed("LOCK-1") != -1);
    }

    @Test(timeout = 120000)
    public void namesPlacesAndSetsUpANewShutterAndSetsUpAnOutlet() {
        // A three-second timeout keeps the idle below short.
        gateway.settings.setNetworkTimeout(3);
        int plug = gateway.addMeteringPlug("Coffee plug", null);
        HomeSetupActivity setup = SetupScreens.open(user);
        SetupScreens.addDevice(setup, "Device type shutters", "Shutter");
        SetupScreens.tapDialogRow("Search for the device");
        DeviceFindFragment find = (DeviceFindFragment) SetupScreens.wizardPage(setup);
        // nothing joined before the countdown ran out; the device comes within reach, the user searches again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(gateway.settings.networkTimeout() + 1));
        gateway.inclusion.placeShutterInRange("Garden blind");
        // The shutter is placed in range only after the first countdown, so only this second
        // search can find it.
        SetupScreens.tap(find.actionView);
        UserJourney.await("the device to join", () -> gateway.deviceIdNamed("Garden blind") != -1);
        int blind = gateway.deviceIdNamed("Garden blind");
        // On time-out the error reports the page's visibility, the button text and all text on the
        // page.
        try { UserJourney.await("its step to go on", () -> find.actionButton.isEnabled()); } catch (AssertionError e) {
            throw new AssertionError(find.isVisible() + " " + find.actionButton.getText() + " " + UserJourney.textOf(find.getView()), e); }
        SetupScreens.tap(find.actionButton);

        EditText name = setup.findViewById(ResourceIds2.deviceNameEdit);
        // The name field starts with the name the device joined under.
        assertEquals("Garden blind", name.getText().toString());
        name.setText("Garden shade");
        // The Done action stores the edited name.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SetupScreens.tap(setup, ResourceIds2.locationEdit);
        UserJourney.tapRow((ExpandableListView) SetupScreens.dialog().findViewById(ResourceIds2.groupList), "Living room");
        // the shutter's kind, as it is mounted
        EditText kind = SetupScreens.wizardPage(setup).getView().findViewById(ResourceIds2.typeEdit);
        SetupScreens.tap(kind);
        SetupScreens.tapDialogRow("Blinds");
        assertEquals("Blinds", kind.getText().toString());
        // All three changes must reach the gateway: the new name, the shutter Type property for
        // Blinds, and the move into the Living room zone.
        UserJourney.await("the name and room at the gateway", () -> "Garden shade".equals(gateway.device(blind).get("device_name").getAsString())
                && gateway.propertyValue(blind, "RollerShutterService", "Type").getAsInt() == 1
                && Integer.valueOf(gateway.zoneNamed("Living room").get("id").getAsInt()).equals(gateway.zoneOf(blind)));
        // the picker shows the room at once; the gateway's event of the move files the device under the room's id
        UserJourney.await("the gateway's event of the move", () -> gateway.zoneOf(blind).equals(app.DeviceCacheManager.getInstance().getDeviceByIdOrNull(blind).getSortOrder()));
        SetupScreens.tap(setup, ResourceIds2.confirmButton);
        // A list row's text is the device name, a newline, then its room.
        awaitList(setup, "the new device in its room", shown -> shown.contains("Garden shade\nLiving room"));

        // a plug: its room (the location picker again, after a new device was placed) and what is plugged into its outlet
        SetupScreens.tapDeviceSettings(setup, "Coffee plug");
        SetupScreens.tapDialogRow("Configure");
        // Page 3 of the pager holds the configure controls for the chosen device.
        android.view.View configure = setup.pagerAdapter.getFragment(3).getView();
        SetupScreens.tap(configure.findViewById(ResourceIds2.locationEdit));
        UserJourney.tapRow((ExpandableListView) SetupScreens.dialog().findViewById(ResourceIds2.groupList), "Living room");
        // Layout is run so the outlet row, placed below the device's row, exists before it is
        // looked up.
        UserJourney.layOut(setup.getWindow().getDecorView()); // the outlet's row, below the device's
        EditText outlet = configure.findViewById(ResourceIds2.typeEdit);
        SetupScreens.tap(outlet);
        SetupScreens.tapDialogRow("Coffee maker");
        assertEquals("Coffee maker", outlet.getText().toString());
        // Picking Coffee maker must set the outlet's DeviceType to 4 and move the plug into the
        // Living room zone.
        UserJourney.await("the plug's room and outlet at the gateway", () -> gateway.propertyValue(plug, "OutletService", "DeviceType").getAsInt() == 4
                && Integer.valueOf(gateway.zoneNamed("Living room").get("id").getAsInt()).equals(gateway.zoneOf(plug)));
    }

    @Test(timeout = 120000)
    public void removesDevicesAndForcesADeadNodeOut() {
        // Both nodes are added before the screen opens, so they are already in the list.
        int node = gateway.inclusion.addNode("Old node");
        int dead = gateway.inclusion.addNode("Dead node");
        HomeSetupActivity setup = SetupScreens.open(user);

        // a device that is no Z-Wave node is deleted
        SetupScreens.tapDeviceSettings(setup, "Switch");
        SetupScreens.tapDialogRow("Remove");
        SetupScreens.confirm();
        // A device that is not a Z-Wave node is deleted at once, with no countdown.
        UserJourney.await("the switch removed", () -> gateway.deviceIdNamed("Switch") == -1);
        awaitList(setup, "the switch gone from the list", shown -> !shown.contains("Switch"));
        assertTrue(SetupScreens.dialogText(), SetupScreens.dialogText().contains("Switch removed"));
        SetupScreens.confirm();

        // its button not pressed, a back press on the countdown returns to the list once the gateway's
        // network closes at its time-out; the node stays
        SetupScreens.tapDeviceSettings(setup, "Old node");
        SetupScreens.tapDialogRow("Remove");
        // The removal countdown page is running when the back press comes.
        UserJourney.await("the countdown", () -> !setup.countdownFragment.isFinished());
        UserJourney.pressBack(setup);
        // Back alone does not leave the page; the return to the list comes when the gateway's
        // network closes after its timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(gateway.settings.networkTimeout()));
        // Pager page 1 is the device list.
        UserJourney.await("the list again", () -> setup.viewPager.getCurrentItem() == 1);
        assertTrue(gateway.device(node) != null);

        // a Z-Wave node leaves when its button is pressed while the countdown page has the network open
        gateway.inclusion.pressButton(node);
        SetupScreens.tapDeviceSettings(setup, "Old node");
        SetupScreens.tapDialogRow("Remove");
        UserJourney.await("the node excluded", () -> gateway.device(node) == null);
        awaitList(setup, "the node gone from the list", shown -> !shown.contains("Old node"));
        assertTrue(SetupScreens.dialogText(), SetupScreens.dialogText().contains("Old node removed"));
        SetupScreens.confirm();

        // a dead Z-Wave node is forced out
        publish(gateway.inclusion.fail(dead));
        UserJourney.await("the dead node failed", () -> app.DeviceCacheManager.getInstance().getDeviceByIdOrNull(dead).getStatusType()
                == app.gateway.model.DeviceStatus.DEVICE_FAILED);
        SetupScreens.tapDeviceSettings(setup, "Dead node");
        SetupScreens.tapDialogRow("Remove");
        SetupScreens.confirm();
        UserJourney.await("the dead node removed", () -> gateway.device(dead) == null);
        awaitList(setup, "the dead node gone from the list", shown -> !shown.contains("Dead node"));
        assertTrue(SetupScreens.dialogText(), SetupScreens.dialogText().contains("Dead node removed"));
    }

    @Test(timeout = 120000)
    public void replacesAFailedDevice() {
        int sensor = gateway.deviceIdNamed("Sensor");
        HomeSetupActivity setup = SetupScreens.open(user);
        // The sensor fails while the screen is open, and a new device is put in range to take its
        // place.
        publish(gateway.inclusion.fail(sensor));
        gateway.inclusion.placeInRange("New sensor");
        UserJourney.await("the failed device", () -> app.DeviceCacheManager.getInstance().getDeviceByIdOrNull(sensor).getStatusType()
                == app.gateway.model.DeviceStatus.DEVICE_FAILED);

        SetupScreens.tapDeviceSettings(setup, "Sensor");
        SetupScreens.tapDialogRow("Replace");
        SetupScreens.confirm();
        // Page 6 of the pager holds the replace wizard; its summary page shows the replacement is
        // done.
        UserJourney.await("the summary", () -> ((replacedevice.ReplaceDeviceWizardFragment) setup.pagerAdapter.getFragment(6))
                .getCurrentFragment() instanceof ReplaceDeviceSummaryFragment);
        // The sensor keeps its id, and its status at the gateway is expected to change to 2.
        assertEquals(2, gateway.device(sensor).get("status").getAsInt());
        SetupScreens.tap(setup, ResourceIds2.finishButton);
        // Finish returns to the device list, pager page 1.
        assertEquals(1, setup.viewPager.getCurrentItem());
    }

    @Test(timeout = 120000)
    public void putsADeviceInAnotherRoom() {
        // The new Kitchen zone is nested under the Home zone.
        int kitchen = gateway.addZone("Kitchen", 1, gateway.zoneNamed("Home").get("id").getAsInt());
        int sensor = gateway.deviceIdNamed("Sensor");
        gateway.createZoneCtrl(gateway.zoneNamed("Living room").get("id").getAsInt(), 1, "Lights"); // the sensor's room holds a smart controller
        HomeSetupActivity setup = SetupScreens.open(user);
        // the user waits for the list to show the sensor in its room: the gateway's zones have come
        awaitList(setup, "the sensor in its room", shown -> shown.contains("Sensor\nLiving room"));

        SetupScreens.tapDeviceSettings(setup, "Sensor");
        SetupScreens.tapDialogRow("Configure");
        SetupScreens.tap(setup, ResourceIds2.locationEdit);
        // Next at once: the gateway moves the sensor in two steps (out of its room, into the new one); here, as
        // from a gateway slower than this stand-in, the second comes after Next
        java.util.concurrent.CountDownLatch next = new java.util.concurrent.CountDownLatch(1);
        // Blocks the gateway's delivery of the removed-from-zone event until the latch is
        // released, so the second step of the move, into the new room, comes after the user taps
        // Next.
        user.standIns.gateway.setEventListener((name, params) -> {
            if (name.equals("device_removed_from_zone")) try { next.await(); } catch (InterruptedException e) { }
        });
        UserJourney.tapRow((ExpandableListView) SetupScreens.dialog().findViewById(ResourceIds2.groupList), "Kitchen");
        // The default sort order shows the cache has the sensor out of any room, the state in
        // which Next is tapped.
        UserJourney.await("the sensor out of its room", () -> app.model2.ObloDevice.DEFAULT_SORT_ORDER.equals(app.DeviceCacheManager.getInstance().getDeviceByIdOrNull(sensor).getSortOrder()));
        SetupScreens.tap(setup, ResourceIds2.confirmButton);
        // Releasing the latch lets the gateway finish the move.
        next.countDown();
        UserJourney.await("the sensor in the kitchen", () -> Integer.valueOf(kitchen).equals(gateway.zoneOf(sensor)));
        // The list must also follow the move once the late step arrives.
        awaitList(setup, "the sensor in the kitchen", shown -> shown.contains("Sensor\nKitchen"));
    }

    @Test(timeout = 120000)
    public void theRoomPickerDescribesItsTitleAndButton() {
        HomeSetupActivity setup = SetupScreens.open(user);
        SetupScreens.tapDeviceSettings(setup, "Sensor");
        SetupScreens.tapDialogRow("Configure");
        SetupScreens.tap(setup, ResourceIds2.locationEdit);
        AlertDialog picker = SetupScreens.dialog();
        // The picker's title and negative button must carry content descriptions for accessibility
        // services.
        assertEquals("Title", String.valueOf(picker.findViewById(R.id.title).getContentDescription()));
        assertEquals("Negative", String.valueOf(picker.getButton(DialogInterface.BUTTON_NEGATIVE).getContentDescription()));
    }
}
