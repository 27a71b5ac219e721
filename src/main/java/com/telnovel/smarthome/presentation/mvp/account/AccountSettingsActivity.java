/*
 * Runs a paged account-settings flow over pager pages 0 to 2, keeping the page indicator and
 * toolbar title in step with the pager. initContent builds views, presenter and pager in order,
 * then asks the presenter for user details; showAccountData copies the result into accountToEdit,
 * the object returned by getAccountForEdit and sent by navigateBack to the presenter. The
 * presenter calls back through the view methods to flag pending changes, show dialogs, advance
 * pages or finish. Forward moves go through goToNextPage, which finishes after the last page, and
 * backward moves through navigateBack2, which finishes from the first page.
 */
package com.telnovel.smarthome.presentation.mvp.account;

import app.DeviceCacheManager;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import app.model2.User;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telnovel.smarthome.presentation.widgets.RectanglePageIndicator;
import com.telnovel.smarthome.presentation.widgets.SwipeableViewPager;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;

import androidx.appcompat.app.ActionBar;

import app.account.AccountFragmentListener;
import app.account.AccountPagerAdapter;
import app.account.AccountView;
import app.account.ProfilePresenter;

import app.presenter2.BaseGatewayActivity;

import app.util2.ContentDescriber;
import app.util2.ResourceConfig;

import logging.Logger2;

import java.util.ArrayList;

public class AccountSettingsActivity extends BaseGatewayActivity implements AccountView, AccountFragmentListener, ContentDescriber {

    public final Logger2 logger = Logger2.forClass(AccountSettingsActivity.class);

    public ProfilePresenter presenter;

    public AccountPagerAdapter pagerAdapter;

    public SwipeableViewPager viewPager;
    public RectanglePageIndicator pageIndicator;
    public Toolbar toolbar;
    public TextView titleView;

    public Dialog progressDialog;

    /**
     * Set through setSavePending and setLoading; while both are false, navigateBack only advances
     * the page instead of saving.
     */
    public boolean userUpdated;
    public boolean passwdUpdated;
    /**
     * Kept as one instance for the activity's life; showAccountData fills it in place rather than
     * replacing it.
     */
    public User accountToEdit = new User(true);

    /**
     * Re-runs the cached fragment's onResume each time its page is selected, so the page can
     * refresh when shown; a position with no cached fragment is skipped.
     */
    private void dispatchPageSelected(int position) {
        Fragment current = pagerAdapter.getCachedFragment(position);

        if (current != null) {
            logger.debug("onPageSelected: ");
            current.onResume();
        }
    }

    public final void setupPager() {
        pagerAdapter = new AccountPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // With an offscreen limit of 3, up to three pages on each side of the current one stay
        // alive, so a page's state survives moving across the flow.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        // The indicator is looked up again here only if initFields has not already bound it.
        if (pageIndicator==null) {
            pageIndicator = findViewById(ResourceIds.page_indicator);
        }
        pageIndicator.setSelectedPage(0);
        pageIndicator.setOnNextClickListener(this::onNextClicked);
    }

