package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.DeviceCacheManager;
import app.core.ValueListener;
import app.model2.ZoneMember;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import smarthome.filter.ui.ZonePresenter;

/**
 * Job 70: the zone layout screens' presenter adds a room of a type under the home (create_zone),
 * renames it and changes its room type (update_zone) and deletes it (delete_zone) on the gateway
 * stand-in; the zones come back into the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneLayoutJobTest {

    private OnGateway home;

    @Before
    public void setUp() throws Exception {
        home = new OnGateway();
    }

    @After
    public void tearDown() {
        if (home != null) home.close();
    }

    private static ZoneMember cached(String name) {
        for (ZoneMember z : DeviceCacheManager.getInstance().getZoneMemberRx()) if (name.equals(z.getName())) return z;
        return null;
    }

    @Test(timeout = 60000)
    public void addRenameRetypeAndDeleteARoom() {
        ZonePresenter zones = new ZonePresenter(RuntimeEnvironment.getApplication());
        int house = home.state().zoneNamed("Home").get("id").getAsInt();
        zones.sendZoneRequest(house, "Kitchen", 3);
        OnGateway.await("the room on the gateway", () -> home.state().zoneNamed("Kitchen") != null);
        int kitchen = home.state().zoneNamed("Kitchen").get("id").getAsInt();
        assertEquals(3, home.state().zoneNamed("Kitchen").get("z_type").getAsInt());
        assertEquals(house, home.state().zoneNamed("Kitchen").get("parent").getAsInt());
        OnGateway.await("the room in the cache", () -> cached("Kitchen") != null);

        zones.sendZoneUpdate(kitchen, "Cuisine", 4);
        OnGateway.await("the room renamed", () -> home.state().zoneNamed("Cuisine") != null);
        assertEquals(4, home.state().zoneNamed("Cuisine").get("z_type").getAsInt());
        OnGateway.await("the renamed room in the cache", () -> cached("Cuisine") != null);

        List<Integer> answers = new ArrayList<>();
        zones.fetchZoneId(kitchen, new ValueListener<Integer>() {
            @Override
            public void onAdded(Integer value) {
                answers.add(value);
            }

            @Override
            public void onRemoved(Integer value) {
                answers.add(value);
            }
        });
        OnGateway.await("the room deleted", () -> home.state().zoneNamed("Cuisine") == null);
        OnGateway.await("the answer", () -> answers.equals(List.of(0)));
        OnGateway.await("the room gone from the cache", () -> cached("Cuisine") == null);
        assertNull(cached("Kitchen"));
    }
}
