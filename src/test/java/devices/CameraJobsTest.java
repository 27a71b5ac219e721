package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;

import apconfig.WlanListFragment;
import app.camera.CameraConfigurationFragment;
import app.camera.CameraWizardBarcodeFragment;
import app.camera.ui.RecordingsFragment;
import app.camera.ui.ZoomTouchListener.GestureDirection;
import app.res.R;
import app.ui.devices.DeviceFindFragment;
import app.wifi.WifiPasswordFragment;

import provisioning.wizard.ManualDeviceProvisioningFragment;

import com.company.NetSDK.SoftApDevice;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeResult;

import com.jalbetec.camera.CameraSharedPrefs;
import com.jalbetec.camera.IPCameraManager;
import com.jalbetec.camera.IPCameraType;
import com.jalbetec.camera.VideoQuality;
import com.telnovel.smarthome.presentation.mvp.camera.IpCameraActivity;
import com.telnovel.smarthome.presentation.mvp.homeSetup.HomeSetupActivity;
import com.telnovel.smarthome.presentation.mvp.homeSetup.QRCodeCaptureActivity;
import com.telnovel.smarthome.presentation.mvp.homeSetup.deviceApConfig.DeviceApConfigActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.tutk.IOTC.VideoMonitor;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.UserJourney;
import standin.gateway.Cameras;
import standin.gateway.GatewayState;

