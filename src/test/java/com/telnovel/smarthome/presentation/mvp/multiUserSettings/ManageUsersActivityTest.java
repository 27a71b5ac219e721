/*
 * Tests the two user-link lists and the sessions list of ManageUsersActivity against accounts,
 * links and sessions seeded in CloudState. Each test opens the screen the way a user would, from
 * the main menu or from the home gateway's settings. It then reads rows through rows and row and
 * checks the cloud afterwards. row measures and lays out a RecyclerView so its view holders exist.
 * rows waits for an exact row count before it reads any text. link reads the first linked-account
 * record, so the code and verified state can be checked in the cloud itself.
 */
package com.telnovel.smarthome.presentation.mvp.multiUserSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static standin.AccountScreens.dialogShowing;
import static standin.AccountScreens.tap;
import static standin.AccountScreens.tapButton;
import static standin.UserJourney.await;
import static standin.UserJourney.start;
import static standin.UserJourney.textOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.res.R;
import app.res.ResourceIds2;
import app.users.AddUserFragment;
import app.users.SecondaryUsersFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.settings.SettingsActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MainMenu;
import standin.UserJourney;
import standin.cloud.CloudState;

/**
 * From the main menu's "Secondary users" and "Parent users": the users linked to my
 * account, each list under its title; a user invited, sent a new code, verified with it and
 * removed. From the home gateway's settings, "Manage users": the devices logged in to my
 * account, logged out one by one or all.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageUsersActivityTest {

    /** My secondary users, then the accounts where I am a secondary user. */
    @Test(timeout = 120000)
    public void bothListsShowUnderTheirTitles() throws Exception {
        // UserJourney is AutoCloseable here, so close runs when the block ends, also after a
        // failed assertion.
        try (UserJourney user = new UserJourney()) {
            CloudState cloud = user.standIns.cloud.state();
            CloudState.Account ben = cloud.addAccount("ben@example.org", "pw-ben-1", "Ben", "Holm", true);
            CloudState.Account carl = cloud.addAccount("carl@example.org", "pw-carl-1", "Carl", "Lund", true);
            cloud.linkAccounts(user.standIns.account.id(), ben.id());
            cloud.linkAccounts(carl.id(), user.standIns.account.id());

            MainMenu.tap(user.openMain(), "Secondary users");
            ManageUsersActivity mine = start(user.main, ManageUsersActivity.class);
            assertEquals("Secondary users", mine.titleView.getText().toString());
            // Exactly one row must appear, holding the e-mail of the account linked in that
            // direction and not the other's.
            String rows = rows(mine, 1);
            assertTrue(rows, rows.contains("ben@example.org") && !rows.contains("carl@example.org"));

            // The same activity class serves both menu entries; its title text tells which list it
            // shows.
            MainMenu.tap(user.main, "Parent users");
            ManageUsersActivity theirs = start(user.main, ManageUsersActivity.class);
            assertEquals("Parent users", theirs.titleView.getText().toString());
            rows = rows(theirs, 1);
            assertTrue(rows, rows.contains("carl@example.org") && !rows.contains("ben@example.org"));
        }
    }

    /** A secondary user whose user name is not an e-mail is listed with the e-mail of its contacts. */
    @Test(timeout = 120000)
    public void aSecondaryUserShowsTheEmailOfItsContacts() throws Exception {
        try (UserJourney user = new UserJourney()) {
            CloudState cloud = user.standIns.cloud.state();
            // The profile's identity is not an e-mail, so its only e-mail is in the contact array,
            // under an entry typed email.
            JsonObject profile = new JsonObject();
            profile.addProperty("identity", "benholm");
            profile.addProperty("firstName", "Ben");
            profile.addProperty("lastName", "Holm");
            JsonObject mail = new JsonObject();
            mail.addProperty("contactType", "email");
            mail.addProperty("contact", "ben@example.org");
            JsonArray contacts = new JsonArray();
            contacts.add(mail);
            profile.add("contact", contacts);
            // The account is created from the raw profile and then linked with me as parent.
            cloud.linkAccounts(user.standIns.account.id(), cloud.createAccount(profile, "pw-ben-1", true).id());

            MainMenu.tap(user.openMain(), "Secondary users");
            String rows = rows(start(user.main, ManageUsersActivity.class), 1);
            // The row must carry the contact's e-mail, which can only come from the contact array
            // since the identity holds none.
            assertTrue(rows, rows.contains("ben@example.org"));
        }
    }

    /** An invited user is listed, sent a new code, verified with it, then removed. */
    @Test(timeout = 120000)
    public void anInvitedUserIsVerifiedThenRemoved() throws Exception {
        try (UserJourney user = new UserJourney()) {
            CloudState cloud = user.standIns.cloud.state();
            // The account exists in the cloud but is not yet linked, so the list starts empty.
            cloud.addAccount("ben@example.org", "pw-ben-1", "Ben", "Holm", true);
            MainMenu.tap(user.openMain(), "Secondary users");
            ManageUsersActivity screen = start(user.main, ManageUsersActivity.class);
            SecondaryUsersFragment list = screen.secondaryUsersFragment;
            await("the empty list", () -> list.emptyView.isShown());

            MainMenu.tap(screen, "Add");
            // After the menu's Add, the invite form is looked up in the activity's fragment
            // container; the await checks that it was found and has its name input.
            AddUserFragment add = (AddUserFragment) screen.getSupportFragmentManager().findFragmentById(ResourceIds2.fragmentContainerId);
            await("the invite form", () -> add != null && add.nameInput != null);
            add.nameInput.setText("ben@example.org");
            MainMenu.tap(screen, "Submit");
            // Submitting the form lists the invited account once, marked as waiting for
            // verification.
            String rows = rows(screen, 1);
            assertTrue(rows, rows.contains("ben@example.org") && rows.contains("waiting for verification"));
            // The one-time code the cloud stored for the link, kept so the test can show that the
            // resend replaces it.
            String firstCode = link(cloud).get("otp").getAsString();

            // The row's icon opens an options dialog; the test finds that dialog by its resend
            // entry and taps the entry by its text.
            tap(row(list.userList, 0).findViewById(ResourceIds2.iconId));
            UserJourney.tapRow(((androidx.appcompat.app.AlertDialog) dialogShowing(screen.getString(app.res.StringIds2.stringIdResendOption))).getListView(),
                    screen.getString(app.res.StringIds2.stringIdResendOption));
            tapButton(dialogShowing(screen.getString(R.string.secondary_user_code_sent)), DialogInterface.BUTTON_POSITIVE);
            String code = link(cloud).get("otp").getAsString();
            // A resend must store a code that differs from the first.
            assertNotEquals(firstCode, code);

            // Tapping the row itself opens the input dialog where the code is entered; after that
            // the test confirms the verified dialog.
            tap(row(list.userList, 0));
            EditText input = InputDialog.getFirstInputOf(list.inputDialog);
            input.setText(code);
            tapButton(dialogShowing(screen.getString(R.string.secondary_user_verified)), DialogInterface.BUTTON_POSITIVE);
            // The cloud link is now marked verified, and the row must then show the verified text.
            assertTrue(link(cloud).get("verified").getAsBoolean());
            await("the user shown verified", () -> textOf(row(list.userList, 0)).contains(screen.getString(app.res.StringIds2.stringIdVerified)));

            // Removal goes through three dialogs: the options list, a confirmation message and the
            // deleted notice, each confirmed with its positive button.
            tap(row(list.userList, 0).findViewById(ResourceIds2.iconId));
            UserJourney.tapRow(((androidx.appcompat.app.AlertDialog) dialogShowing(screen.getString(app.res.StringIds2.stringIdDeleteOption))).getListView(),
                    screen.getString(app.res.StringIds2.stringIdDeleteOption));
            tapButton(dialogShowing(screen.getString(app.res.StringIds2.stringIdDeleteUserMessage)), DialogInterface.BUTTON_POSITIVE);
            tapButton(dialogShowing(screen.getString(R.string.secondary_user_deleted)), DialogInterface.BUTTON_POSITIVE);
            // With the link gone the cloud holds no links, the empty view shows again and the
            // adapter has no rows.
            assertTrue(cloud.linkedAccounts().isEmpty());
            await("the list emptied", () -> list.emptyView.isShown());
            assertEquals(0, list.userList.getAdapter().getItemCount());
        }
    }

    /** The sessions listed with their devices (mine marked), one logged out, then all others. */
    @Test(timeout = 120000)
    public void sessionsAreListedAndLoggedOutOneOrAll() throws Exception {
        try (UserJourney user = new UserJourney()) {
            CloudState cloud = user.standIns.cloud.state();
            String me = user.standIns.account.id();
            // Two sessions are opened directly in the cloud. Together with the app's own session
            // they give the three rows awaited below and the single session left at the end.
            CloudState.Session tablet = cloud.openSession(me, "push-9", "Tablet", "android");
            cloud.openSession(me, "push-8", "Phone", "ios");
            NavigationActivity main = user.openHome();
            // The sessions screen is reached through the drawer: the gateway named Home, then the
            // row titled by gatewayOption4Title, which opens SettingsActivity; its users item
            // starts ManageUsersActivity.
            main.drawer.openDrawer(androidx.core.view.GravityCompat.START);
            UserJourney.tapRow(main.gatewayList, "Home");
            UserJourney.tapRow(main.gatewayList, main.getString(app.res.StringIds2.gatewayOption4Title));
            SettingsActivity settings = start(main, SettingsActivity.class);
            tap(settings.findViewById(ResourceIds2.user_item));
            ManageUsersActivity screen = start(settings, ManageUsersActivity.class);
            await("the sessions screen", () -> screen.manageUsersFragment != null && screen.manageUsersFragment.recyclerView != null);
            RecyclerView list = screen.manageUsersFragment.recyclerView;
            await("3 sessions", () -> list.getAdapter().getItemCount() == 3);

            View tabletRow = null;
            int mine = 0;
            // All three rows are checked: exactly one may carry the me marker in parentheses, and
            // that row hides its icon so my own session offers no log-out. The Tablet row must
            // also show its platform.
            for (int i = 0; i < 3; i++) {
                View row = row(list, i);
                String text = textOf(row);
                if (text.contains("(" + screen.getString(app.res.StringIds2.stringIdMe) + ")")) {
                    mine++;
                    assertFalse(row.findViewById(ResourceIds2.iconId).isShown());
                }
                if (text.contains("Tablet")) {
                    tabletRow = row;
                    assertTrue(text, text.contains("android"));
                }
            }
            assertEquals(1, mine);
            // Tapping the Tablet row's icon logs that session out: the list drops to two rows and
            // the cloud no longer knows its id.
            tap(tabletRow.findViewById(ResourceIds2.iconId));
            await("2 sessions", () -> list.getAdapter().getItemCount() == 2);
            assertEquals(null, cloud.session(tablet.id));

            // Log out all closes every other session, leaving one row in the list and one session
            // for my account in the cloud.
            MainMenu.tap(screen, "Log out all");
            await("my session alone", () -> list.getAdapter().getItemCount() == 1);
            assertEquals(1, cloud.sessionsOf(me).size());
        }
    }

    /**
     * The tests that call this create a single link, so the first record is the one under test;
     * the call fails with "no link" when the cloud holds none.
     */
    private static JsonObject link(CloudState cloud) {
        List<JsonObject> links = cloud.linkedAccounts();
        assertFalse("no link", links.isEmpty());
        return links.get(0);
    }

    /** The texts of the list's rows, once it holds the given number of rows. */
    private static String rows(ManageUsersActivity screen, int count) {
        await("the users screen", () -> screen.secondaryUsersFragment != null && screen.secondaryUsersFragment.userList != null);
        RecyclerView list = screen.secondaryUsersFragment.userList;
        await(count + " rows", () -> list.getAdapter().getItemCount() == count);
        // Row texts are joined with no separator, so callers can only check them with contains.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) out.append(textOf(row(list, i)));
        return out.toString();
    }

    /**
     * The list is measured and laid out at exactly 480 by 700 px, since RecyclerView binds view
     * holders only in a layout pass.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 700);
        await("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
