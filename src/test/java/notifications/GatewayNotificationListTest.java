package notifications;

import static notifications.NotificationSteps.deliver;
import static notifications.NotificationSteps.stored;
import static notifications.NotificationSteps.tapPosted;
import static org.junit.Assert.assertEquals;
import static standin.AccountScreens.dialogShowing;
import static standin.AccountScreens.tapButton;
import static standin.UserJourney.await;
import static standin.UserJourney.start;

import android.app.Dialog;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.notification.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MainMenu;
import standin.StandIns;
import standin.UserJourney;

/**
 * Job 78: the gateway's push tapped in the status bar opens its notification list, which shows the
 * unread pushes, takes in the next one as it arrives, and is cleared by Clear, then Confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayNotificationListTest {

    @Test(timeout = 120000)
    public void theTappedPushOpensTheGatewaysListWhichReloadsAndClears() throws Exception {
        try (UserJourney user = new UserJourney()) {
            NavigationActivity main = user.openHome();
            deliver("/topics/gateways-" + StandIns.SERIAL, "title", "Window open", "message", "Kitchen",
                    "gateway", "Home", "timestamp", "2026-12-17T04:00:00Z");
            tapPosted("Window open");
            NotificationActivity list = start(main, NotificationActivity.class);
            await("the push listed", () -> list.adapter.getCount() == 1 && "Window open".equals(list.adapter.getItem(0).title));

            // the first one was marked read when shown; the next push reloads the unread ones
            deliver("/topics/gateways-" + StandIns.SERIAL, "title", "Smoke", "message", "Hall",
                    "gateway", "Home", "timestamp", "2026-12-17T04:01:00Z");
            await("the next push listed", () -> list.adapter.getCount() == 1 && "Smoke".equals(list.adapter.getItem(0).title));

            MainMenu.tap(list, "Clear");
            Dialog confirm = dialogShowing(list.getString(app.res.StringIds2.stringIdClearAll));
            assertEquals("Confirm", ((androidx.appcompat.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            tapButton(confirm, DialogInterface.BUTTON_POSITIVE);
            await("the gateway's pushes removed", () -> stored().isEmpty());
            await("the list emptied", () -> list.adapter.getCount() == 0);
        }
    }
}
