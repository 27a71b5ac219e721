package notifications;

import static notifications.NotificationSteps.awaitShown;
import static notifications.NotificationSteps.deliver;
import static notifications.NotificationSteps.posted;
import static notifications.NotificationSteps.stored;
import static standin.UserJourney.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.UserJourney.await;
import static standin.UserJourney.textOf;

import androidx.fragment.app.Fragment;

import app.dashboard.DashboardFragment;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import gateway2.TabPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;
import standin.UserJourney;

/**
 * Pushes handed to the app as FCM hands them are stored (a gateway's under its serial,
 * a merged news push by its topic; one for a gateway the user lacks is dropped), announced in the
 * status bar and taken in by the dashboard's notifications page while it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test(timeout = 120000)
    public void pushesAreStoredAnnouncedAndListedOnTheDashboard() throws Exception {
        try (UserJourney user = new UserJourney()) {
            NavigationActivity main = user.openHome();
            DashboardFragment dashboard = (DashboardFragment) main.getTab(TabPagerAdapter.FIRST_TAB);
            tapText(dashboard.tabLayout, main.getString(StringIds2.dashboardTabNotifications));
            Fragment shown = dashboard.getChildFragmentManager().getFragments().get(dashboard.viewPager.getCurrentItem());
            assertTrue(String.valueOf(shown), shown instanceof notification.NotificationsFragment);
            awaitShown(shown.getView(), main.getString(app.res.R.string.no_notifications));

            deliver("/topics/gateways-SN-9", "title", "Elsewhere", "message", "x", "gateway", "Cabin",
                    "timestamp", "2026-12-17T04:00:00Z");
            deliver("/topics/gateways-" + StandIns.SERIAL, "title", "Window open", "message", "Kitchen window opened",
                    "gateway", "Home", "timestamp", "2026-12-17T04:00:00Z");
            posted("Window open");
            deliver("/topics/NEWS", "msg_type", "1", "title", "New features", "message", "Scenes got faster",
                    "timestamp", "2026-12-17T04:01:00Z");
            posted("New features");
            await("both stored", () -> stored().size() == 2);
            assertEquals(StandIns.SERIAL, stored().get(0).gatewaySerialNumber);
            assertEquals("NEWS", stored().get(1).fromType);

            // the page shown takes in each push as it is stored
            awaitShown(shown.getView(), "Kitchen window opened");
            awaitShown(shown.getView(), "Scenes got faster");
            assertFalse(textOf(shown.getView()).contains("Elsewhere"));
        }
    }
}
