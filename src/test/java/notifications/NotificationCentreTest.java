package notifications;

import static notifications.NotificationSteps.awaitShown;
import static notifications.NotificationSteps.deliver;
import static notifications.NotificationSteps.dragUp;
import static notifications.NotificationSteps.stored;
import static standin.UserJourney.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.AccountScreens.dialogShowing;
import static standin.AccountScreens.tapButton;
import static standin.UserJourney.await;
import static standin.UserJourney.start;
import static standin.UserJourney.textOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import app.model2.PushNotification;
import app.res.StringIds2;

import com.google.gson.JsonObject;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.notifications.NotificationsActivity;

import notification.NotificationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.MainMenu;
import standin.StandIns;
import standin.UserJourney;

/**
 * The main menu's notification centre lists every gateway's pushes, filters them by
 * category (Push holds a gateway's pushes of either kind; Alarms the cloud's alarms, to which the
 * user reacts) and clears a category after Confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCentreTest {

    @Test(timeout = 120000)
    public void theCentreFiltersByCategoryReactsToAnAlarmAndClearsTheNews() throws Exception {
        try (UserJourney user = new UserJourney()) {
            JsonObject smoke = user.standIns.cloud.state().addNotification(StandIns.SERIAL, 7, "Smoke", 1, "Smoke in the hall", 3, "Smoke sensor");
            NavigationActivity main = user.openHome();
            // This gateway push carries no msg_type and the next carries "2". Both come in on the
            // gateway's topic, so the Push filter must list both of them.
            deliver("/topics/gateways-" + StandIns.SERIAL, "title", "Window open", "message", "Kitchen window opened",
                    "gateway", "Home", "timestamp", "2026-12-17T04:00:00Z");
            deliver("/topics/gateways-" + StandIns.SERIAL, "msg_type", "2", "title", "Door open", "message", "Front door opened",
                    "gateway", "Home", "timestamp", "2026-12-17T04:01:00Z");
            // SYS and NEWS pushes come in on their own topics, not the gateway's. The Push filter
            // must leave "Back at six" out, and Clear must later remove only the NEWS one.
            deliver("/topics/SYS", "msg_type", "1", "title", "Maintenance", "message", "Back at six", "timestamp", "2026-12-17T04:02:00Z");
            deliver("/topics/NEWS", "msg_type", "1", "title", "New features", "message", "Scenes got faster", "timestamp", "2026-12-17T04:03:00Z");
            // Four pushes were delivered, so four are stored. The cloud alarm is not in the local
            // store, which is why the count after clearing News is 3, not 4.
            await("the four pushes stored", () -> stored().size() == 4);

            MainMenu.tap(main, "Notifications");
            NotificationsActivity centre = start(main, NotificationsActivity.class);
            View list = centre.recyclerView;
            // The first gateway push and the last news push both show before any filter is chosen,
            // so the unfiltered list holds every topic.
            awaitShown(list, "Kitchen window opened");
            awaitShown(list, "Scenes got faster");

            filter(centre, "Push");
            awaitShown(list, "Front door opened");
            assertTrue(textOf(list).contains("Kitchen window opened"));
            assertFalse(textOf(list).contains("Back at six"));

            filter(centre, "Alarms");
            awaitShown(list, "Smoke in the hall");
            // The Alarms filter shows only the one seeded alarm, so position 0 is its view, with
            // its own response field and Send button.
            NotificationView alarm = (NotificationView) centre.layoutManager.findViewByPosition(0);
            alarm.responseEdit.setText("Checked, all fine");
            tapText(alarm, "Send");
            awaitShown(list, "Reaction sent");
            assertTrue(smoke.get("isReacted").getAsBoolean());
            assertEquals("Checked, all fine", smoke.get("responseMsg").getAsString());

            MainMenu.tap(centre, "Clear");
            // Clear opens a category dialog, the latest Dialog shown. Tapping News in it raises a
            // second dialog, whose text is stringIdClearNews.
            tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "News");
            Dialog confirm = dialogShowing(centre.getString(StringIds2.stringIdClearNews));
            tapButton(confirm, DialogInterface.BUTTON_POSITIVE);
            // 4 stored minus the single NEWS push leaves 3. The loop then checks that no push left
            // has fromType NEWS, and it uses each title as the failure message.
            await("the news cleared", () -> stored().size() == 3);
            for (PushNotification left : stored()) assertFalse(left.title, "NEWS".equals(left.fromType));
        }
    }

    /** In a window too short for the four categories (the app in a split screen), the Clear dialog's list is drawn up to its last one. */
    @Test(timeout = 120000)
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h240dp")
    public void theClearDialogScrolledInASplitScreenWindowOffersEachCategoryOnce() throws Exception {
        try (UserJourney user = new UserJourney()) {
            NotificationsActivity centre = openTheCentre(user);
            MainMenu.tap(centre, "Clear");
            ListView categories = centre.pushSettingsDialogFragment.listView;
            // At 240dp of height, the list does not draw its last entry before it is scrolled.
            assertFalse(textOf(categories).contains("Push notifications"));

            dragUp(categories);
            // After the drag, each of the three category texts appears exactly once, in this
            // order, with no entry drawn twice by the scrolled list.
            assertEquals("System notifications\nNews\nPush notifications\n", textOf(categories));
            tapText(categories, "Push notifications");
            // Tapping the last entry brings up the confirmation for the push category, so the
            // scrolled list maps the tap to the category that is drawn.
            dialogShowing(centre.getString(StringIds2.stringIdClearPush));
        }
    }

    /** In the same short window, the filter dialog's list is drawn up to its last category, Alarms. */
    @Test(timeout = 120000)
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h240dp")
    public void theFilterDialogScrolledInASplitScreenWindowFiltersByTheCategoryShown() throws Exception {
        try (UserJourney user = new UserJourney()) {
            // The seeded alarm gives the Alarms filter something to show once it is chosen from
            // the scrolled list.
            user.standIns.cloud.state().addNotification(StandIns.SERIAL, 7, "Smoke", 1, "Smoke in the hall", 3, "Smoke sensor");
            NotificationsActivity centre = openTheCentre(user);
            MainMenu.tap(centre, "Filter");
            ListView categories = centre.filterDialogFragment.listView;
            assertFalse(textOf(categories).contains("Alarms"));

            dragUp(categories);
            // Whitespace is collapsed to single spaces because only the order of the entries
            // matters here, not how textOf separates them.
            assertEquals("News Push Alarms", textOf(categories).replaceAll("\\s+", " ").trim());
            tapText(categories, "Alarms");
            awaitShown(centre.recyclerView, "Smoke in the hall");
        }
    }

    /** From the main screen of Home, the main menu's Notifications: the centre. */
    private static NotificationsActivity openTheCentre(UserJourney user) throws Exception {
        NavigationActivity main = user.openHome();
        MainMenu.tap(main, "Notifications");
        return start(main, NotificationsActivity.class);
    }

    /** Taps the filter item, then the category in the filter dialog. */
    private static void filter(NotificationsActivity centre, String category) {
        MainMenu.tap(centre, "Filter");
        // The filter dialog is found as the latest Dialog shown, and the category is tapped by its
        // text in that dialog's window.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), category);
    }
}
