/*
 * Hosts the privacy settings screen and acts as the view for the privacy presenter. A menu
 * fragment sits in the main container. Terms and privacy items open web pages, and the two option
 * items show an AdvancedOptionsFragment with index 0 or 1 and set the toolbar title. On phones the
 * option screen replaces the menu on a back stack; on tablets it fills the detail container beside
 * the menu. The presenter is created in initContent and passed to the fragments through
 * getPresenter, and its results come back as dialogs or as a return to login.
 */
package com.telnovel.smarthome.presentation.mvp.userAdvancedOptions;

import app.presenter2.BaseGatewayActivity;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.res.StringIds;
import app.util2.ResourceConfig;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.mvp.login.LoginActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import androidx.appcompat.app.ActionBar;

import logging.Logger2;

import privacy.PrivacySettingsPresenter;
import privacy.PrivacySettingsView;

import java.util.Locale;

public class PrivacySettingsActivity extends BaseGatewayActivity implements
        NavigationMenuFragment.NavigationListener,
        AdvancedOptionsFragment.PresenterProvider,
        PrivacySettingsView {

    /**
     * Used as the back-stack name for both option screens.
     */
    public static final String fragmentTag = AdvancedOptionsFragment.class.getSimpleName();

    public Toolbar toolbar;
    public TextView titleView;

    public NavigationMenuFragment navigationFragment;
    public AdvancedOptionsFragment optionsFragment;

    /**
     * Null until initContent runs; setupActionBar and every logging method depend on that order.
     */
    public Logger2 logger = null;

    public PrivacySettingsPresenter presenter = null;

    @Override
    public void initFields() {

        toolbar = findViewById(ViewIds.toolbar);
        titleView = findViewById(ViewIds.toolbarTitle);
    }

    /**
     * The layout is set before the views are looked up, and the presenter exists before any
     * fragment asks for it through getPresenter.
     */
    @Override
    public void initContent() {

        setContentView(LayoutIds.activityPrivacySettings);
        initFields();

        logger = Logger2.forClass(PrivacySettingsActivity.class);
        logger.debug("initViews: ");

        presenter = new PrivacySettingsPresenter(this);
        attachPresenter(this, presenter);

        setupActionBar();
        // After recreation the fragment manager restores the existing menu, so a second one is
        // added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(ViewIds.mainContainer) == null) {
            showNavigationMenuFragment();
        }
    }

    private void setupActionBar() {
        logger.debug("setupActionBar: ");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            titleView.setSelected(true);
            titleView.setText(StringIds.privacySettingsTitle);
        }
    }

    /**
     * The back-stack entry lets Up or Back return from an option screen: to the menu on phones, or
     * to an empty detail pane on tablets.
     */
    private void pushFragment(final Fragment fragment, final String tag) {
        logger.debug("replaceFragment: ");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!SmartHomeApplication.isTabletLayout()) {
            transaction.replace(ViewIds.mainContainer, fragment);
            transaction.addToBackStack(tag);
            transaction.commit();
        } else {
            transaction.replace(ViewIds.detailContainer, fragment);
            transaction.addToBackStack(tag);
            transaction.commit();
        }
    }

    /**
     * Not placed on the back stack, because the menu is the root screen of this activity.
     */
    private void replaceMainFragment(Fragment fragment) {
        logger.debug("replaceFragment: ");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.mainContainer, fragment);
        transaction.commit();
    }

    private void showNavigationMenuFragment() {

        navigationFragment = NavigationMenuFragment.newInstance();
        replaceMainFragment(navigationFragment);
    }

    public final void showFirstOptions() {
        optionsFragment = AdvancedOptionsFragment.newInstance(0);
        pushFragment(optionsFragment, fragmentTag);
    }

    public final void showSecondOptions() {
        optionsFragment = AdvancedOptionsFragment.newInstance(1);
        pushFragment(optionsFragment, fragmentTag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContent runs from onCreate, and the saved title is applied afterwards so that it
        // replaces the default title set by setupActionBar.
        initContent();
        if (savedInstanceState != null) {
            CharSequence title = savedInstanceState.getCharSequence("activityTitle");
            if (title != null) {
                setActivityTitle(title.toString());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The toolbar text is saved so that an option title such as export data survives
        // recreation.
        outState.putCharSequence("activityTitle", titleView.getText());
    }

    @Override
    public PrivacySettingsPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onNavigationItemClick(View view) {
        logger.debug("onNavigationItemClick: ");
        if (view.getId() == ViewIds.termsItem) {
            openTermsOfUse();
        } else if (view.getId() == ViewIds.privacyItem) {
            openPrivacyPolicy();
        } else {
            if (view.getId() == ViewIds.firstOptionItem) {
                showFirstOptions();
                setActivityTitle(getString(StringIds.exportDataTitle));
            } else if (view.getId() == ViewIds.secondOptionItem) {
                showSecondOptions();
                setActivityTitle(getString(StringIds.deleteAccountTitle));
            }
            // Only the two option items get a selected state; the terms and privacy links open
            // other screens.
            setItemState(view);
        }
    }

    @Override
    public void setActivityTitle(String title) {
        logger.debug("setToolbarTitle: ");
        // The title is written only once setupActionBar has installed the toolbar as the action
        // bar.
        if (getSupportActionBar() != null) {
            titleView.setText(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            logger.debug("onBackPressed: ");
            // On phones Up pops the option screen and restores the main title; on tablets menu and
            // details are shown together, so Up closes the whole activity.
            if (!SmartHomeApplication.isTabletLayout()) {
                super.onBackPressed();
                setActivityTitle(getString(StringIds.privacySettingsTitle));
            } else {
                finish();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    public final void openPrivacyPolicy() {

        // The URL is looked up by the device language; an empty URL opens nothing, and the chooser
        // lets the user pick an app to view it.
        final String privacyUrl = ResourceConfig.getPrivacyPolicyUrl(Locale.getDefault().getLanguage());

        if (!privacyUrl.isEmpty()) {
            startActivity(Intent.createChooser(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)),
                    getString(StringIds.chooserTitle)));
        }
    }

    public final void openTermsOfUse() {

        final String termsUrl = ResourceConfig.getTermsOfServiceUrl(Locale.getDefault().getLanguage());

        if (!termsUrl.isEmpty()) {
            startActivity(Intent.createChooser(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(termsUrl)),
                    getString(StringIds.chooserTitle)));
        }
    }

    private void setItemState(View view) {

        logger.debug("setItemState: ");

        // The menu fragment has already cleared the other items on tablets, so this leaves only
        // the clicked item selected.
        if (SmartHomeApplication.isTabletLayout()) view.setSelected(true);
    }

    @Override
    public void setPinEntryEnabled(boolean enable) {
        // no action
    }

    @Override
    public void resetNavigationState() {
        // no action
    }

    @Override
    public void showAccountDeleted(boolean status) {
        // Only a successful deletion leaves for the login screen and closes this activity; a false
        // status does nothing here.
        if (status) {
            startActivity(new Intent(PrivacySettingsActivity.this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void showDeleteAccountResult(boolean status) {
        final int message = status ? StringIds.deleteAccountSuccess : StringIds.deleteAccountFailure;
        new MessageDialog(this, StringIds.resultTitle, message, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
    }

    @Override
    public void showExportUserDataStatus(boolean status) {
        // True shows an export-pending notice; false asks the presenter to start the export, which
        // then reports through showExportUserDataResult.
        if (status) {
            new MessageDialog(this, StringIds.warningTitle, StringIds.exportDataPending, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };
        } else {
            presenter.exportUserData();
        }
    }

    @Override
    public void showExportUserDataResult(boolean status) {
        final int message = status ? StringIds.exportDataSuccess : StringIds.exportDataFailure;
        new MessageDialog(this, StringIds.resultTitle, message, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
    }

    @Override
    public void onSyncFinished() {
        // no action
    }
}