/**
 * The gateway's cameras as a user handles them. From the Home setup tab's device setup: an IP
 * camera added (its type, the Wi-Fi it joins, the QR code that tells it that Wi-Fi, then the
 * gateway's camera bus finds it); an Imou camera (its QR code scanned, or its serial number typed) put on the home Wi-Fi
 * through its access point (instructions, the networks it sees, the password), then added. From the
 * Devices tab's camera cells: live view of
 * a TUTK camera up to its licence check (no key: the stream never starts) with the quality picked,
 * and of an Imou camera with the tokens from the gateway (its play reaching the player) and its
 * controls, also turned; a preset chosen, one saved into an empty slot and chosen, and the head
 * moved by a swipe on the video; the recordings of a refused and of a valid date range,
 * one played back, and the SD card formatted.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {

    private static final String IMOU = "IMOU-SN-1";

    private UserJourney journey;
    private Cameras cameras;
    private int hall;
    private NavigationActivity main;

    @Before
    public void setUp() throws Exception {
        journey = new UserJourney();
        cameras = Cameras.of(journey.standIns.gateway.state());
    }

    /** A TUTK camera (Garden) and an Imou camera (Hall) in the living room. */
    private void installCameras() {
        GatewayState home = journey.standIns.gateway.state();
        int room = home.zoneNamed("Living room").get("id").getAsInt();
        home.addDeviceToZone(cameras.installed("TutkIpBus", "UID-TUTK-1", "TutkGenericDevice", "Garden", "admin", "pw"), room);
        hall = cameras.installed("OnvifIpBus", IMOU, "Imou Ranger 2A", "Hall", "admin", "pw");
        home.addDeviceToZone(hall, room);
    }

    @After
    public void tearDown() {
        if (journey != null) journey.close();
    }

    @Test(timeout = 120000)
    public void liveViewShowsTheStreamAndItsControlsUpToTheTutkLicenceCheck() {
        installCameras();
        IpCameraActivity garden = openCamera("Garden");
        assertEquals(IPCameraType.TUTK, garden.getController().getCameraType());
        // no licence key: the SDK stays uninitialised and the stream never reaches the video view
        assertFalse(IPCameraManager.isTUTKInitialized());
        assertNull(((VideoMonitor) garden.findViewById(R.id.videoView)).getmCamera());
        showControls(garden);
        assertShown(garden, R.id.talk_button);
        DevicesTab.tap(garden.findViewById(R.id.settings_button));
        tapRow(garden.getString(R.string.video_settings_max));
        assertEquals(VideoQuality.MAX, VideoQuality.toVideoQuality(CameraSharedPrefs.getInstance(garden).getCameraResolution()));
        garden.onBackPressed();

        // the Imou camera plays with the user and play tokens the gateway gives out: the SDK reads the
        // play token and plays over the P2P link to the camera, whose player answers (no stream comes
        // here), and asks no cloud (which would fail and start the play again)
        IpCameraActivity imou = openCell("Hall");
        UserJourney.await("the Imou camera's controls", () -> imou.findViewById(R.id.recordings_button).getVisibility() == View.VISIBLE);
        assertEquals(IPCameraType.IMOU, imou.getController().getCameraType());
        UserJourney.await("the player's answer", () -> logged("Failed to play stream, result source: 0code: 1"));
        assertFalse(logged("Open api auth failed"));
        showControls(imou);
        assertShown(imou, R.id.talk_button, R.id.presets_button, R.id.settings_button, R.id.recordings_button);

        // turned, the live view stays on screen with its controls
        assertSame(imou, UserJourney.turn(imou, "+land"));
        layout(imou);
        assertShown(imou, R.id.ptz_view, R.id.talk_button);
    }

    @Test(timeout = 120000)
    public void aPresetIsChosenAndTheHeadMovedBySwipes() {
        installCameras();
        IpCameraActivity imou = openCamera("Hall");
        UserJourney.await("the presets button", () -> imou.findViewById(R.id.presets_button).getVisibility() == View.VISIBLE);
        showControls(imou);
        imou.findViewById(R.id.presets_button).performClick();
        imou.getSupportFragmentManager().executePendingTransactions();
        layout(imou);
        assertShown(imou, R.id.sub_bar);
        RecyclerView presets = imou.findViewById(R.id.preset_list);
        assertEquals(4, presets.getAdapter().getItemCount());
        View gate = presets.getChildAt(0);
        assertEquals("Gate", ((TextView) gate.findViewById(R.id.preset_name)).getText().toString());
        gate.findViewById(R.id.preset_container).performClick();
        UserJourney.await("the head at the preset", () -> value("PtzPresetService0", "Goto").getAsBoolean());

        // a preset saved into an empty slot gets its number from the camera and can then be chosen
        UserJourney.tapText(imou.findViewById(R.id.sub_bar), imou.getString(R.string.rename_presets));
        layout(imou);
        presets.getChildAt(1).findViewById(R.id.preset_container).performClick();
        UserJourney.idle();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.first_input)).setText("Porch");
        ok(rename); // the saved preset leaves renaming
        UserJourney.await("the slot's number from the camera", () -> imou.getController().getPtzPresets().get(1).getCount() == 2);
        layout(imou);
        assertEquals("Porch", ((TextView) presets.getChildAt(1).findViewById(R.id.preset_name)).getText().toString());
        presets.getChildAt(1).findViewById(R.id.preset_container).performClick();
        UserJourney.await("the head at the saved preset", () -> value("PtzPresetService1", "Goto").getAsBoolean());

        // a finger held on the video and moved left turns the head left until it lets go
        View video = imou.findViewById(R.id.ptz_view);
        long down = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 400, 0));
        long held = System.currentTimeMillis() + 300;
        UserJourney.await("the finger held", () -> System.currentTimeMillis() > held);
        video.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_MOVE, 100, 400, 0));
        UserJourney.await("the head turning left", () -> value("Ptz", "Move").getAsInt() == GestureDirection.LEFT.getCode());
        video.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, 100, 400, 0));
        UserJourney.await("the head stopped", () -> value("Ptz", "Move").getAsInt() == GestureDirection.NONE.getCode());
    }

    @Test(timeout = 120000)
    public void recordingsOfAValidRangeAreListedAndTheSdCardFormatted() {
        installCameras();
        long now = recordToday();
        cameras.recorded(IMOU, now - 2 * 86400, 30, "motion/started");
        IpCameraActivity imou = openRecordings();

        // an end before the start is refused, and OK then searches the range shown
        tapMenu(imou, R.id.filter_date);
        Dialog range = ShadowDialog.getLatestDialog();
        TextView end = range.findViewById(R.id.end_time);
        String shownEnd = end.getText().toString();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pick(end, yesterday, 10);
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing()); // the warning
        ok(ShadowDialog.getLatestDialog());
        assertEquals(shownEnd, end.getText().toString());
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_MONTH, -3);
        pick(range.findViewById(R.id.start_time), before, 0);
        ok(range);
        UserJourney.await("both recordings", () -> recordings(imou).adapter.getItemCount() == 2);

        // a recording played back shows the playback controls; back returns to the recordings
        layout(imou);
        DevicesTab.tap(recordings(imou).recyclerView.getChildAt(1));
        UserJourney.await("the playback", () -> imou.findViewById(R.id.playback_controls) != null);
        layout(imou);
        assertShown(imou, R.id.play_pause_button);
        imou.onBackPressed();
        UserJourney.await("the recordings again", () -> recordings(imou) != null && recordings(imou).adapter.getItemCount() == 2);

        tapMenu(imou, R.id.clear_recordings);
        ok(ShadowDialog.getLatestDialog());
        UserJourney.await("the SD card formatted", () -> cameras.clips(IMOU).isEmpty() && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && UserJourney.textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(imou.getString(R.string.format_sd_card_success)));
        ok(ShadowDialog.getLatestDialog());
        assertEquals(0, recordings(imou).adapter.getItemCount());
    }

    @Test(timeout = 120000)
    public void aRangeWithoutRecordingsShowsThatThereAreNone() {
        installCameras();
        recordToday();
        IpCameraActivity imou = openRecordings();

        // a range before any recording: today's row goes and the list says there are none
        tapMenu(imou, R.id.filter_date);
        Dialog range = ShadowDialog.getLatestDialog();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -10);
        pick(range.findViewById(R.id.start_time), from, 0);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_MONTH, -5);
        pick(range.findViewById(R.id.end_time), to, 10);
        ok(range);
        UserJourney.await("no recordings shown", () -> recordings(imou).emptyView.isShown());
        layout(imou);
        assertEquals(0, recordings(imou).recyclerView.getChildCount());
    }

    @Test(timeout = 120000)
    public void anIpCameraIsAddedInHomeSetup() throws Exception {
        cameras.onNetwork("OnvifIpBus", "192.168.1.64", "IPCamera", "Driveway", "admin", "pw");
        HomeSetupActivity setup = pickCamera("IP camera", R.string.ipc_android_pages_generalcamerainit5_text1);
        UserJourney.await("the camera wizard", () -> setup.pagerAdapter.getFragment(5) instanceof CameraConfigurationFragment
                && ((CameraConfigurationFragment) setup.pagerAdapter.getFragment(5)).isResumed());
        CameraConfigurationFragment wizard = (CameraConfigurationFragment) setup.pagerAdapter.getFragment(5);
        View next = wizard.pageIndicator.findViewById(R.id.nextButton);
        DevicesTab.tap(next); // the camera plugged in -> the Wi-Fi it joins
        UserJourney.await("the Wi-Fi page", () -> wizard.getView().findViewById(R.id.ssid_input) != null);
        ((EditText) wizard.getView().findViewById(R.id.ssid_input)).setText("Home");
        ((EditText) wizard.getView().findViewById(R.id.password_input)).setText("home-psk");
        DevicesTab.tap(next);
        UserJourney.await("the QR code", () -> wizard.getChildFragmentManager().findFragmentById(R.id.fragment_container) instanceof CameraWizardBarcodeFragment
                && ((CameraWizardBarcodeFragment) wizard.getChildFragmentManager().findFragmentById(R.id.fragment_container)).isResumed());
        Bitmap code = ((BitmapDrawable) ((CameraWizardBarcodeFragment) wizard.getChildFragmentManager()
                .findFragmentById(R.id.fragment_container)).barcodeView.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals("[\"\",\"Home\",\"home-psk\",\"C\",\"\",\"\"]", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
        DevicesTab.tap(next); // the camera has read it
        DevicesTab.tap(next); // add it
        tapRow(setup.getString(R.string.option_add_device));
        awaitAdded(setup, "192.168.1.64", "Driveway");
    }

    @Test(timeout = 120000)
    public void aCameraJoinsTheHomeWifiThroughItsAccessPoint() throws Exception {
        cameras.onNetwork("OnvifIpBus", "IMOU-SN-7", "Imou Ranger 2A", "Porch", "admin", "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeSetupActivity setup = pickCamera("Imou Ranger 2A", R.string.ipc_android_pages_generalcamerainit5_text1);
        tapRow(setup.getString(R.string.device_wireless_connect_help_event_device_clear));
        // the camera's QR code scanned: serial number, safety code, model
        Intent scan = shadowOf(setup).getNextStartedActivity();
        QRCodeCaptureActivity scanner = Robolectric.buildActivity(QRCodeCaptureActivity.class, scan).setup().get();
        scanner.returnResult(new BarcodeResult(new Result("{\"SN\":\"IMOU-SN-7\",\"SC\":\"SAFE1\",\"DT\":\"IPC-A22\"}", null, null, BarcodeFormat.QR_CODE), null));
        shadowOf(setup).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        joinThroughAccessPoint(setup, "IMOU-SN-7", "Porch");
    }

    @Test(timeout = 120000)
    public void aCameraWithATypedSerialNumberJoinsTheHomeWifi() throws Exception {
        cameras.onNetwork("OnvifIpBus", "IMOU-SN-8", "Imou Ranger 2A", "Porch", "admin", "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeSetupActivity setup = pickCamera("Imou Ranger 2A", R.string.ipc_android_pages_generalcamerainit5_text1);
        tapRow(setup.getString(R.string.device_manual_provisioning_device_model_dialog_imou_2));
        UserJourney.await("the serial number page", () -> setup.provisioningWizardFragment.getCurrentFragment() instanceof ManualDeviceProvisioningFragment);
        View page = setup.provisioningWizardFragment.getCurrentFragment().getView();
        ((EditText) page.findViewById(R.id.ipAddressField)).setText("IMOU-SN-8");
        ((EditText) page.findViewById(R.id.portField)).setText("SAFE1");
        DevicesTab.tap(page.findViewById(R.id.confirmButton));
        joinThroughAccessPoint(setup, "IMOU-SN-8", "Porch");
    }

    /** The camera's access-point pages: the networks it sees, the home one picked, its password; then the camera added. */
    private void joinThroughAccessPoint(HomeSetupActivity setup, String serial, String name) {
        // the gateway tells that the camera joins through its access point; the phone has joined it (the camera is the network's gateway)
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 192 | 168 << 8 | 1 << 16 | 1 << 24; // 192.168.1.1, first octet lowest
        shadowOf((WifiManager) setup.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        SoftApDevice camera = SoftApDevice.start("192.168.1.1").sees("Home", -45, 5, 5).sees("Neighbour", -80, 5, 5);
        DeviceApConfigActivity pages = UserJourney.start(setup, DeviceApConfigActivity.class);
        DevicesTab.tap(pages.findViewById(R.id.nextButton));
        UserJourney.await("the networks the camera sees", () -> pages.currentFragment() instanceof WlanListFragment
                && ((ListView) pages.findViewById(R.id.list)).getCount() == 2);
        UserJourney.tapRow((ListView) pages.findViewById(R.id.list), "Home");
        UserJourney.await("the password page", () -> pages.currentFragment() instanceof WifiPasswordFragment);
        ((EditText) pages.findViewById(R.id.password_input)).setText("secret-psk");
        DevicesTab.tap(pages.findViewById(R.id.confirm_button));
        UserJourney.await("the camera on the home Wi-Fi", () -> camera.joinedSsid != null);
        assertEquals("Home", camera.joinedSsid);
        assertEquals("secret-psk", camera.joinedKey);
        UserJourney.await("the pages closed", pages::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pages).getResultCode());
        shadowOf(setup).receiveResult(pages.getIntent(), shadowOf(pages).getResultCode(), shadowOf(pages).getResultIntent());
        awaitAdded(setup, serial, name);
    }

    /**
     * With the gateway on the phone's LAN: the Home setup tab's device setup, its add button, the IP
     * cameras and the model; then the choice of the model's dialog.
     */
    private HomeSetupActivity pickCamera(String model, int choice) throws Exception {
        journey.standIns.offerLocalConnection();
        main = journey.openHome();
        UserJourney.tapTab(main, "Home setup");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the cells take no tap within 2 s
        UserJourney.tapRow((ListView) main.findViewById(R.id.homeSetupList), "Devices setup");
        HomeSetupActivity setup = UserJourney.start(main, HomeSetupActivity.class);
        setup.findViewById(R.id.addButtonId).performClick();
        UserJourney.await("the device types", () -> setup.findViewById(R.id.deviceTypeList) != null);
        UserJourney.tapRow((ListView) setup.findViewById(R.id.deviceTypeList), setup.getString(R.string.deviceTypeIpCameras));
        UserJourney.await("the camera models", () -> setup.findViewById(R.id.lv_deviceModels) != null);
        UserJourney.tapRow((ListView) setup.findViewById(R.id.lv_deviceModels), model);
        tapRow(setup.getString(choice));
        return setup;
    }

    /** The gateway's camera bus adds the camera; the search page goes on to the setup's device list, which shows it. */
    private void awaitAdded(HomeSetupActivity setup, String address, String name) {
        UserJourney.await("the camera added by the gateway", () -> cameras.deviceOf(address) != null);
        DeviceFindFragment find = (DeviceFindFragment) setup.provisioningWizardFragment.getCurrentFragment();
        UserJourney.await("the search done", () -> find.actionButton.isEnabled());
        find.actionButton.performClick();
        UserJourney.await("the camera in the device list", () -> {
            layout(setup);
            return setup.viewPager.getCurrentItem() == 1 && UserJourney.textOf(setup.findViewById(R.id.recyclerViewId)).contains(name);
        });
    }

    /** Logs in, picks the gateway, opens the Devices tab and taps the camera cell's camera button. */
    /** Records one clip on the Imou camera between today's midnight and now; answers now in seconds. */
    private long recordToday() {
        Calendar today = Calendar.getInstance();
        long now = today.getTimeInMillis() / 1000;
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        cameras.recorded(IMOU, (today.getTimeInMillis() / 1000 + now) / 2, 20, "motion/started");
        return now;
    }

    /** Opens the Imou camera and taps its Recordings, which list today's one recording. */
    private IpCameraActivity openRecordings() {
        IpCameraActivity imou = openCamera("Hall");
        UserJourney.await("the recordings button", () -> imou.findViewById(R.id.recordings_button).getVisibility() == View.VISIBLE);
        showControls(imou);
        DevicesTab.tap(imou.findViewById(R.id.recordings_button));
        UserJourney.await("today's recording", () -> recordings(imou).adapter.getItemCount() == 1);
        return imou;
    }

    private IpCameraActivity openCamera(String name) {
        main = journey.openHome();
        DevicesTab.open(main);
        return openCell(name);
    }

    /** A finger's tap on the cell's Live button, where the cell shows it (inside its service grid). */
    private IpCameraActivity openCell(String name) {
        View cell = DevicesTab.cell(DevicesTab.list(main), name);
        DevicesTab.tapIn(cell, cell.findViewById(R.id.camera_button));
        return UserJourney.start(main, IpCameraActivity.class);
    }

    /** The controls hide soon after the camera starts; a tap on the video shows them. */
    private static void showControls(IpCameraActivity camera) {
        UserJourney.await("the controls hidden", () -> camera.findViewById(R.id.control_layout).getVisibility() != View.VISIBLE);
        DevicesTab.tap(camera.findViewById(R.id.ptz_view));
        UserJourney.await("the controls", () -> camera.findViewById(R.id.control_layout).getVisibility() == View.VISIBLE);
        layout(camera);
    }

    /** Each view is shown, with a size, where a finger can reach it. */
    private static void assertShown(IpCameraActivity camera, int... ids) {
        for (int id : ids) {
            View view = camera.findViewById(id);
            assertTrue(camera.getResources().getResourceEntryName(id), view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        }
    }

    /** Lays the screen out at 480x800 without running the looper (the spinner's frames move its clock on). */
    private static void layout(Activity camera) {
        UserJourney.layOut(camera.getWindow().getDecorView());
    }

    private static void tapRow(String text) {
        UserJourney.tapRow(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), text);
    }

    /** Taps the toolbar's action with that id. */
    private static void tapMenu(IpCameraActivity camera, int id) {
        layout(camera);
        View action = find(camera.getWindow().getDecorView(), id);
        assertTrue("no action " + camera.getResources().getResourceEntryName(id), action != null && action.isShown());
        DevicesTab.tap(action);
    }

    private static View find(View view, int id) {
        if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a date field, then picks the day in the date picker and the hour in the time picker. */
    private static void pick(View field, Calendar day, int hour) {
        field.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserJourney.idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserJourney.idle();
    }

    /** Taps the dialog's positive button. */
    private static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserJourney.idle();
    }

    private static RecordingsFragment recordings(IpCameraActivity camera) {
        return (RecordingsFragment) camera.currentFragment();
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ImouCamera")) if (item.msg.equals(message)) return true;
        return false;
    }

    private com.google.gson.JsonElement value(String service, String property) {
        return journey.standIns.gateway.state().propertyValue(hall, service, property);
    }
}
