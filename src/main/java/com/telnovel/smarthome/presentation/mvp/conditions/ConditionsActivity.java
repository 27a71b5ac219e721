/*
 * Shows a conditions screen with two checkboxes that must both be ticked before the Continue
 * button responds, then calls ConditionsPresenter.login with the credentials passed in by the
 * launching activity. initContent drives setup: it reads the intent extras, binds views and
 * creates the presenter, configures the toolbar, attaches the presenter, shows an info dialog and
 * presets the checkboxes from the incoming error code. Checkbox clicks and the Continue click both
 * arrive in onClick, which either recomputes the button state or calls login. The ConditionsView
 * methods show progress, errors and success. Back and up navigation both run exitScreen, which
 * logs out or shows a message before finishing.
 */
package com.telnovel.smarthome.presentation.mvp.conditions;

import app.conditions.ConditionsPresenter;
import app.conditions.ConditionsView;

import logging.Logger2;

import app.presenter.DefaultPresenter;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.util2.CommonUtils;
import app.util2.ResourceConfig;

import com.telnovel.smarthome.presentation.framework.BaseActivity;
import com.telnovel.smarthome.presentation.mvp.login.LoginActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;

import androidx.appcompat.app.ActionBar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

public class ConditionsActivity extends BaseActivity implements ConditionsView, View.OnClickListener {

    /**
     * errorCode, userEmail and password keep their empty-string defaults unless the launching
     * intent carries them; errorCode decides the initial checkbox state in initContent, and the
     * credentials are handed to presenter.login on Continue.
     */
    public String errorCode = "";
    public String userEmail = "";
    public String password = "";
    /**
     * Stays null when the extra is absent; it is passed to presenter.logout on exit and tested in
     * showConditionsSuccess to choose between opening navigation and just finishing.
     */
    public Boolean calledFromLoginActivity;

    public Toolbar toolbar;
    public TextView titleView;
    public TextView firstInfoText;
    public TextView secondInfoText;
    public CheckBox firstCheckBox;
    public CheckBox secondCheckBox;
    public TextView continueButton;

    /**
     * Replaced by each showProgress call; setProgressVisible dismisses whichever dialog is
     * currently held.
     */
    public Dialog progressDialog;

