package devices;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.DeviceCacheManager;
import app.cloud.CloudController;
import app.model2.Gateway;
import app.model2.User;
import app.camera.ui.ZoomTouchListener.GestureDirection;
import app.camera.ui.CameraDeviceView;
import app.camera.ui.DateTimePickerFragment;
import app.res.R;
import app.gateway2.GatewayController;
import app.model2.ParcelItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/**
 * Jobs 62 and 63 through the camera device view against the gateway stand-in: the camera's PTZ presets
 * listed, moves and preset names sent; the date-range picker refuses an end before the start, and a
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
        // the app joined to the stand-ins as OnStandIns does, the camera among the gateway's devices
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE).edit()
                .putString("cloudRestUrl", standIns.cloud.baseUrl())
                .putString("cloudMqttUrl", standIns.brokerUrl).commit();
        CloudController.rebuildRestClient();
        User user = new User();
        user.setId(standIns.account.id());
        user.setUserName(StandIns.IDENTITY);
        user.setPhoneNumber(StandIns.PASSWORD);
        DeviceCacheManager.getInstance().setObloUser(user);
        Gateway gateway = new Gateway();
        gateway.setSerialNumber(StandIns.SERIAL);
        gateway.setSecureId(StandIns.SECURE_ID);
        gateway.setUserId(standIns.account.id());
        gateway.setName("Home");
        GatewayController.getInstance().connect(gateway);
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
