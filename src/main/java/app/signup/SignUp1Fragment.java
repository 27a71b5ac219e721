/*
 * First sign-up page: it collects email, password with confirmation and two terms checkboxes, and
 * offers links that open the terms and privacy pages through an app chooser. initView first wires
 * the views in initFields and then builds the two email dialogs in setupDialogs. onFocusChange and
 * emailValid then use those dialogs. onNext runs five checks in a fixed order and stops at the
 * first one that fails, each failing check showing its own message. Only when all pass does it
 * copy the values into the host's User and ask the host for verification with the user name.
 */
package app.signup;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.model2.User;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.widgets.RectanglePageIndicator;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import logging.Logger2;

import java.util.Locale;

import app.util2.ResourceConfig;
import app.util2.CommonUtils;

public class SignUp1Fragment extends SignUpBaseFragment implements View.OnFocusChangeListener {

    public final Logger2 logger = Logger2.forClass(SignUp1Fragment.class);

    public EditText emailField;
    public EditText passwordField;
    public EditText confirmPasswordField;
    public RelativeLayout termsLayout;
    public CheckBox firstTermsCheckBox;
    public CheckBox secondTermsCheckBox;
    public LinearLayout optionsLayout;
    public TextView upperLinkText;
    public TextView lowerLinkText;
    public User registrationStore;
    /**
     * Carries the invalid-email message. emailValid and onFocusChange show it for a malformed
     * address, and its positive button puts focus back on the email field.
     */
    public MessageDialog passwordMismatchDialog;
    /**
     * Carries the empty-email message and is shown when the email field loses focus while empty.
     */
    public MessageDialog emailInvalidDialog;
    public RectanglePageIndicator pageIndicator;

    public SignUp1Fragment() {
        super("SignUp1Fragment");
    }

    public static SignUp1Fragment newInstance() {
        return new SignUp1Fragment();
    }

