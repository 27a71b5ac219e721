package com.telnovel.smarthome.presentation.mvp.signUp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.AccountApp.await;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import app.res.StringIds2;
import app.signup.SignUp1Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AccountApp;

/**
 * Job 11's first step on the screen itself: the form refuses an invalid e-mail and passwords that
 * do not match, each with its message; a valid form has the e-mail checked by the cloud and moves
 * on to the second step.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private AccountApp app;

    @Before
    public void setUp() throws Exception {
        app = new AccountApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private static String lastMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    @Test
    public void stepOneChecksTheFormThenTheEmailInTheCloud() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SignUp1Fragment page = (SignUp1Fragment) activity.pagerAdapter.getFragmentAt(0);
        page.emailField.setText("nils@");
        page.passwordField.setText("Abcdefgh12");
        page.confirmPasswordField.setText("Abcdefgh12");
        page.firstTermsCheckBox.setChecked(true);
        page.secondTermsCheckBox.setChecked(true);

        page.onNext();
        assertEquals(activity.getString(StringIds2.invalidEmailMessage), lastMessage());

        page.emailField.setText("nils@example.org");
        page.confirmPasswordField.setText("Abcdefgh13");
        page.onNext();
        assertEquals(activity.getString(StringIds2.passwordsDoNotMatch), lastMessage());
        assertEquals(0, activity.viewPager.getCurrentItem());

        page.confirmPasswordField.setText("Abcdefgh12");
        page.onNext();
        await(() -> activity.viewPager.getCurrentItem() == 1);
        assertEquals("nils@example.org", activity.getStore().getUserName());
    }
}
