/*
 * Runs the sign-in screen: email and password fields, a cloud server picker, password reset,
 * sign-up and support contact. initContent reads intent flags, binds views through initFields,
 * attaches the LoginPresenter, works out the current cloud URL and prepares the validation
 * dialogs. Taps arrive in onClick and are routed by view id. attemptLogin validates input before
 * calling the presenter, whose callbacks report back (onLoginSuccess, onUrlChanged,
 * onPasswordResetResult, showError). Typed credentials are copied to savedEmail and savedPassword
 * in onStop and restored in onResume. showProgress blocks all window touches until
 * setProgressVisible lifts the block.
 */
package com.telnovel.smarthome.presentation.mvp.login;

import app.DeviceCacheManager;
import app.cloud2.CloudUrlProvider;
import app.presenter.LoginPresenter;
import app.presenter.LoginView;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.CommonUtils;
import app.util2.ResourceConfig;

import sortablelist.FunctionalList;

import collections.CollectionFactory;

import logging.Logger2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.signUp.SignUpActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.ArrayList;

public class LoginActivity extends DefaultLoginActivity implements LoginView, View.OnFocusChangeListener, View.OnClickListener {
    public final Logger2 logger14 = Logger2.forClass(getClass());

    public LoginPresenter presenter19;
    public EditText emailField;
    public EditText passwordField;
    public TextView cloudUrlLink;
    public ImageView cloudIcon;
    public View rootContainer;
    public FrameLayout progressOverlay;
    public View loginButton;
    public TextView signUpLink;
    public TextView contactLink;
    /**
     * Empty until the first onStop. onResume refills the fields only when either saved value is
     * non-empty.
     */
    public String savedEmail = "";
    public String savedPassword = "";
    public MessageDialog invalidEmailDialog;
    public MessageDialog emptyEmailDialog;
    public MessageDialog emptyPasswordDialog;
    /**
     * Set in initContent. addCloudItem and updateLogoVisibility read it for strings and dp
     * conversion.
     */
    public Context appContext;
    /**
     * Filled by showCloudPicker. Positions in the list dialog index straight into it.
     */
    public FunctionalList<CloudUrlProvider.ProviderEntry> cloudItems;
    /**
     * Holds the tracker's stored REST URL when it is non-null and non-empty, otherwise
     * ResourceConfig.getRestUrl(). It is compared with provider names to mark the selected cloud.
     */
    public String currentCloud;
    public CloudUrlProvider cloudRepository;
    /**
     * Set by readIntentExtras; these flags stay null only when there is no intent.
     */
    public Boolean userDeletedResponse;
    public Boolean signedOutByOther;


    @Override
    public void onResume() {
        super.onResume();
        // Both fields are cleared first and refilled below only if onStop saved something.
        if (emailField != null) {
            emailField.setText("");
        }
        if (passwordField != null) {
            passwordField.setText("");
        }
        // The launching intent is reused, so its error is removed once shown.
        String autoLoginError = getIntent().getStringExtra("autoLoginError");
        if (autoLoginError != null) {
            getIntent().removeExtra("autoLoginError");
            MessageDialog.show(this, autoLoginError);
        }
        if (!savedEmail.equals("") || !savedPassword.equals("")) {
            emailField.setText(savedEmail);
            moveCursorToEnd(emailField);
            passwordField.setText(savedPassword);
            moveCursorToEnd(passwordField);
        }
    }

    @Override
    public void onStop() {
        // Captures the typed text so that onResume can put it back.
        super.onStop();
        savedEmail = emailField.getText().toString();
        savedPassword = passwordField.getText().toString();

    }