    public final void navigateToTermsPage() {

        // The URL is looked up by the device's ISO language code, such as "de". When the lookup
        // returns an empty string, nothing is opened.
        String termsOfServiceUrl = ResourceConfig.getTermsOfServiceUrl(Locale.getDefault().getLanguage());
        if (!termsOfServiceUrl.isEmpty()) {
            Intent termsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(termsOfServiceUrl));
            // The chooser lets the user pick which app handles the ACTION_VIEW link; chooserTitle
            // is its title.
            startActivity(Intent.createChooser(termsIntent, getString(StringIds2.chooserTitle)));
        }
    }

    public final void navigateToPrivacyPage() {
        String privacyPolicyUrl = ResourceConfig.getPrivacyPolicyUrl(Locale.getDefault().getLanguage());
        if (!privacyPolicyUrl.isEmpty()) {
            Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl));
            startActivity(Intent.createChooser(privacyIntent, getString(StringIds2.chooserTitle)));
        }
    }

    /**
     * The email is stored both as email and as user name. The user name is what onNext passes to
     * verification and what SignUp3Fragment later stores as the email contact.
     */
    public final void saveFields() {

        registrationStore.setEmail(emailField.getText().toString());
        registrationStore.setUserName(emailField.getText().toString());
        registrationStore.setPhoneNumber(passwordField.getText().toString());
    }

    @Override
    public void onNext() {

        // The && chain short-circuits, so the checks run left to right and only the first failure
        // shows a dialog. For example, an empty password stops at allFieldsFilled and the email
        // format is never checked. Nothing is saved unless all five pass.
        if (allFieldsFilled() && emailValid() &&
                passwordValid() && passwordsMatch() && termsAccepted()) {

            saveFields();
            listener.goToVerification(registrationStore.getUserName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.signUp1Layout, container, false);
    }

    @Override
    public void initFields() {

        // The User comes from the host, and the other sign-up pages read it through getStore as
        // well.
        registrationStore = listener.getStore();


        this.emailField = getView().findViewById(ResourceIds2.emailEdit);
        // Leaving the email field triggers the checks in onFocusChange.
        this.emailField.setOnFocusChangeListener(this);
        this.passwordField = getView().findViewById(ResourceIds2.passwordEdit);
        this.passwordField.setHint(StringIds2.passwordHint);
        this.confirmPasswordField = getView().findViewById(ResourceIds2.confirmPasswordEdit);
        this.confirmPasswordField.setHint(StringIds2.confirmPasswordHint);
        this.termsLayout = getView().findViewById(ResourceIds2.termsLayout);
        this.firstTermsCheckBox = getView().findViewById(ResourceIds2.firstTermsCheckBox);
        this.secondTermsCheckBox = getView().findViewById(ResourceIds2.secondTermsCheckBox);
        this.optionsLayout = getView().findViewById(ResourceIds2.optionsLayout);

        this.upperLinkText = getView().findViewById(ResourceIds2.upperLinkText);
        // CommonUtils builds a spannable text with two clickable parts that call back into this
        // fragment; linkFormatArg fills the template.
        this.upperLinkText.setText(CommonUtils.buildClickableText(getContext(),
                        StringIds2.upperLinkTemplate,
                        view -> onUpperPrivacyClick(view),
                        view -> onUpperTermsClick(view),
                        StringIds2.linkFormatArg),
                TextView.BufferType.SPANNABLE);
        // Clickable spans only react to taps when a LinkMovementMethod is set; without it the
        // links would show but do nothing.
        this.upperLinkText.setMovementMethod(LinkMovementMethod.getInstance());
        this.upperLinkText.setSingleLine(false);
        this.upperLinkText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        this.lowerLinkText = getView().findViewById(ResourceIds2.lowerLinkText);
        // The lower template takes an extra format argument, lowerLinkFormatArg, ahead of
        // linkFormatArg.
        this.lowerLinkText.setText(CommonUtils.buildClickableText(getContext(),
                        StringIds2.lowerLinkTemplate,
                        view -> onLowerPrivacyClick(view),
                        view -> onLowerTermsClick(view),
                        StringIds2.lowerLinkFormatArg,
                        StringIds2.linkFormatArg),
                TextView.BufferType.SPANNABLE);
        this.lowerLinkText.setSingleLine(false);
        this.lowerLinkText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.lowerLinkText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initView() {

        initFields();
        // setupDialogs comes after initFields and before any validation, because emailValid and
        // onFocusChange use the dialogs it creates.
        setupDialogs();
        if (getActivity() != null && pageIndicator != null) {
            pageIndicator = getActivity().findViewById(ResourceIds2.pageIndicator);
            pageIndicator.setButtonText(StringIds2.signUp1ButtonText);
        }
    }

    public final boolean allFieldsFilled() {

        // Only presence is checked here. TextUtils.isEmpty counts a single space as filled, so
        // format is left to the later checks.
        if (!TextUtils.isEmpty(passwordField.getText().toString()) &&
                !TextUtils.isEmpty(confirmPasswordField.getText().toString()) &&
                !TextUtils.isEmpty(emailField.getText().toString())) {
            logger.verbose("isAllFieldsContainingText: YES");

            return true;
        } else {

            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.allFieldsRequired));
            logger.verbose("isAllFieldsContainingText: NO");

            return false;
        }
    }

    public final void setupDialogs() {

        // The anonymous override returns true from the positive button after moving focus back to
        // the email field. Both dialogs follow the same pattern and are rebuilt on each
        // setupDialogs call.
        passwordMismatchDialog = new MessageDialog(getActivity(), StringIds2.dialogTitle, getActivity().getResources().getString(StringIds2.invalidEmailMessage), false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                emailField.requestFocus();
                return true;
            }
        };

        passwordMismatchDialog.setDialogCancelable(false);
        passwordMismatchDialog.dismissDialog();

        emailInvalidDialog = new MessageDialog(getActivity(), StringIds2.dialogTitle, getActivity().getResources().getString(StringIds2.emptyEmailMessage), false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                emailField.requestFocus();
                return true;
            }
        };

        emailInvalidDialog.setDialogCancelable(false);
        emailInvalidDialog.dismissDialog();
    }

    public final boolean emailValid() {

        // The format rules live in CommonUtils.isEmailValid. On failure, passwordMismatchDialog is
        // shown, since it holds the invalid-email text.
        if (CommonUtils.isEmailValid(emailField.getText().toString())) {

            return true;
        } else {

            passwordMismatchDialog.showDialog();
            return false;
        }
    }

    public final boolean passwordValid() {

        // at least one uppercase letter, one lowercase letter, one digit
        // and at least 10 characters

        String PASSWORD_PATTERN = "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9]).{10,}$";

        // String.matches needs the whole text to match. For example, "Abcdefghi1" (10 characters,
        // with an uppercase letter, a lowercase letter and a digit) passes. "abcdefghi1" fails the
        // uppercase lookahead, and "Abcdefgh1" has only 9 characters.
        if (passwordField.getText().toString().matches(PASSWORD_PATTERN)) {
            logger.verbose("isPasswordValid: YES");

            return true;
        } else {

            logger.verbose("isPasswordValid: NO");
            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.invalidPassword));
            return false;
        }
    }

    private boolean passwordsMatch() {

        // The comparison is exact and case-sensitive. It runs after passwordValid, so only the
        // first password field has been checked against the pattern.
        if (confirmPasswordField.getText().toString().equals(passwordField.getText().toString())) {

            logger.verbose("isConfirmationPasswordCorrect: YES");
            return true;
        } else {

            logger.verbose("isConfirmationPasswordCorrect: NO");
            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.passwordsDoNotMatch));
            return false;
        }
    }

    public final boolean termsAccepted() {

        // Both boxes must be ticked; one alone shows termsNotAccepted.
        if (firstTermsCheckBox.isChecked() && secondTermsCheckBox.isChecked()) {

            logger.debug("isTermsChecked: TRUE");
            return true;
        } else {

            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.termsNotAccepted));
            logger.debug("isTermsChecked: FALSE");
            return false;
        }
    }

    /**
     * Each of the four link callbacks opens one of the two pages, and the upper and lower texts
     * share the same two targets.
     */
    private void onUpperPrivacyClick(View v) {
        navigateToTermsPage();
    }


    private void onUpperTermsClick(View v) {
        navigateToPrivacyPage();
    }


    private void onLowerPrivacyClick(View v) {
        navigateToTermsPage();
    }


    private void onLowerTermsClick(View v) {
        navigateToPrivacyPage();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Only the email field is handled, and only when it loses focus.
        if (v.getId() == ResourceIds2.emailEdit) {

            if (!hasFocus) {

                EditText editText = (EditText) v;

                // An empty field shows emailInvalidDialog, while a non-empty but malformed address
                // shows passwordMismatchDialog. The isShowingDialog checks keep a second dialog
                // from opening over one already showing.
                if (editText.getText().toString().isEmpty() && !emailInvalidDialog.isShowingDialog()) {

                    emailInvalidDialog.showDialog();
                } else if (!CommonUtils.isEmailValid(editText.getText().toString()) && !passwordMismatchDialog.isShowingDialog() && !emailInvalidDialog.isShowingDialog()) {

                    passwordMismatchDialog.showDialog();
                }
            }
        }
    }
}
