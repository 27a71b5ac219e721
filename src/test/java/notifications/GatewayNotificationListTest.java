package notifications;

import static notifications.NotifApp.await;
import static notifications.NotifApp.deliver;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.DeviceCacheManager;

import com.telnovel.smarthome.presentation.mvp.notification.NotificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandIns;

/** Job 78: the per-gateway notification list shows the gateway's unread pushes and reloads on a new one. */
@RunWith(RobolectricTestRunner.class)
public class GatewayNotificationListTest {

    private NotifApp app;

    @Before
    public void setUp() throws Exception {
        app = new NotifApp();
        await(() -> DeviceCacheManager.getInstance().isObloSynced()
                && DeviceCacheManager.getInstance().getGatewayById(StandIns.SERIAL) != null);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void listsTheGatewaysPushesAndReloadsOnANewOne() {
        deliver("/topics/gateways-" + StandIns.SERIAL, "title", "Window open", "message", "Kitchen",
                "gateway", "Home", "timestamp", "2026-12-17T04:00:00Z");
        await(() -> NotifApp.stored().size() == 1);
        Intent intent = new Intent(app.context, NotificationActivity.class).putExtra("gatewaySerialNumber", StandIns.SERIAL);
        ActivityController<NotificationActivity> screen = Robolectric.buildActivity(NotificationActivity.class, intent).setup();
        NotificationActivity activity = screen.get();
        await(() -> activity.adapter.getCount() == 1);
        assertEquals("Window open", activity.adapter.getItem(0).title);

        deliver("/topics/gateways-" + StandIns.SERIAL, "title", "Smoke", "message", "Hall",
                "gateway", "Home", "timestamp", "2026-12-17T04:01:00Z");
        // the first one was marked read when shown; the broadcast reloads the unread ones
        await(() -> activity.adapter.getCount() == 1 && "Smoke".equals(activity.adapter.getItem(0).title));
        screen.pause().stop().destroy();
    }
}
