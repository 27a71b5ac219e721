package com.telnovel.smarthome.presentation.mvp.signUp;

import static org.junit.Assert.assertEquals;
import static standin.AccountScreens.dialogShowing;
import static standin.AccountScreens.tap;
import static standin.AccountScreens.tapButton;
import static standin.UserJourney.await;
import static standin.UserJourney.start;
import static standin.UserJourney.tapRow;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import app.res.ResourceIds2;
import app.signup.SignUp1Fragment;
import app.signup.SignUp2Fragment;
import app.signup.SignUp3Fragment;

import com.google.gson.JsonObject;
import com.telnovel.smarthome.presentation.mvp.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.UserJourney;
import standin.cloud.CloudState;

/**
 * Job 11: a new user signs up from the login screen's sign-up link, in the sign-up screen's steps
 * (e-mail and password, names with a birth date from the picker, address, customer), each moved
 * on by the screen's Next button; the cloud holds the new account with that birth date and
 * postal code, and the screen ends at the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Test(timeout = 120000)
    public void aNewUserSignsUpFromTheLoginScreensLink() throws Exception {
        try (UserJourney journey = new UserJourney()) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            tap(login.signUpLink);
            SignUpActivity screen = start(login, SignUpActivity.class);
            await("the countries", () -> !app.DeviceCacheManager.getInstance().getCountryList().isEmpty());

            SignUp1Fragment first = (SignUp1Fragment) screen.pagerAdapter.getFragmentAt(0);
            first.emailField.setText("nils@example.org");
            first.passwordField.setText("Abcdefgh12");
            first.confirmPasswordField.setText("Abcdefgh12");
            tap(first.firstTermsCheckBox);
            tap(first.secondTermsCheckBox);
            tapNext(screen);
            await("step two", () -> screen.viewPager.getCurrentItem() == 1);

            SignUp2Fragment second = (SignUp2Fragment) screen.pagerAdapter.getFragmentAt(1);
            second.firstNameField.setText("Nils");
            second.lastNameField.setText("Ek");
            tap(second.birthdayField);
            await("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(1991, 1, 23);
            tapButton(picker, DialogInterface.BUTTON_POSITIVE);
            tap(second.genderField);
            tapRow(((androidx.appcompat.app.AlertDialog) dialogShowing(screen.getString(app.res.StringIds2.genderFemale))).getListView(),
                    screen.getString(app.res.StringIds2.genderFemale));
            tapNext(screen);
            assertEquals(2, screen.viewPager.getCurrentItem());

            SignUp3Fragment third = (SignUp3Fragment) screen.pagerAdapter.getFragmentAt(2);
            third.streetField.setText("Seestrasse 4");
            third.cityField.setText("Zurich");
            third.zipField.setText("8002");
            tapNext(screen);
            assertEquals(3, screen.viewPager.getCurrentItem());
            tapNext(screen);

            String sent = screen.getString(app.res.StringIds2.verification_email_prefix);
            tapButton(dialogShowing(sent), DialogInterface.BUTTON_POSITIVE);
            start(screen, LoginActivity.class);

            CloudState.Account account = journey.standIns.cloud.state().findAccountByIdentity("nils@example.org");
            assertEquals("Abcdefgh12", account.secret);
            assertEquals("1991-02-23", account.profile.get("birthDate").getAsString());
            assertEquals("en", account.profile.get("preferredLanguage").getAsString());
            JsonObject address = account.profile.getAsJsonArray("address").get(0).getAsJsonObject();
            assertEquals("8002", address.get("zip").getAsString());
            assertEquals("Zurich", address.get("city").getAsString());
        }
    }

    private static void tapNext(SignUpActivity screen) {
        tap(screen.pageIndicator.findViewById(ResourceIds2.nextButton));
    }
}
