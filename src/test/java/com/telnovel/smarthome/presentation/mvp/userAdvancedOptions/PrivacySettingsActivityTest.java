/*
 * Tests PrivacySettingsActivity opened from the main menu, checking both the dialogs it shows and
 * the counters and profile flags in CloudState after each action. One test runs terms, export and
 * deletion in order on one screen, going back to the option list with onBackPressed. The other
 * recreates the screen in landscape with UserJourney.turn and checks that the opened option
 * survives.
 */
package com.telnovel.smarthome.presentation.mvp.userAdvancedOptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AccountScreens.dialogShowing;
import static standin.AccountScreens.tap;
import static standin.AccountScreens.tapButton;
import static standin.UserJourney.await;
import static standin.UserJourney.start;

import android.content.DialogInterface;
import android.content.Intent;

import app.res.R;
import app.res.StringIds;
import app.res.ViewIds;

import com.telnovel.smarthome.presentation.mvp.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MainMenu;
import standin.UserJourney;

/**
 * From the main menu's "Privacy settings": the terms open in a viewer; "Export data" has
 * the cloud prepare an export of my data (a second request finds it pending); "Delete account",
 * confirmed, deletes the account in the cloud and ends at the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsActivityTest {

    @Test(timeout = 120000)
    public void termsAreShownDataExportedAndTheAccountDeleted() throws Exception {
        try (UserJourney user = new UserJourney()) {
            MainMenu.tap(user.openMain(), "Privacy settings");
            PrivacySettingsActivity screen = start(user.main, PrivacySettingsActivity.class);

            tap(screen.findViewById(ViewIds.termsItem));
            // The terms item starts a chooser; the intent wrapped in EXTRA_INTENT must carry the
            // English terms URL.
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(screen.getString(R.string.terms_of_service_url_en),
                    ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

            // The first option item opens the export page, where optionOne requests the export.
            tap(screen.findViewById(ViewIds.firstOptionItem));
            tap(screen.findViewById(ViewIds.optionOne));
            tapButton(dialogShowing(screen.getString(StringIds.exportDataSuccess)), DialogInterface.BUTTON_POSITIVE);
            assertEquals(1, user.standIns.cloud.state().privacyExportCount(user.standIns.account.id()));
            // A second request shows the pending dialog, and the cloud's export count stays at 1,
            // so no second export is made.
            tap(screen.findViewById(ViewIds.optionOne));
            tapButton(dialogShowing(screen.getString(StringIds.exportDataPending)), DialogInterface.BUTTON_POSITIVE);
            assertEquals(1, user.standIns.cloud.state().privacyExportCount(user.standIns.account.id()));

            // Back returns from the export page to the option list before the delete option is
            // opened.
            screen.onBackPressed();
            tap(screen.findViewById(ViewIds.secondOptionItem));
            tap(screen.findViewById(ViewIds.optionTwo));
            tapButton(dialogShowing(screen.getString(StringIds.deleteAccountConfirm)), DialogInterface.BUTTON_POSITIVE);
            // The deletion shows as the profile gaining the isProfileMarkedForDeletion flag, set
            // true; the login screen follows, and all of the account's sessions are closed.
            await("the account deleted", () -> user.standIns.account.profile.has("isProfileMarkedForDeletion"));
            start(screen, LoginActivity.class);
            assertTrue(user.standIns.account.profile.get("isProfileMarkedForDeletion").getAsBoolean());
            await("the session closed", () -> user.standIns.cloud.state().sessionsOf(user.standIns.account.id()).isEmpty());
        }
    }

    @Test(timeout = 120000)
    public void theOpenedOptionStaysShownWhenThePhoneIsTurned() throws Exception {
        try (UserJourney user = new UserJourney()) {
            MainMenu.tap(user.openMain(), "Privacy settings");
            PrivacySettingsActivity screen = start(user.main, PrivacySettingsActivity.class);

            tap(screen.findViewById(ViewIds.firstOptionItem));
            // turn returns the recreated activity, which must still show the export title and its
            // option view.
            PrivacySettingsActivity turned = (PrivacySettingsActivity) UserJourney.turn(screen, "+land");
            assertEquals(turned.getString(StringIds.exportDataTitle), turned.titleView.getText().toString());
            assertNotNull("the export option", turned.findViewById(ViewIds.optionOne));
        }
    }
}
