package devices;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import apconfig.WlanListFragment;
import app.DeviceCacheManager;
import app.camera.CameraConfigurationFragment;
import app.camera.CameraWizardBarcodeFragment;
import app.camera.ui.CameraDeviceView;
import app.camera.ui.DateTimePickerFragment;
import app.camera.ui.ZoomTouchListener.GestureDirection;
import app.gateway2.GatewayController;
import app.model2.ParcelItem;
import app.res.R;
import app.wifi.WifiPasswordFragment;

import com.company.NetSDK.SoftApDevice;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalbetec.camera.CameraSharedPrefs;
import com.jalbetec.camera.IPCameraManager;
import com.jalbetec.camera.IPCameraType;
import com.jalbetec.camera.VideoQuality;
import com.telnovel.smarthome.presentation.mvp.camera.IpCameraActivity;
import com.telnovel.smarthome.presentation.mvp.homeSetup.HomeSetupActivity;
import com.telnovel.smarthome.presentation.mvp.homeSetup.deviceApConfig.DeviceApConfigActivity;
import com.tutk.IOTC.VideoMonitor;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.AccountApp;
import standin.StandIns;
import standin.gateway.Cameras;

/**
 * Camera jobs against the gateway stand-in: 47 an IP camera added in home setup (type, Wi-Fi
 * credentials, the QR code the camera reads them from, the gateway's camera bus adds it as a
 * device); 48 a camera put on the home Wi-Fi through its access point (instructions, the WLAN list
 * the camera sees, password); 61 live view (the camera implementation chosen by the device, the
 * picked quality kept, a TUTK stream held back without a licence key); 62 PTZ presets listed, moves
 * and preset names sent; 63 the date-range picker refuses an end before the start, and a
 * recordings range is sent in whole seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {

    private StandIns standIns;
    private int camera;

    @Before
    public void setUp() throws Exception {
        standIns = new StandIns();
        camera = 900;
        standIns.gateway.state().addDevice(JsonParser.parseString("{id:900, class:'IPCamera', device_name:'Porch',"
                + " device_model_name:'Camera', device_manufacturer:'Stand-in', device_firmware_version:'1.0', status:2,"
                + " status_info:{status:2, reason:-1, since:0}, bus_id:1, device_hidden:false, parameters:{Services:{}},"
                + " service_list:[" + service("Ptz", "Move", 3, 99) + "," + service("PtzPresetService0", "Name", 0, "Gate")
                + "," + service("PtzPresetService1", "Name", 0, "-") + "]}").getAsJsonObject(), null);
        // the preset services also carry their slot id
        addProperty("PtzPresetService0", "ID", 0, 7);
        addProperty("PtzPresetService1", "ID", 0, "-");
        // a TUTK camera and an Imou camera, each known by its device class
        standIns.gateway.state().addDevice(JsonParser.parseString("{id:901, class:'TutkGenericDevice', device_name:'Garden',"
                + " device_model_name:'Camera', device_manufacturer:'Stand-in', device_firmware_version:'1.0', status:2,"
                + " status_info:{status:2, reason:-1, since:0}, bus_id:1, device_hidden:false, parameters:{Services:{}},"
                + " service_list:[{name:'AuthorizationService', type:'AuthorizationService', category:'actuator', timestamp:'0', version:1,"
                + " property_list:[" + property("Username", 0, "admin") + "," + property("Password", 0, "pw") + "]},"
                + service("TutkInfoService", "NetworkAddress", 0, "UID-TUTK-1") + "]}").getAsJsonObject(), null);
        standIns.gateway.state().addDevice(JsonParser.parseString("{id:902, class:'Imou Cue 2', device_name:'Hall',"
                + " device_model_name:'Camera', device_manufacturer:'Stand-in', device_firmware_version:'1.0', status:2,"
                + " status_info:{status:2, reason:-1, since:0}, bus_id:1, device_hidden:false, parameters:{Services:{}},"
                + " service_list:[" + service("MultimediaService", "MediaDeviceId", 0, "IMOU-SN-1") + "]}").getAsJsonObject(), null);
        // the app joined to the stand-ins as OnStandIns does, the camera among the gateway's devices
        AccountApp.pointApp(standIns);
        AccountApp.connectHome(standIns);
        OnStandIns.await("the gateway's devices in the cache", () -> DeviceCacheManager.getInstance()
                .getDeviceByIdOrNull(standIns.gateway.state().deviceIdNamed("Sensor")) != null);
    }

    @After
    public void tearDown() {
        GatewayController.getInstance().clearConnection();
        DeviceCacheManager.resetInstance();
        if (standIns != null) standIns.close();
    }

    @Test
    public void presetsAreListedAndMovesReachTheGateway() {
        OnStandIns.await("the camera in the cache", () -> DeviceCacheManager.getInstance().getDeviceByIdOrNull(camera) != null);
        CameraDeviceView view = new CameraDeviceView(RuntimeEnvironment.getApplication());
        view.setDeviceId(camera);

        assertEquals(true, view.loadPtzPresets());
        assertEquals(2, view.getPtzPresets().size());
        ParcelItem gate = view.getPtzPresets().get(0);
        assertEquals("Gate", gate.getLabel());
        assertEquals(7, gate.getCount());
        assertEquals(-1, view.getPtzPresets().get(1).getCount());
        assertEquals(true, view.getPtzPresets().get(1).getLabel().endsWith("2"));

        view.sendDeviceSetting("Ptz", "Move", GestureDirection.LEFT.getCode());
        view.sendDeviceSetting("PtzPresetService1", "Name", "Door");
        OnStandIns.await("the move and the name at the gateway", () -> value("Ptz", "Move").getAsInt() == GestureDirection.LEFT.getCode()
                && value("PtzPresetService1", "Name").getAsString().equals("Door"));
    }

    @Test
    public void recordingsRangeEndBeforeStartIsRefusedAndARangeIsSentInWholeSeconds() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CameraDeviceView view = new CameraDeviceView(activity);
        view.setDeviceId(camera);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -2);
        view.loadEvents(start.getTimeInMillis(), System.currentTimeMillis());
        DateTimePickerFragment picker = DateTimePickerFragment.newInstance();
        picker.setController(view);
        picker.show(activity.getSupportFragmentManager(), "range");
        OnStandIns.await("the picker", () -> picker.getDialog() != null && picker.getDialog().isShowing());
        EditText end = picker.getDialog().findViewById(R.id.end_time);
        String shown = end.getText().toString();

        picker.onClick(end);
        Calendar before = (Calendar) start.clone();
        before.add(Calendar.DAY_OF_MONTH, -1);
        picker.onDateSet(null, before.get(Calendar.YEAR), before.get(Calendar.MONTH), before.get(Calendar.DAY_OF_MONTH));
        picker.onTimeSet(null, 10, 0);

        assertEquals(false, picker.isRangeValid());
        assertEquals(shown, end.getText().toString());
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());

        List<JsonObject> sent = new CopyOnWriteArrayList<>();
        MqttClient spy = new MqttClient(standIns.brokerUrl, "cams-spy", new MemoryPersistence());
        spy.connect();
        spy.subscribe("#", (topic, message) -> {
            JsonElement e = JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8));
            if (e.isJsonObject() && e.getAsJsonObject().has("name") && topic.endsWith("/req")) sent.add(e.getAsJsonObject());
        });
        try {
            long from = 1_700_000_000_500L;
            view.requestClipRange(from, from + 3_600_000L, false);
            OnStandIns.await("the range at the gateway", () -> !sent.isEmpty());
        } finally {
            spy.disconnect();
            spy.close();
        }
        JsonObject params = sent.get(0).getAsJsonObject("params");
        assertEquals(camera, params.get("alarm_id").getAsInt());
        assertEquals("clip_snapshot", params.get("disable_at").getAsString());
        assertEquals(1_700_000_000, params.get("armed_before_alarm").getAsInt());
        assertEquals(1_700_003_600, params.get("capture_frames").getAsInt());
    }

    @Test
    public void aCameraJoinsTheHomeWifiThroughItsAccessPoint() {
        // the phone has joined the camera's access point: the camera is the network's gateway
        Context context = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 192 | 168 << 8 | 1 << 16 | 1 << 24; // 192.168.1.1, first octet lowest
        Shadows.shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        SoftApDevice camera = SoftApDevice.start("192.168.1.1").sees("Home", -45, 5, 5).sees("Neighbour", -80, 5, 5);
        Intent intent = new Intent(context, DeviceApConfigActivity.class)
                .putExtra("deviceConnectionType", "OnvifIpBus").putExtra("ipCameraType", IPCameraType.IMOU);
        DeviceApConfigActivity screen = Robolectric.buildActivity(DeviceApConfigActivity.class, intent).setup().get();

        screen.findViewById(R.id.nextButton).performClick();
        OnStandIns.await("the WLAN list", () -> screen.currentFragment() instanceof WlanListFragment
                && ((ListView) screen.findViewById(R.id.list)).getCount() == 2);
        ListView list = screen.findViewById(R.id.list);
        assertEquals("Home", list.getItemAtPosition(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        OnStandIns.await("the password page", () -> screen.currentFragment() instanceof WifiPasswordFragment);
        ((EditText) screen.findViewById(R.id.password_input)).setText("secret-psk");
        screen.findViewById(R.id.confirm_button).performClick();

        OnStandIns.await("the camera on the home network", () -> camera.joinedSsid != null);
        assertEquals("Home", camera.joinedSsid);
        assertEquals("secret-psk", camera.joinedKey);
        // the app reconnects to its gateway and closes the screen with OK
        OnStandIns.await("the screen closed", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void liveViewPicksTheCameraOfTheDeviceKeepsTheQualityAndAStreamWaitsForTheTutkLicence() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OnStandIns.await("the cameras in the cache", () -> DeviceCacheManager.getInstance().getDeviceByIdOrNull(901) != null
                && DeviceCacheManager.getInstance().getDeviceByIdOrNull(902) != null);
        Intent tutk = new Intent(context, IpCameraActivity.class).putExtra("obloDeviceId", 901).putExtra("startFragment", "PlaybackFragment");
        IpCameraActivity screen = Robolectric.buildActivity(IpCameraActivity.class, tutk).setup().get();
        assertEquals(IPCameraType.TUTK, screen.getController().getCameraType());
        // no licence key: the SDK stays uninitialised and the stream is never attached to the video view
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(false, IPCameraManager.isTUTKInitialized());
        VideoMonitor video = screen.findViewById(R.id.videoView);
        assertEquals(null, video.getmCamera());
        // the quality picked in the screen's settings is kept for the camera's next start
        screen.playbackFragment.settingsButton.performClick();
        OnStandIns.await("the quality choice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(VideoQuality.MAX, VideoQuality.toVideoQuality(CameraSharedPrefs.getInstance(screen).getCameraResolution()));

        List<JsonObject> sent = new CopyOnWriteArrayList<>();
        MqttClient spy = new MqttClient(standIns.brokerUrl, "cams-spy-61", new MemoryPersistence());
        spy.connect();
        spy.subscribe("#", (topic, message) -> {
            JsonElement e = JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8));
            if (e.isJsonObject() && e.getAsJsonObject().has("name") && topic.endsWith("/req")
                    && "getToken".equals(e.getAsJsonObject().get("name").getAsString())) sent.add(e.getAsJsonObject());
        });
        try {
            Intent imou = new Intent(context, IpCameraActivity.class).putExtra("obloDeviceId", 902).putExtra("startFragment", "PlaybackFragment");
            IpCameraActivity hall = Robolectric.buildActivity(IpCameraActivity.class, imou).setup().get();
            assertEquals(IPCameraType.IMOU, hall.getController().getCameraType());
            // the Imou camera asks the gateway for its user token first
            OnStandIns.await("the token request at the gateway", () -> !sent.isEmpty());
        } finally {
            spy.disconnect();
            spy.close();
        }
        JsonObject token = sent.get(0).getAsJsonObject("params");
        assertEquals(902, token.get("device_id").getAsInt());
        assertEquals("IMOU-SN-1", token.get("md_id").getAsString());
        assertEquals("user", token.get("token_type").getAsString());
    }

    @Test
    public void anIpCameraAddedInHomeSetupBecomesADeviceOfTheGateway() throws Exception {
        // an ONVIF camera on the home network, not yet a device of the gateway
        Cameras cameras = Cameras.of(standIns.gateway.state());
        cameras.onNetwork("OnvifIpBus", "192.168.1.64", "IPCamera", "Driveway", "admin", "pw");
        HomeSetupActivity setup = Robolectric.buildActivity(HomeSetupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSetupActivity.class)).setup().get();
        setup.reboot(); // add a device
        OnStandIns.await("the provisioning page", () -> setup.provisioningWizardFragment != null && setup.provisioningWizardFragment.isAdded());
        // the camera model picked from the device list
        setup.provisioningWizardFragment.startCameraSetup("Camera", "cam-model", IPCameraType.iVIDEON);
        OnStandIns.await("the camera wizard", () -> setup.pagerAdapter.getFragment(5) instanceof CameraConfigurationFragment
                && ((CameraConfigurationFragment) setup.pagerAdapter.getFragment(5)).isResumed());
        CameraConfigurationFragment wizard = (CameraConfigurationFragment) setup.pagerAdapter.getFragment(5);
        View next = wizard.pageIndicator.findViewById(R.id.nextButton);

        next.performClick(); // type -> credentials
        OnStandIns.await("the credentials page", () -> wizard.getView().findViewById(R.id.ssid_input) != null);
        ((EditText) wizard.getView().findViewById(R.id.ssid_input)).setText("Home");
        ((EditText) wizard.getView().findViewById(R.id.password_input)).setText("home-psk");
        next.performClick(); // credentials -> QR code for the camera's Wi-Fi
        OnStandIns.await("the QR page", () -> wizard.getChildFragmentManager().findFragmentById(R.id.fragment_container) instanceof CameraWizardBarcodeFragment
                && ((CameraWizardBarcodeFragment) wizard.getChildFragmentManager().findFragmentById(R.id.fragment_container)).isResumed());
        ImageView code = ((CameraWizardBarcodeFragment) wizard.getChildFragmentManager().findFragmentById(R.id.fragment_container)).barcodeView;
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("[\"\",\"Home\",\"home-psk\",\"C\",\"\",\"\"]", text);

        next.performClick(); // QR -> wait / help
        next.performClick(); // done: add the camera
        OnStandIns.await("the add or connect choice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        OnStandIns.await("the camera added by the gateway", () -> cameras.deviceOf("192.168.1.64") != null);
        int id = cameras.deviceOf("192.168.1.64");
        OnStandIns.await("the camera in the cache", () -> DeviceCacheManager.getInstance().getDeviceByIdOrNull(id) != null);
        assertEquals("Driveway", DeviceCacheManager.getInstance().getDeviceByIdOrNull(id).getDeviceName());
    }

    private static String service(String name, String property, int type, Object value) {
        return "{name:'" + name + "', type:'" + name + "', category:'actuator', timestamp:'0', version:1, property_list:["
                + property(property, type, value) + "]}";
    }

    private static String property(String name, int type, Object value) {
        String v = value instanceof String ? "'" + value + "'" : String.valueOf(value);
        return "{name:'" + name + "', desc:'" + name + "', type:" + type + ", value:" + v + ", readonly:false, options:[]}";
    }

    private void addProperty(String service, String name, int type, Object value) {
        for (JsonElement s : standIns.gateway.state().device(camera).getAsJsonArray("service_list")) {
            if (s.getAsJsonObject().get("name").getAsString().equals(service)) {
                s.getAsJsonObject().getAsJsonArray("property_list").add(JsonParser.parseString(property(name, type, value)));
            }
        }
    }

    private JsonElement value(String service, String property) {
        synchronized (standIns.gateway.state()) {
            for (JsonElement s : standIns.gateway.state().device(camera).getAsJsonArray("service_list")) {
                if (!s.getAsJsonObject().get("name").getAsString().equals(service)) continue;
                for (JsonElement p : s.getAsJsonObject().getAsJsonArray("property_list")) {
                    if (p.getAsJsonObject().get("name").getAsString().equals(property)) return p.getAsJsonObject().get("value");
                }
            }
        }
        return null;
    }
}
