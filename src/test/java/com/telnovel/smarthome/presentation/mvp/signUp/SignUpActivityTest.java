/*
 * Runs the whole sign-up from a LoginActivity built directly. Each step's fragment is taken from
 * the pager adapter, its fields are filled, and tapNext moves on. tapLink checks that a link span
 * in step one opens a chooser and returns the page it offers. The end state is read from the
 * account CloudState stores under the new identity.
 */
package com.telnovel.smarthome.presentation.mvp.signUp;

import static org.junit.Assert.assertEquals;
import static standin.AccountScreens.dialogShowing;
import static standin.AccountScreens.tap;
import static standin.AccountScreens.tapButton;
import static standin.UserJourney.await;
import static standin.UserJourney.start;
import static standin.UserJourney.tapRow;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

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
 * A new user signs up from the login screen's sign-up link, in the sign-up screen's steps
 * (e-mail and password, names with a birth date from the picker, address, customer), each moved
 * on by the screen's Next button; the links under step one's boxes open the terms and the privacy
 * policy; the cloud holds the new account with that birth date and postal code, and the screen
 * ends at the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Test(timeout = 120000)
    public void aNewUserSignsUpFromTheLoginScreensLink() throws Exception {
        try (UserJourney journey = new UserJourney()) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            tap(login.signUpLink);
            SignUpActivity screen = start(login, SignUpActivity.class);
            // The steps are filled only after DeviceCacheManager holds a country list.
            await("the countries", () -> !app.DeviceCacheManager.getInstance().getCountryList().isEmpty());

            SignUp1Fragment first = (SignUp1Fragment) screen.pagerAdapter.getFragmentAt(0);
            first.emailField.setText("nils@example.org");
            first.passwordField.setText("Abcdefgh12");
            first.confirmPasswordField.setText("Abcdefgh12");
            // Both terms boxes are ticked; the links in the texts below them are tapped, and each
            // chooser must offer the matching English page.
            tap(first.firstTermsCheckBox);
            tap(first.secondTermsCheckBox);
            assertEquals(screen.getString(app.res.R.string.terms_of_service_url_en), tapLink(screen, first.upperLinkText, "Terms of service"));
            assertEquals(screen.getString(app.res.R.string.privacy_policy_url_en), tapLink(screen, first.lowerLinkText, "Privacy policy"));
            tapNext(screen);
            // The move to step two is awaited, while the later steps are checked right after Next.
            await("step two", () -> screen.viewPager.getCurrentItem() == 1);

            SignUp2Fragment second = (SignUp2Fragment) screen.pagerAdapter.getFragmentAt(1);
            second.firstNameField.setText("Nils");
            second.lastNameField.setText("Ek");
            tap(second.birthdayField);
            await("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months count from zero, so month 1 is February, the second month of the
            // birth date checked at the end.
            picker.updateDate(1991, 1, 23);
            tapButton(picker, DialogInterface.BUTTON_POSITIVE);
            tap(second.genderField);
            // The gender dialog is found by the female entry's text, and that entry is tapped.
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
            // The fourth Next, on the customer step, submits the sign-up; a dialog holding the
            // verification e-mail text is confirmed, and the login screen follows.
            tapNext(screen);

            String sent = screen.getString(app.res.StringIds2.verification_email_prefix);
            tapButton(dialogShowing(sent), DialogInterface.BUTTON_POSITIVE);
            start(screen, LoginActivity.class);

            // The password is stored as typed. The profile carries the picked birth date, English
            // as preferred language, and the postal code and city of its first address.
            CloudState.Account account = journey.standIns.cloud.state().findAccountByIdentity("nils@example.org");
            assertEquals("Abcdefgh12", account.secret);
            assertEquals("1991-02-23", account.profile.get("birthDate").getAsString());
            assertEquals("en", account.profile.get("preferredLanguage").getAsString());
            JsonObject address = account.profile.getAsJsonArray("address").get(0).getAsJsonObject();
            assertEquals("8002", address.get("zip").getAsString());
            assertEquals("Zurich", address.get("city").getAsString());
        }
    }

    /** Taps the given words of a shown text where they are a link; returns the page the chooser it opens offers. */
    private static String tapLink(SignUpActivity screen, TextView text, String words) {
        int at = text.getText().toString().indexOf(words);
        if (!text.isShown() || at < 0) throw new AssertionError("no " + words + " shown in " + text.getText());
        // The span is looked up at the middle of the words, for example 8 characters in for the 16
        // characters of Terms of service, so any span covering that point counts; the first one
        // found is clicked.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(at + words.length() / 2, at + words.length() / 2, ClickableSpan.class);
        if (links.length == 0) throw new AssertionError(words + " is no link in " + text.getText());
        links[0].onClick(text);
        // The chooser wraps the real intent in EXTRA_INTENT, and that intent's data string is the
        // page; the method fails when the words are not shown, carry no link, or nothing is
        // started.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        if (chooser == null) throw new AssertionError("a tap on " + words + " opened nothing");
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
    }

    private static void tapNext(SignUpActivity screen) {
        // The Next button sits inside the page indicator view, not in the step fragments.
        tap(screen.pageIndicator.findViewById(ResourceIds2.nextButton));
    }
}