    public final void showMessageDialog(String message, boolean finish) {
        // When finish is true the dialog cannot be cancelled, so the user must press the positive
        // button, which then closes the activity.
        new MessageDialog(this, -1, message, StringIds.message_dialog_positive_button, -1, false) {

            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                if (finish) {
                    AccountSettingsActivity.this.finish();
                }
                return true;
            }
        }.setDialogCancelable(!finish);
    }

    @Override
    public void initContent() {
        // initFields must run first: it sets the layout, binds the views and creates the presenter
        // that the following steps use.
        initFields();
        setupToolbar();
        attachPresenter(this, presenter);
        setupPager();
        presenter.fetchUserDetails();
    }

    @Override
    public void initFields() {
        setContentView(LayoutIds.activity_account_settings);

        viewPager = findViewById(ResourceIds.account_settings_pager);
        pageIndicator = findViewById(ResourceIds.page_indicator);
        toolbar = findViewById(ResourceIds.account_settings_toolbar);
        titleView = findViewById(ResourceIds.account_settings_toolbar_title);

        presenter = new ProfilePresenter(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                dispatchPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void setSavePending(boolean pending) {
        this.userUpdated=pending;
    }

    /**
     * Example: with no pending changes on page 1 this simply moves to page 2; with changes pending
     * it trims addresses and asks the presenter to save instead of moving.
     */
    @Override
    public void navigateBack() {
        if(!userUpdated && !passwdUpdated){
            goToNextPage();
            return;
        }

        // Only the last address is kept before saving
        if(accountToEdit.getAddresses().size()>1)
            accountToEdit.getAddresses().subList(0, accountToEdit.getAddresses().size()-1).clear();
        hideKeyboard();
        presenter.updateUser(accountToEdit);
    }


    @Override
    public void goToNextPage() {
        hideKeyboard();
        // Index 2 is treated as the last page, so a forward move from there finishes the activity.
        if (viewPager.getCurrentItem() != 2)
        {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            pageIndicator.setSelectedPage(viewPager.getCurrentItem());
        }
        else
            finish();
    }

    @Override
    public void onBackPressed() {
        // Back steps one page back through the flow instead of leaving at once; only page 0 closes
        // the activity.
        navigateBack2();
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView()
                        .getWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    private void navigateBack2() {
        int currentPage = viewPager.getCurrentItem();
        hideKeyboard();
        // Example: on page 2, the pager moves to page 1 and the title switches to the second-page
        // title; any page outside 0 to 2 only resyncs the indicator.
        switch (currentPage) {
            case 0:
                finish();
                break;
            case 1:
            case 2:
                viewPager.setCurrentItem(currentPage - 1);
                updatePageTitle(currentPage - 1);
        }
        // Runs in every case so the indicator matches wherever the pager ended up.
        pageIndicator.setSelectedPage(viewPager.getCurrentItem());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack2();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        titleView.setSelected(true);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            titleView.setText(getString(StringIds.account_settings_first_page_title));
        }
        // The action bar is passed as the first parameter, which setContentDescriptions reads
        // back.
        setContentDescriptions(null, actionBar);
    }

    public final void onNextClicked(View view) {
        // The title is set for the next index before the current page's fragment handles onNext.
        updatePageTitle(viewPager.getCurrentItem() + 1);
        pagerAdapter.getCachedFragment(viewPager.getCurrentItem()).onNext();
    }

    public final void updatePageTitle(int currentItem) {
        // Page 0 changes only the title and leaves the indicator button text as it was; other
        // indices change nothing.
        switch (currentItem) {
            case 0:
                titleView.setText(getResources().getString(StringIds.account_settings_first_page_title));
                break;
            case 1:
                titleView.setText(getResources().getString(StringIds.account_settings_second_page_title));
                pageIndicator.setButtonText(StringIds.page_indicator_second_page_button);
                break;
            case 2:
                titleView.setText(getResources().getString(StringIds.account_settings_third_page_title));
                pageIndicator.setButtonText(StringIds.page_indicator_third_page_button);
                break;
        }
    }

    @Override
    public void setContentDescriptions(String template, Object... params) {
        // The template is not read; the only input used is the ActionBar in params[0].
        ActionBar actionBar = (ActionBar) params[0];
        actionBar.setHomeActionContentDescription(getResources().getString(StringIds.toolbar_home_description));
    }

    @Override
    public void setLoading(boolean pending) {
        // Records whether a password change is pending, then always advances one page.
        passwdUpdated=pending;
        goToNextPage();
    }

    @Override
    public void onSaveResult(Boolean result) {
        // A false result leaves the activity open on its current page.
        if(result)
        finish();

    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onSyncFinished() {
    }


    @Override
    public void setActivityTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showProgress() {
        // Kept in a field so setProgressVisible can dismiss it later; it cannot be cancelled by
        // the user.
        progressDialog = ProgressDialog2.show(this);
        progressDialog.setCancelable(false);
    }

    @Override
    public void showAccountError(String message, boolean finish) {
        showMessageDialog(message, finish);
    }

    @Override
    public void setLoadingState(boolean loading) {
        logger.debug("userUpdated: "+loading);
        // The dialog opened here cannot be cancelled and finishes the activity when confirmed.
        if (loading)
            showMessageDialog(getString(StringIds.user_updated_message), true);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Dismisses only a dialog that is currently showing; no new one is opened here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setPinEntryEnabled(boolean enabled) {

    }

    @Override
    public void resetNavigationState() {
        finish();
    }

    public void onPasswordUpdateRequested() {

    }

    @Override
    public void onPasswordChanged() {
        new MessageDialog(this, StringIds.password_changed_title, StringIds.password_changed_message, false) {

            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                // Confirming moves on a page, or finishes when already on the last page.
                goToNextPage();
                return true;
            }
        };
    }

    @Override
    public void showAccountData(User accountData) {
        // Fields are copied one by one onto the existing edit object instead of replacing it.
        this.accountToEdit.setId(accountData.getId());
        this.accountToEdit.setGroups(accountData.getGroups());
        this.accountToEdit.setFirstName(accountData.getFirstName());
        this.accountToEdit.setLastName(accountData.getLastName());
        this.accountToEdit.setMiddleName(accountData.getMiddleName());
        this.accountToEdit.setDateOfBirth(accountData.getDateOfBirth());
        this.accountToEdit.setGender(accountData.getGender());
        // Addresses and contacts go into new lists, so trimming addresses in navigateBack leaves
        // the source user's lists unchanged.
        this.accountToEdit.setAddresses(new ArrayList<>(accountData.getAddresses()));
        this.accountToEdit.setContacts(new ArrayList<>(accountData.getContacts()));
        this.accountToEdit.setUserName(accountData.getUserName());
        this.accountToEdit.setEmail(accountData.getEmail());

        // Loading is done once the data is copied, so any progress dialog is dismissed here.
        setProgressVisible(true);

        // Countries are fetched only when the cache is empty and the feature is enabled, so
        // repeated loads reuse the cached list.
        if (DeviceCacheManager.getInstance().getCountries().isEmpty() && ResourceConfig.isCountryListFeatureEnabled()) {
            presenter.fetchCountries();
        }
    }

    @Override
    public User getAccountForEdit() {
        return accountToEdit;
    }

    @Override
    public void savePassword(String currentPassword, String newPassword, String confirmPassword) {
        presenter.updatePassword(currentPassword, newPassword, confirmPassword);
    }

    /**
     * Unlike getAccountForEdit, this returns the presenter's user, not the local copy being
     * edited.
     */
    @Override
    public User getAccount() {
        return presenter.currentUser();
    }
}
