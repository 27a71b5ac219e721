package notifications;

import static notifications.NotifApp.await;
import static notifications.NotifApp.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.cloud.CloudController;
import app.model2.PushNotification;

import com.google.gson.JsonObject;
import com.smarthome.stratus.rest.entity.AlarmFilter;
import com.smarthome.stratus.rest.entity.response.AlarmTypesListResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import notification.AlarmNotificationPresenter;
import notification.NotificationsFragmentView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.notification2.NotificationView;
import app.notification2.NotificationsPresenter;
import standin.StandIns;

/**
 * Jobs 79 and 80: the cloud's alarm notifications listed with a filter (TelmeDex), their alarm
 * types, a reaction sent from the notification centre, and the count of unreacted ones.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationsTest {

    private NotifApp app;
    private JsonObject smoke;

    @Before
    public void setUp() throws Exception {
        app = new NotifApp();
        smoke = app.standIns.cloud.state().addNotification(StandIns.SERIAL, 7, "Smoke", 1, "Smoke in the hall", 3, "Smoke sensor");
        app.standIns.cloud.state().addNotification(StandIns.SERIAL, 9, "Door", 2, "Door opened", 4, "Door contact");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsFilteredAlarmsAndTheirTypes() {
        List<Object[]> calls = new ArrayList<>();
        NotificationsPresenter presenter = new NotificationsPresenter(app.context);
        presenter.attachView(NotifApp.view(NotificationView.class, calls));

        presenter.fetchAlarmNotifications(10, 1, new AlarmFilter(0, new ArrayList<>(Collections.singletonList(1)), null, null, null), false);
        await(() -> call(calls, "setItems") != null);
        List<PushNotification> items = (List<PushNotification>) call(calls, "setItems")[1];
        assertEquals(1, items.size());
        assertEquals("Smoke in the hall", items.get(0).message);
        assertEquals(1, call(calls, "setItems")[2]);

        presenter.loadAlarmTypes();
        await(() -> call(calls, "showCountries") != null);
        List<AlarmTypesListResponse> types = (List<AlarmTypesListResponse>) call(calls, "showCountries")[1];
        assertEquals(2, types.size());
    }

    @Test
    public void aReactionMarksTheAlarmReactedAndLowersTheUnreactedCount() {
        assertEquals(Integer.valueOf(2), CloudController.getInstance().countDevices().timeout(10, TimeUnit.SECONDS).blockingFirst());
        List<Object[]> calls = new ArrayList<>();
        AlarmNotificationPresenter presenter = new AlarmNotificationPresenter(app.context);
        presenter.attachView(NotifApp.view(NotificationsFragmentView.class, calls));

        presenter.reactForAlarm(smoke.get("notificationId").getAsString(), "Checked, all fine");
        await(() -> call(calls, "onNotificationOpened") != null || call(calls, "showMessage") != null);
        assertTrue(smoke.get("isReacted").getAsBoolean());
        assertEquals("Checked, all fine", smoke.get("responseMsg").getAsString());
        assertEquals(Integer.valueOf(1), CloudController.getInstance().countDevices().timeout(10, TimeUnit.SECONDS).blockingFirst());
    }
}
