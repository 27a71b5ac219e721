package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.DeviceCacheManager;
import app.core.ValueListener;
import app.devicefilter.DeviceListPresenter;
import app.gateway.GatewayPresenter;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 71: managing a room's smart controllers. The controllers screen asks the gateway stand-in
 * which controller types the room can take (get_applicable_zone_ctrls, into the cache), adds one
 * (create_zone_ctrl: it reaches the cache as a controller and the room cannot take that type
 * again) and dismisses it (delete_zone_ctrl).
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneControllersJobTest {

    private OnGateway home;

    @Before
    public void setUp() throws Exception {
        home = new OnGateway();
    }

    @After
    public void tearDown() {
        if (home != null) home.close();
    }

    private static int types(int zone) {
        List<?> types = DeviceCacheManager.getInstance().availableControllers.get(zone);
        return types == null ? -1 : types.size();
    }

    @Test(timeout = 60000)
    public void listAddAndDismissARoomController() {
        int room = home.state().zoneNamed("Living room").get("id").getAsInt();
        GatewayPresenter controllers = new GatewayPresenter(RuntimeEnvironment.getApplication());
        controllers.selectPage(room);
        OnGateway.await("the applicable controllers", () -> types(room) == 7);

        DeviceListPresenter zones = new DeviceListPresenter(RuntimeEnvironment.getApplication());
        List<Integer> answers = new ArrayList<>();
        zones.updateDeviceField(room, 4, "Heating", new ValueListener<Integer>() {
            @Override
            public void onAdded(Integer value) {
                answers.add(value);
            }

            @Override
            public void onRemoved(Integer value) {
                answers.add(value);
            }
        });
        OnGateway.await("the controller on the gateway", () -> home.state().zoneCtrls().size() == 1);
        JsonObject added = home.state().zoneCtrls().get(0);
        int id = added.get("id").getAsInt();
        assertEquals(4, added.get("type").getAsInt());
        assertEquals(room, added.get("zone_id").getAsInt());
        OnGateway.await("the controller in the cache", () -> DeviceCacheManager.getInstance().getControllerById(id) != null);
        assertEquals(List.of(0), answers);
        controllers.selectPage(room);
        OnGateway.await("one type fewer", () -> types(room) == 6);

        zones.setByName(id, null);
        OnGateway.await("the controller dismissed", () -> home.state().zoneCtrls().isEmpty());
        OnGateway.await("the controller gone from the cache", () -> DeviceCacheManager.getInstance().getControllerById(id) == null);
        assertFalse(home.state().applicableZoneCtrls(room).isEmpty());
    }
}