    @Override
    public void initFields() {

        // The layout must be set before the findViewById calls below.
        setContentView(LayoutIds.activityLogin);

        emailField = findViewById(ResourceIds2.emailInput);
        passwordField = findViewById(ResourceIds2.passwordInput);
        // cloudUrlLink is bound to the forgot-password view; onClick sends its taps to
        // showCloudUrlDialog, the password-reset input.
        cloudUrlLink = findViewById(ResourceIds2.forgotPasswordLink);
        cloudIcon = findViewById(ResourceIds2.cloudIcon);
        rootContainer = findViewById(ResourceIds2.rootContainer);
        progressOverlay = findViewById(ResourceIds2.progressOverlay);
        loginButton = findViewById(ResourceIds2.loginButton);
        signUpLink = findViewById(ResourceIds2.signUpLink);
        contactLink = findViewById(ResourceIds2.contactLink);

        presenter19 = new LoginPresenter(this);


        cloudRepository = new CloudUrlProvider(this);
        // All five clickable views share this activity as their listener and are told apart in
        // onClick by id.
        loginButton.setOnClickListener(this);
        cloudUrlLink.setOnClickListener(this);
        signUpLink.setOnClickListener(this);
        contactLink.setOnClickListener(this);
        cloudIcon.setOnClickListener(this);


    }

    @Override
    public void initContent() {
        // Order matters. Extras are read before the info dialogs below check them, and views are
        // bound before they are configured. appContext is also set before the layout listener can
        // call updateLogoVisibility.
        readIntentExtras();
        initFields();
        appContext = getApplicationContext();
        tag = LoginActivity.class.getSimpleName();

        attachPresenter(this, presenter19);

        // Password inputs otherwise render in monospace; the default typeface keeps the hint and
        // text in the regular font.
        passwordField.setTypeface(Typeface.DEFAULT);
        passwordField.setHint(StringIds2.passwordHint);

        currentCloud = tracker.getCloudRestUrl() != null && !tracker.getCloudRestUrl().equals("")
                ? tracker.getCloudRestUrl() : ResourceConfig.getRestUrl();

        // With cloud changing enabled, the icon shows only when the provider whose name equals
        // currentCloud is not the default. If no provider matches, the icon keeps its layout
        // visibility.
        if (ResourceConfig.isChangeCloudUrlEnabled()) {
            FunctionalList<CloudUrlProvider.ProviderEntry> list = cloudRepository.loadProviders();
            for (CloudUrlProvider.ProviderEntry item : list) {
                if (item.getName().equals(currentCloud)) {
                    cloudIcon.setVisibility(item.isDefault() ? View.GONE : View.VISIBLE);
                }
            }
        } else {
            cloudIcon.setVisibility(View.GONE);
        }

        // Runs on every layout pass, so the sign-up link hides and reappears as the keyboard opens
        // and closes.
        rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(this::updateLogoVisibility);

        // Both messages appear one after the other if the intent set both flags.
        if (userDeletedResponse != null && userDeletedResponse) {
            MessageDialog.show(this, StringIds2.infoTitle,
                    getString(StringIds2.userDeletedMessage), false);
        }
        if (signedOutByOther != null && signedOutByOther) {
            MessageDialog.show(this, StringIds2.infoTitle,
                    getString(StringIds2.signedOutByOtherMessage), false);
        }

        // The dialogs must exist before the focus listener is attached, since onFocusChange shows
        // them.
        createDialogs();

        emailField.setOnFocusChangeListener(this);

    }

    /**
     * Each dialog is built and hidden right away. attemptLogin and onFocusChange later use them
     * through showDialog and isShowingDialog. None can be cancelled, and the two email dialogs
     * return focus to the email field on OK.
     */
    private void createDialogs() {
        invalidEmailDialog = new MessageDialog(this, StringIds2.errorTitle, getResources().getString(StringIds2.invalidEmailMessage), false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                emailField.requestFocus();
                return true;
            }
        };
        invalidEmailDialog.setDialogCancelable(false);
        invalidEmailDialog.dismissDialog();

