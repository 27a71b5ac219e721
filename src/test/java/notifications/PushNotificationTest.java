package notifications;

import static notifications.NotifApp.await;
import static notifications.NotifApp.deliver;
import static notifications.NotifApp.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.DeviceCacheManager;
import app.database.GatewayManager;
import app.model2.PushNotification;


import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** Job 77: a push delivered as FCM would is stored in the local database and announced. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private NotifApp app;
    private final AtomicInteger broadcasts = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        app = new NotifApp();
        await(() -> DeviceCacheManager.getInstance().isObloSynced()
                && DeviceCacheManager.getInstance().getGatewayById(StandIns.SERIAL) != null);
        LocalBroadcastManager.getInstance(app.context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.incrementAndGet();
            }
        }, new IntentFilter("fcmNotification"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void aGatewayPushIsStoredUnderItsGatewayAndAnnounced() {
        deliver("/topics/gateways-" + StandIns.SERIAL, "title", "Window open", "message", "Kitchen window opened",
                "gateway", "Home", "timestamp", "2026-12-17T04:00:00Z");
        await(() -> broadcasts.get() > 0);

        List<PushNotification> stored = stored();
        assertEquals(1, stored.size());
        PushNotification n = stored.get(0);
        assertEquals("Window open", n.title);
        assertEquals("Kitchen window opened", n.message);
        assertEquals(StandIns.SERIAL, n.gatewaySerialNumber);
        assertEquals("Home", n.gatewayName);
    }

    @Test
    public void aPushForAnUnknownGatewayIsNotStored() {
        deliver("/topics/gateways-SN-9", "title", "Window open", "message", "x", "gateway", "Elsewhere",
                "timestamp", "2026-12-17T04:00:00Z");
        assertTrue(stored().isEmpty());
        assertEquals(0, broadcasts.get());
    }

    /** Jobs 77, 79 and 80: merged pushes are typed by their topic; the centre filters and removes by category. */
    @Test
    public void systemAndNewsPushesAreTypedByTopicAndFilteredByCategory() {
        deliver("/topics/SYS", "msg_type", "1", "title", "Maintenance", "message", "m", "timestamp", "2026-12-17T04:00:00Z");
        deliver("/topics/NEWS", "msg_type", "1", "title", "New features", "message", "n", "timestamp", "2026-12-17T04:01:00Z");
        deliver("/topics/gateways-" + StandIns.SERIAL, "msg_type", "1", "title", "Window open", "message", "w",
                "gateway", "Home", "timestamp", "2026-12-17T04:02:00Z");
        await(() -> stored().size() == 3);

        assertEquals("[Maintenance]", titles(1));
        assertEquals("[New features]", titles(2));
        assertEquals("[Window open]", titles(3));
        assertEquals(3, broadcasts.get());

        // removing one category (the centre's "remove news") leaves the others
        AtomicInteger removed = new AtomicInteger();
        GatewayManager.getInstance().getStatusTracker().deleteNotificationsByType(false, v -> removed.incrementAndGet());
        await(() -> removed.get() == 1);
        assertEquals("[]", titles(2));
        assertEquals(2, stored().size());
    }

    private static String titles(int category) {
        List<List<PushNotification>> result = new java.util.ArrayList<>();
        GatewayManager.getInstance().getStatusTracker().getNotificationsSince(category, 0, null, result::add);
        await(() -> !result.isEmpty());
        List<String> titles = new java.util.ArrayList<>();
        for (PushNotification n : result.get(0)) titles.add(n.title);
        return titles.toString();
    }
}
