package notifications;

import static notifications.NotificationSteps.deliver;
import static notifications.NotificationSteps.layout;
import static notifications.NotificationSteps.posted;
import static notifications.NotificationSteps.stored;
import static notifications.NotificationSteps.tapPosted;
import static org.junit.Assert.assertEquals;
import static standin.AccountScreens.dialogShowing;
import static standin.AccountScreens.tapButton;
import static standin.UserJourney.await;
import static standin.UserJourney.start;

import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.notification.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MainMenu;
import standin.StandIns;
import standin.UserJourney;

/**
 * The gateway's push tapped in the status bar opens its notification list, which shows the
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

    /**
     * A scene push reads "Scene Night Activated." with single spaces, both in the status
     * bar's inbox line and in the row of the list that tapping it opens.
     */
    @Test(timeout = 120000)
    public void aScenePushReadsWithSingleSpacesInTheStatusBarAndTheList() throws Exception {
        try (UserJourney user = new UserJourney()) {
            NavigationActivity main = user.openHome();
            deliver("/topics/gateways-" + StandIns.SERIAL, "title", "Night", "message", "Scene Night activated.",
                    "gateway", "Home", "timestamp", "2026-12-17T04:00:00Z");
            CharSequence[] lines = posted("Night").extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            assertEquals("Home:   Scene Night Activated.", lines[0].toString().split(" {4}")[0]); // then the time

            tapPosted("Night");
            NotificationActivity list = start(main, NotificationActivity.class);
            await("the push listed", () -> list.adapter.getCount() == 1);
            layout(list.getWindow().getDecorView());
            TextView message = list.listView.getChildAt(0).findViewById(app.res.ResourceIds2.messageText);
            String shown = message.getText().toString();
            UserJourney.pressBack(list); // closed, so it takes no pushes of a later test
            assertEquals("Scene Night Activated.", shown);
        }
    }
}