    public ConditionsPresenter presenter;
    /**
     * Stays null until initFields runs, so showError and showConditionsSuccess depend on
     * initContent having run first.
     */
    public Logger2 logger = null;
    /**
     * Read data passed from previous activity
     */
    private void readIntentExtras() {
        // The extras bundle may be missing entirely, in which case every field keeps its default.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            if (data.containsKey("errorCode"))
                errorCode = data.getString("errorCode");
            if (data.containsKey("userEmail"))
                userEmail = data.getString("userEmail");
            if (data.containsKey("password"))
                password = data.getString("password");
            if (data.containsKey("calledFromLoginActivity"))
                calledFromLoginActivity = (Boolean) data.getSerializable("calledFromLoginActivity");
        }
    }


    /**
     * Setup toolbar layout
     */
    private void setupToolbar() {
        // The custom title TextView takes the place of the built-in title, so the default title is
        // switched off and the text goes through setActivityTitle.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            setActivityTitle(getString(StringIds2.conditionsTitle));
        }
    }


    @Override
    public void setActivityTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Creates a non-cancelable progress dialog
     */
    @Override
    public void showProgress() {
        // Non-cancelable, so the back key cannot remove it; only setProgressVisible dismisses it.
        progressDialog = ProgressDialog2.show(this);
        progressDialog.setCancelable(false);
    }


    @Override
    public void setProgressVisible(boolean visible) {
        // The isFinishing check keeps dismiss from running on a dialog whose window is being torn
        // down together with the activity.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String message) {
        logger.debug("onError: ");
        new MessageDialog(this, StringIds2.errorTitle, message, StringIds2.ok, 0, false, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
    }


    @Override
    public void initFields() {
        // The content view must be set before the findViewById calls below, otherwise they return
        // null.
        setContentView(LayoutIds.activityConditions);
        logger = Logger2.forClass(ConditionsActivity.class);
        toolbar = findViewById(ResourceIds2.toolbar);
        titleView = findViewById(ResourceIds2.toolbarTitle);
        firstInfoText = findViewById(ResourceIds2.firstInfoText);
        secondInfoText = findViewById(ResourceIds2.secondInfoText);
        firstCheckBox = findViewById(ResourceIds2.firstCheckBox);
        secondCheckBox = findViewById(ResourceIds2.secondCheckBox);
        continueButton = findViewById(ResourceIds2.continueButton);


        // Created here so initContent can pass it to attachPresenter right after this method
        // returns.
        presenter = new ConditionsPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // The back key does not simply close the screen; it goes through exitScreen so the shared
        // flag is cleared and a logout or message happens first.
        exitScreen();
    }

    /*
     * Continue with login, or update the Continue button when a checkbox is toggled.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // This branch is reached only when both boxes are ticked, because
        // updateContinueButtonState attaches this listener to the button only in that case.
        if (id == ResourceIds2.continueButton) {
            presenter.login(userEmail, password);
            // Clears the static flag shared through BaseActivity; exitScreen clears it too on the
            // back path.
            BaseActivity.conditionsShown = false;
        } else if (id == ResourceIds2.firstCheckBox || id == ResourceIds2.secondCheckBox) {
            updateContinueButtonState();
        }
    }

    /*
     * Update Continue button state.
     */
    public final void updateContinueButtonState() {
        // Example: the first box is locked ticked by the error code and the user ticks the second,
        // so both are true and the button gets this listener at full opacity; unticking either
        // drops it to 0.4 and removes the listener, so taps do nothing.
        if (secondCheckBox.isChecked() && firstCheckBox.isChecked()) {
            continueButton.setOnClickListener(this);
            continueButton.setAlpha(1f);
        } else {
            continueButton.setOnClickListener(null);
            continueButton.setAlpha((float) 0.4);
        }
    }

    /*
     * Manage actions for Exit screen.
     */
    private void exitScreen() {
        BaseActivity.conditionsShown = false;
        // With third-party login enabled, only a DefaultPresenter message is shown instead of
        // asking the presenter to log out; in both cases the activity finishes afterwards.
        if (ResourceConfig.isThirdPartyLoginEnabled())
            DefaultPresenter.getInstance().showMessage(this);
        else
            presenter.logout(calledFromLoginActivity);
        finish();
    }

    @Override
    public void showConditionsSuccess() {
        logger.debug("successfulLogin: ");
        // When launched from login, NavigationActivity starts with NEW_TASK and CLEAR_TOP and
        // finishAffinity closes this activity and the ones below it with the same affinity;
        // otherwise only this screen closes, returning to whatever launched it.
        if (calledFromLoginActivity) {
            Intent intent = new Intent(this, NavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
        } else {
            finish();
        }
    }

    /**
     * Override navigation bar button's back button click's behaviour
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves exactly like the back key.
        if (id == android.R.id.home) {
            exitScreen();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onForceLogout() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity in the task and removes the
        // activities above it instead of stacking another login screen; both extras are sent as
        // false.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("userDeletedResponse", false);
        intent.putExtra("userSignOutByOther", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void initContent() {
        // Order matters: extras must be read before errorCode is tested below, and initFields must
        // run before setupToolbar and attachPresenter because it creates the toolbar views and the
        // presenter.
        readIntentExtras();
        initFields();
        setupToolbar();
        attachPresenter(this, presenter);

        // A MessageDialog with the conditions info text is built every time the screen is set up,
        // before the user reaches the checkboxes.
        new MessageDialog(this, StringIds2.conditionsInfoTitle, getString(StringIds2.conditionsInfoMessage), StringIds2.ok, 0, false, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };

        // For "111929" the first box starts ticked and disabled so only the second is left for the
        // user; for "111930" it is the reverse; any other value leaves both unticked and enabled.
        if (errorCode.equals("111929")) {
            firstCheckBox.setChecked(true);
            secondCheckBox.setChecked(false);
            firstCheckBox.setEnabled(false);
        } else if (errorCode.equals("111930")) {
            firstCheckBox.setChecked(false);
            secondCheckBox.setChecked(true);
            secondCheckBox.setEnabled(false);
        } else {
            firstCheckBox.setChecked(false);
            secondCheckBox.setChecked(false);
        }

        // The URLs are chosen by the device language code; the second text gets two linkify calls,
        // so both the terms-of-service and the privacy-policy phrases become links in it.
        CommonUtils.linkifyText(firstInfoText, getString(StringIds2.termsOfService), ResourceConfig.getTermsOfServiceUrl(Locale.getDefault().getLanguage()));
        CommonUtils.linkifyText(secondInfoText, getString(StringIds2.termsOfService), ResourceConfig.getTermsOfServiceUrl(Locale.getDefault().getLanguage()));
        CommonUtils.linkifyText(secondInfoText, getString(StringIds2.privacyPolicy), ResourceConfig.getPrivacyPolicyUrl(Locale.getDefault().getLanguage()));

        // Applies the same rule as updateContinueButtonState once for the preset checkboxes, e.g.
        // both unticked gives no listener and alpha 0.4.
        continueButton.setOnClickListener(secondCheckBox.isChecked() && firstCheckBox.isChecked() ? this : null);
        continueButton.setAlpha(secondCheckBox.isChecked() && firstCheckBox.isChecked() ? (float) 1 : (float) 0.4);

        // Checkbox clicks go to onClick, which reruns updateContinueButtonState; a disabled,
        // locked box receives no clicks.
        firstCheckBox.setOnClickListener(this);
        secondCheckBox.setOnClickListener(this);
    }
}
