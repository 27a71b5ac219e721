package notifications;

import static notifications.NotificationSteps.awaitShown;
import static notifications.NotificationSteps.deliver;
import static notifications.NotificationSteps.dragUp;
import static notifications.NotificationSteps.stored;
import static notifications.NotificationSteps.tapPosted;
import static standin.UserJourney.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AccountScreens.dialogShowing;
import static standin.AccountScreens.tapButton;
import static standin.UserJourney.await;
import static standin.UserJourney.start;
import static standin.UserJourney.tapRow;
import static standin.UserJourney.textOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.notification2.NotificationItemView;
import app.res.ResourceIds2;
import app.res.StringIds2;

import com.google.gson.JsonObject;
import com.telnovel.smarthome.presentation.fbc.FcmIntentService;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.telmeDex.TelmeDexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.MainMenu;
import standin.StandIns;
import standin.UserJourney;

/**
 * An alarm push tapped in the status bar opens the merged list ("TelmeDex") of the cloud's
 * alarms (one reacted to elsewhere shows its reaction); the user reacts to one, filters the list
 * to the alarms not reacted to, and removes the stored pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class MergedNotificationsTest {

    @Test(timeout = 120000)
    public void theAlarmPushOpensTheMergedListWhichReactsFiltersAndRemoves() throws Exception {
        try (UserJourney user = new UserJourney()) {
            TelmeDexActivity.isResumed = false; // the screen of an earlier test is never destroyed
            JsonObject smoke = user.standIns.cloud.state().addNotification(StandIns.SERIAL, 7, "Smoke", 1, "Smoke in the hall", 3, "Smoke sensor");
            user.standIns.cloud.state().addNotification(StandIns.SERIAL, 9, "Door", 2, "Door opened", 4, "Door contact");
            JsonObject gas = user.standIns.cloud.state().addNotification(StandIns.SERIAL, 8, "Gas", 1, "Gas in the kitchen", 5, "Gas sensor");
            gas.addProperty("isReacted", true); // reacted to on another phone
            gas.addProperty("responseMsg", "Aired the kitchen");
            // The home opens only after all three alarms are seeded, so the merged list's first
            // load sees them.
            NavigationActivity main = user.openHome();
            // A gateway-topic push, not an alarm. It becomes the single stored push that the final
            // Delete must remove.
            deliver("/topics/gateways-" + StandIns.SERIAL, "title", "Window open", "message", "Kitchen window opened",
                    "gateway", "Home", "timestamp", "2026-12-17T04:00:00Z");
            // Waiting here makes the stored count exactly one before the alarm push arrives.
            await("the push stored", () -> stored().size() == 1);

            TelmeDexActivity merged = openFromTheSmokePush(user, main);
            View list = merged.mainFragment.recyclerView;
            awaitShown(list, "Smoke in the hall");
            awaitShown(list, "Door opened");

            // The alarm reacted to elsewhere shows its reply read-only: the field is disabled and
            // the confirm button hidden.
            NotificationItemView reacted = row(merged, "Gas in the kitchen");
            assertEquals("Aired the kitchen", reacted.responseEdit.getText().toString());
            assertFalse(reacted.responseEdit.isEnabled() || reacted.confirmButton.isShown());
            NotificationItemView alarm = row(merged, "Smoke in the hall");
            // The reply is typed straight into the row's field, then sent by tapping the button
            // labelled Send.
            alarm.responseEdit.setText("Checked, all fine");
            tapText(alarm, "Send");
            await("the reaction held by the cloud", () -> smoke.get("isReacted").getAsBoolean());
            assertEquals("Checked, all fine", smoke.get("responseMsg").getAsString());

            MainMenu.tap(merged, "Filter");
            // The filter fragment and its fields exist only after the menu tap, so they are
            // awaited before being touched.
            await("the filters", () -> merged.filteringFragment != null && merged.filteringFragment.typeField != null);
            // Each field is tapped by its own current text, which opens a dialog of choices; the
            // next line picks one from the latest dialog.
            tapText(merged.filteringFragment.typeField, merged.filteringFragment.typeField.getText().toString());
            tapRow(ShadowDialog.getLatestDialog().findViewById(ResourceIds2.filterListView), "Alarms");
            tapText(merged.filteringFragment.statusField, merged.filteringFragment.statusField.getText().toString());
            tapRow(ShadowDialog.getLatestDialog().findViewById(ResourceIds2.filterListView), "Not reacted");
            MainMenu.tap(merged, "OK");
            // The smoke alarm now has a reaction, so "Not reacted" drops it, while the door alarm
            // stays.
            await("the list filtered", () -> !textOf(list).contains("Smoke in the hall") && textOf(list).contains("Door opened"));

            MainMenu.tap(merged, "Delete");
            // The Delete dialog lists kinds. Choosing Push asks for confirmation with the remove
            // message, and the positive button confirms it.
            tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Push");
            tapButton(dialogShowing(merged.getString(StringIds2.remove_regular_notifications_message)), DialogInterface.BUTTON_POSITIVE);
            await("the stored push removed", () -> stored().isEmpty());
        }
    }

    /** In a window too short for the four kinds (the app in a split screen), the Delete dialog's list is drawn up to its last one. */
    @Test(timeout = 120000)
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h240dp")
    public void theDeleteDialogScrolledInASplitScreenWindowRemovesTheKindShown() throws Exception {
        try (UserJourney user = new UserJourney()) {
            TelmeDexActivity.isResumed = false; // the screen of an earlier test is never destroyed
            TelmeDexActivity merged = openFromTheSmokePush(user, user.openHome());
            MainMenu.tap(merged, "Delete");
            ListView kinds = ShadowDialog.getLatestDialog().findViewById(ResourceIds2.notification_types_list);
            // At 240dp high only the first kinds are drawn, so Push is not yet among the rows.
            assertFalse(textOf(kinds).contains("Push"));

            dragUp(kinds);
            // After the drag the last three of the four kinds show, in order, and the first has
            // scrolled out.
            assertEquals("System\nNews\nPush\n", textOf(kinds));
            tapText(kinds, "Push");
            dialogShowing(merged.getString(StringIds2.remove_regular_notifications_message));
        }
    }

    /** Delivers the smoke alarm's push, taps it in the status bar and returns the merged list it opens. */
    private static TelmeDexActivity openFromTheSmokePush(UserJourney user, NavigationActivity main) throws Exception {
        // The alarm goes to the user's own topic, not the gateway's, with these msg_type and
        // pushType values.
        deliver("/topics/users-" + user.standIns.account.id(), "msg_type", "2", "pushType", "alarm",
                "title", "Smoke", "message", "Smoke in the hall");
        tapPosted("Smoke");
        // Tapping the posted notification starts a service, which Robolectric records but does not
        // run, so the test takes its intent here.
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FcmIntentService.class.getName(), tap.getComponent().getClassName());
        // The service is built and run with that intent (flags 0, start id 1), and it starts the
        // merged screen that the next line picks up.
        Robolectric.buildService(FcmIntentService.class, tap).create().startCommand(0, 1);
        return start(main, TelmeDexActivity.class);
    }

    /** The list's row that shows the given text, laid out. */
    private static NotificationItemView row(TelmeDexActivity merged, String text) {
        // The window is laid out first, since the recycler has no children to search until then.
        NotificationSteps.layout(merged.getWindow().getDecorView());
        // Only rows drawn now are searched; a row scrolled off screen is not found and fails the
        // test.
        for (int i = 0; i < merged.mainFragment.recyclerView.getChildCount(); i++) {
            View child = merged.mainFragment.recyclerView.getChildAt(i);
            if (textOf(child).contains(text)) return (NotificationItemView) child;
        }
        throw new AssertionError("no row " + text + " in " + textOf(merged.mainFragment.recyclerView));
    }
}