        emptyEmailDialog = new MessageDialog(this, StringIds2.errorTitle, getResources().getString(StringIds2.emptyEmailMessage), false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                emailField.requestFocus();
                return true;
            }
        };
        emptyEmailDialog.setDialogCancelable(false);
        emptyEmailDialog.dismissDialog();

        emptyPasswordDialog = new MessageDialog(this, StringIds2.errorTitle, getResources().getString(StringIds2.emptyPasswordMessage), false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
        emptyPasswordDialog.setDialogCancelable(false);
        emptyPasswordDialog.dismissDialog();
    }


    /**
     * Missing extras default to false, so both flags are non-null whenever an intent exists.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            userDeletedResponse = intent.getBooleanExtra("userDeletedResponse", false);
            signedOutByOther = intent.getBooleanExtra("userSignOutByOther", false);
        }
    }

    @Override
    public void setActivityTitle(String arg) {

    }

    /**
     * Fades the overlay in over 200 ms. FLAG_NOT_TOUCHABLE on the window stops every view from
     * taking touches until setProgressVisible clears it.
     */
    @Override
    public void showProgress() {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(200);
        progressOverlay.setAnimation(anim);
        progressOverlay.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Reloads providers and recomputes currentCloud each time it opens, so the checkmark reflects
     * the latest choice. Rows are built in cloudItems order, which lets onItemClick read the name,
     * SSL URL, provider code and tag at the clicked position. Picking the current cloud only
     * informs the user. Picking another asks for confirmation, and only OK calls
     * presenter19.changeCloudUrl with those values.
     */
    public final void showCloudPicker() {
        cloudItems = new CollectionFactory<>();
        cloudItems = cloudRepository.loadProviders();
        FunctionalList<ListDialog.ListItem> items = new CollectionFactory<>();
        currentCloud = tracker.getCloudRestUrl() != null && !tracker.getCloudRestUrl().equals("")
                ? tracker.getCloudRestUrl() : ResourceConfig.getRestUrl();
        cloudItems.forEach(item -> addCloudItem(items, item));

        new ListDialog<ListDialog.ListItem>(this, StringIds2.chooseCloudTitle, items) {
            @Override
            public void onItemClick(DialogInterface dialog, int position) {
                final String name = cloudItems.get(position).getName();
                final String url = cloudItems.get(position).getSslUrl();
                final String providerCode = cloudItems.get(position).getProviderCode();
                final String providerTag = cloudItems.get(position).getProviderTag();

                if (name.equals(currentCloud)) {
                    MessageDialog cloudUrlDialog = new MessageDialog(LoginActivity.this, StringIds2.infoTitle,
                            StringIds2.cloudAlreadySelectedMessage, StringIds2.okButton, -1, false) {
                        @Override
                        public boolean onPositiveClick(DialogInterface dialog) {
                            return true;
                        }
                    };

                    cloudUrlDialog.setDialogCancelableOnTouchOutside(false);
                } else {
                    MessageDialog cloudUrlDialog = new MessageDialog(LoginActivity.this, StringIds2.infoTitle,
                            StringIds2.changeCloudMessage, StringIds2.confirmButton, StringIds2.cancelButton, true) {
                        @Override
                        public void onNegativeClick(DialogInterface dialog) {

                        }

                        @Override
                        public boolean onPositiveClick(DialogInterface dialog) {
                            presenter19.changeCloudUrl(false, name, url, providerCode, providerTag);
                            return true;
                        }
                    };
                    // Neither back nor an outside touch closes this confirmation, so the user must
                    // pick a button.
                    cloudUrlDialog.setDialogCancelable(false);
                    cloudUrlDialog.setDialogCancelableOnTouchOutside(false);
                }
            }

            @Override
            public void onPositiveClick(int position) {

            }
        };
    }

    public final void openSignUp() {
        Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
        startActivity(intent);
    }

    /**
     * Puts the caret after the last character, e.g. at index 5 for a five-character text.
     */
    public final void moveCursorToEnd(EditText field) {
        field.setSelection(field.getText().length());
    }

    /**
     * Shows the invalid-email dialog itself on failure, so callers only need to stop.
     */
    public final boolean validateEmail(String email) {
        if (CommonUtils.isEmailValid(email)) {
            return true;
        }
        invalidEmailDialog.showDialog();
        return false;
    }

    @Override
    public void onLoginSuccess() {
        logger14.debug("successfulLogin: ");

        // finish runs before the navigation screen starts. With CLEAR_TOP and NEW_TASK, the login
        // screen is not left behind it.
        finish();

        Intent intent = new Intent(this, NavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onUrlChanged(boolean changed) {
        logger14.debug("cloudUrlChanged: " + changed);
        // Only a failed change is reported; success shows nothing here.
        if (!changed) {
            MessageDialog.show(this, StringIds2.infoTitle, getString(StringIds2.connectionErrorMessage));
        }
    }

    @Override
    public void onPasswordResetResult(boolean ok) {
        MessageDialog.show(this, getString(ok ? StringIds2.resetPasswordSuccess : StringIds2.resetPasswordFailure));
    }



    /**
     * The label is the provider name, plus the localized default label in parentheses for the
     * default provider. The provider whose name equals currentCloud gets selectedIcon, and every
     * other provider gets -1. Example: a default provider named EU is listed as EU followed by the
     * default label in parentheses.
     */
    public final void addCloudItem(FunctionalList<ListDialog.ListItem> items, CloudUrlProvider.ProviderEntry it) {
        items.add(new ListDialog.ListItem(it.getName()
                .concat(it.isDefault() ? " (" + appContext.getString(StringIds2.defaultLabel) + ")" : ""),
                it.getName().equals(currentCloud) ? ResourceIds.selectedIcon : -1,
                true));
    }

    public final void updateLogoVisibility() {
        // The root view height minus this container's height approximates the space the soft
        // keyboard takes. Example: root 2000 px and container 1300 px differ by 700 px. At 3 px
        // per dp the threshold is 600 px, so the sign-up link hides.
        int heightDiff = rootContainer.getRootView().getHeight() - rootContainer.getHeight();
        if (heightDiff > CommonUtils.dpToPx(this.appContext, 200)) { // if more than 200 dp, it is probably a keyboard...
            signUpLink.setVisibility(View.GONE);
        } else {
            signUpLink.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in order: empty email, empty password, then email format. The first failure shows
     * one dialog and stops. Only valid input is cached in DeviceCacheManager and sent to
     * presenter19.login, after which the keyboard is hidden. Raw text is used here, while the
     * reset path strips whitespace and lowercases.
     */
    public final void attemptLogin() {
        if (emailField.getText().toString().isEmpty()) {
            emptyEmailDialog.showDialog();
            return;
        } else if (passwordField.getText().toString().isEmpty()) {
            emptyPasswordDialog.showDialog();
            return;
        }
        if (validateEmail(emailField.getText().toString())) {
            DeviceCacheManager.getInstance().setAddressAndName(emailField.getText().toString(), passwordField.getText().toString());
            presenter19.login(emailField.getText().toString(), passwordField.getText().toString(), false);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(loginButton.getWindowToken(), 0);
        }
    }

    /**
     * Prefilled with the current email. Invalid input shows the invalid-email dialog and returns
     * false without calling the presenter. Valid input is stripped of whitespace and lowercased
     * before forgotPassword.
     */
    public final void showCloudUrlDialog() {
        new InputDialog(this, StringIds2.resetPasswordTitle, StringIds2.resetPasswordHint, emailField.getText().toString(), StringIds2.resetPasswordButton) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog, String input) {
                if (validateEmail(input)) {
                    presenter19.forgotPassword(CommonUtils.removeWhitespace(input).toLowerCase(), LoginActivity.this.getString(StringIds2.resetPasswordParam));
                    return true;
                }
                return false;
            }
        };
    }

    public final void showContactDialog() {
        // Only the value part of each row is coloured. The email text is label + ': ' + address,
        // so its span starts at label length + 1, the space after the colon; a five-letter label
        // starts it at 6.
        SpannableString emailSpan = new SpannableString(getString(StringIds2.emailLabel) + ": " + ResourceConfig.getSupportEmail());
        emailSpan.setSpan(new ForegroundColorSpan(getColor(ColorIds.highlightColor)), getString(StringIds2.emailLabel).length() + 1,
                emailSpan.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The phone text has no colon, so its span starts right at the label length, which is
        // again the separating space.
        SpannableString phoneSpan = new SpannableString(getString(StringIds2.phoneLabel) + " " + ResourceConfig.getSupportPhoneNumber());
        phoneSpan.setSpan(new ForegroundColorSpan(getColor(ColorIds.highlightColor)), getString(StringIds2.phoneLabel).length(),
                phoneSpan.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Phone is added first and email second to match positions 0 and 1 in onItemClick.
        ArrayList<ListDialog.ListItem> items = new ArrayList<>();
        items.add(new ListDialog.ListItem(phoneSpan));
        items.add(new ListDialog.ListItem(emailSpan));

        new ListDialog<ListDialog.ListItem>(this, StringIds2.contactTitle, items) {
            @Override
            public void onItemClick(DialogInterface dialog, int position) {
                switch (position) {
                    case (0):
                        Intent callSupport = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + ResourceConfig.getSupportPhoneNumber()));
                        LoginActivity.this.startActivity(callSupport);
                        break;
                    case (1):
                        Intent sendSupportByMail = new Intent(Intent.ACTION_SENDTO
                                , Uri.parse("mailto:" + ResourceConfig.getSupportEmail()));
                        // startActivity throws ActivityNotFoundException when nothing handles the
                        // intent; here that is only logged.
                        try {
                            LoginActivity.this.startActivity(Intent.createChooser(sendSupportByMail, "Send email..")
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } catch (ActivityNotFoundException ex) {
                            logger14.error("Email application is not found");
                        }
                }
            }

            @Override
            public void onPositiveClick(int position) {

            }
        };
    }

    /**
     * Whatever arg is, this fades the overlay out over 200 ms, hides it and clears the touch block
     * set by showProgress.
     */
    @Override
    public void setProgressVisible(boolean arg) {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(200);
        progressOverlay.setAnimation(anim);
        progressOverlay.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void showError(String arg) {
        new MessageDialog(this, StringIds2.errorTitle, arg, StringIds2.okButton, 0, false, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
    }

    /**
     * Back never closes the screen directly; the inherited fatal-error dialog is shown instead.
     */
    @Override
    public void onBackPressed() {
        showFatalErrorDialog();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by id, so each clickable view needs a distinct id.
        if (view.getId() == loginButton.getId()) {
            attemptLogin();
        } else if (view.getId() == cloudUrlLink.getId()) {
            showCloudUrlDialog();
        } else if (view.getId() == signUpLink.getId()) {
            openSignUp();
        } else if (view.getId() == contactLink.getId()) {
            showContactDialog();
        } else if (view.getId() == cloudIcon.getId()) {
            showCloudPicker();
        }

    }

    /**
     * Validates the email when it loses focus. An empty field shows the empty-email dialog, and a
     * non-empty invalid one shows the invalid-email dialog. The isShowingDialog checks stop
     * dialogs from stacking when focus changes repeatedly.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view.getId() == ResourceIds2.emailInput) {
            if (!hasFocus) {
                EditText textField = (EditText) view;
                if (textField.getText().toString().isEmpty() && !emptyEmailDialog.isShowingDialog()) {
                    emptyEmailDialog.showDialog();
                } else if (!CommonUtils.isEmailValid(textField.getText().toString()) && !invalidEmailDialog.isShowingDialog() && !emptyEmailDialog.isShowingDialog()) {
                    invalidEmailDialog.showDialog();
                }
            }
        }
    }
}
