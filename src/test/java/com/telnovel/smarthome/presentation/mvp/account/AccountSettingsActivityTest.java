/*
 * Edits the account screen reached through the main menu's "Account" entry. It is a pager of three
 * pages: 0 for the password, 1 for personal info and 2 for contact info, and the next button in
 * pageIndicator moves between them. Each test owns a UserJourney closed by try-with-resources.
 * openAccount waits until page 2 is cached, so the later getCachedFragment casts find their pages.
 * Results are checked against the account object that the cloud updates: its profile JSON and its
 * secret.
 */
package com.telnovel.smarthome.presentation.mvp.account;

import static org.junit.Assert.assertEquals;
import static standin.AccountScreens.dialogShowing;
import static standin.AccountScreens.tap;
import static standin.AccountScreens.tapButton;
import static standin.UserJourney.await;
import static standin.UserJourney.start;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import app.account.ContactInfoFragment;
import app.account.PasswordFragment;
import app.account.PersonalInfoFragment;
import app.res.ResourceIds2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.MainMenu;
import standin.StandIns;
import standin.UserJourney;

/**
 * From the main screen's menu "Account": the account screen's pages (password,
 * personal info, contact info), each moved on by its button.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsActivityTest {

    /** The profile shown is edited (last name, a picked birth date, the address) and saved in the cloud. */
    @Test(timeout = 120000)
    public void theProfileIsEditedAndSaved() throws Exception {
        try (UserJourney user = new UserJourney()) {
            AccountSettingsActivity screen = openAccount(user);
            tapNext(screen);

            PersonalInfoFragment personal = (PersonalInfoFragment) screen.pagerAdapter.getCachedFragment(1);
            // Waiting for the first name from the cloud ensures the page holds the loaded profile
            // before any field is edited.
            await("the profile shown", () -> "Anna".equals(personal.firstNameField.getText().toString()));
            // The text typed into phoneField is what the cloud is later asserted to hold as
            // lastName.
            personal.phoneField.setText("Lind");
            tap(personal.birthdayField);
            await("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // updateDate takes a zero-based month, so index 10 comes back as month 11 in the saved
            // date string asserted below.
            picker.updateDate(1985, 10, 5);
            tapButton(picker, DialogInterface.BUTTON_POSITIVE);
            tapNext(screen);

            ContactInfoFragment contact = (ContactInfoFragment) screen.pagerAdapter.getCachedFragment(2);
            assertEquals(2, screen.viewPager.getCurrentItem());
            tap(contact.countryField);
            // findFirst().get() throws NoSuchElementException if no country picker fragment was
            // added by the tap on countryField.
            app.countrypicker.CountryPickerFragment countries = (app.countrypicker.CountryPickerFragment)
                    screen.getSupportFragmentManager().getFragments().stream()
                            .filter(f -> f instanceof app.countrypicker.CountryPickerFragment).findFirst().get();
            ((android.widget.EditText) countries.getView().findViewById(ResourceIds2.searchFieldId)).setText("Switz");
            UserJourney.tapRow(countries.countryListView, "Switzerland");
            await("the country picked", () -> "Switzerland".equals(contact.countryField.getText().toString()));
            // The text typed into emailField is asserted below as the address's city.
            contact.emailField.setText("Bern");
            contact.streetField.setText("Marktgasse 9");
            contact.postalCodeField.setText("3011");
            // A next on the last page saves the profile, and the confirmation dialog follows.
            tapNext(screen);

            tapButton(dialogShowing(screen.getString(app.res.StringIds.user_updated_message)), DialogInterface.BUTTON_POSITIVE);
            JsonObject profile = user.standIns.account.profile;
            assertEquals("Lind", profile.get("lastName").getAsString());
            assertEquals("1985-11-05", profile.get("birthDate").getAsString());
            JsonArray addresses = profile.getAsJsonArray("address");
            // The saved address is read from the last entry of the address array.
            JsonObject address = addresses.get(addresses.size() - 1).getAsJsonObject();
            assertEquals("3011", address.get("zip").getAsString());
            assertEquals("Bern", address.get("city").getAsString());
            assertEquals("Switzerland", address.get("country").getAsString());
        }
    }

    /** The password is changed on the first page; the cloud takes the new one. */
    @Test(timeout = 120000)
    public void thePasswordIsChanged() throws Exception {
        try (UserJourney user = new UserJourney()) {
            AccountSettingsActivity screen = openAccount(user);
            PasswordFragment page = (PasswordFragment) screen.pagerAdapter.getCachedFragment(0);
            page.currentPasswordField.setText(StandIns.PASSWORD);
            page.newPasswordField.setText("Newpass-123");
            page.confirmPasswordField.setText("Newpass-123");
            tapNext(screen);

            tapButton(dialogShowing(screen.getString(app.res.StringIds.password_changed_message)), DialogInterface.BUTTON_POSITIVE);
            // Confirming the dialog leaves the pager on page 1, the page after the password page.
            assertEquals(1, screen.viewPager.getCurrentItem());
            assertEquals("Newpass-123", user.standIns.account.secret);
        }
    }

    /** The phone turned while the birth date picker is open: the account screen is built again. */
    @Test(timeout = 120000)
    public void aTurnWhileTheBirthDatePickerIsOpenKeepsTheAccountScreen() throws Exception {
        try (UserJourney user = new UserJourney()) {
            AccountSettingsActivity screen = openAccount(user);
            tapNext(screen);
            PersonalInfoFragment personal = (PersonalInfoFragment) screen.pagerAdapter.getCachedFragment(1);
            await("the profile shown", () -> "Anna".equals(personal.firstNameField.getText().toString()));
            tap(personal.birthdayField);
            await("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);

            // The "+land" qualifier makes the activity be rebuilt; the test continues with the new
            // instance that turn returns.
            AccountSettingsActivity turned = (AccountSettingsActivity) UserJourney.turn(screen, "+land");
            UserJourney.idle();
            assertEquals("still on the personal info page", 1, turned.viewPager.getCurrentItem());
        }
    }

    private static AccountSettingsActivity openAccount(UserJourney user) {
        MainMenu.tap(user.openMain(), "Account");
        AccountSettingsActivity screen = start(user.main, AccountSettingsActivity.class);
        // Page 2 is the last page to be cached, so all three pages exist once this wait ends.
        await("the account's pages", () -> screen.pagerAdapter.getCachedFragment(2) != null);
        return screen;
    }

    private static void tapNext(AccountSettingsActivity screen) {
        // The next button is looked up inside pageIndicator, not in the activity's own view tree.
        tap(screen.pageIndicator.findViewById(ResourceIds2.nextButton));
    }
}
