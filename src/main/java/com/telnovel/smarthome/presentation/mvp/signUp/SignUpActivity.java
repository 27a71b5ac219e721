/*
 * Hosts a multi-step sign-up flow in a swipeable pager, with a page indicator whose button runs
 * the current page's onNext and a toolbar title that follows the step. Pages read and fill one
 * shared User through getStore, and the activity forwards it to RegistrationPresenter for
 * validation and account creation. Back and the toolbar home button step one page back and leave
 * the activity from the first page; goToNext advances and finishes on the last page. There are
 * three or four pages depending on a feature flag.
 */
package com.telnovel.smarthome.presentation.mvp.signUp;

import app.DeviceCacheManager;
import app.util2.ResourceConfig;
import app.model2.User;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.signup.RegistrationPresenter;
import app.signup.SignUpHost;
import app.signup.SignUpPagerAdapter;
import app.signup.SignUpView;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telnovel.smarthome.presentation.framework.BaseActivity;
import com.telnovel.smarthome.presentation.mvp.login.LoginActivity;
import com.telnovel.smarthome.presentation.widgets.RectanglePageIndicator;
import com.telnovel.smarthome.presentation.widgets.SwipeableViewPager;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;

import androidx.appcompat.app.ActionBar;

public class SignUpActivity extends BaseActivity implements SignUpView, SignUpHost {

    public static final String TAG = "SignUpActivity";

    /**
     * Fixed when the class loads. Example: with advanced sign-up on, pages are 0 to 3 and page 3
     * is the last; with it off, page 2 is the last.
     */
    public static final int pageCount = ResourceConfig.isAdvancedSignUpEnabled() ? 4 : 3;

    public Toolbar toolbar;
    public TextView titleView;
    public SwipeableViewPager viewPager;
    public RectanglePageIndicator pageIndicator;

    /**
     * One instance shared by every page through getStore and sent to the presenter by goToHome.
     */
    public User signUpData = new User(true);
    public SignUpPagerAdapter pagerAdapter;

    /**
     * Set by showProgress and dismissed by setProgressVisible.
     */
    public Dialog progressDialog;

    public RegistrationPresenter presenter;

    @Override
    public void initFields() {
        setContentView(LayoutIds.activity_sign_up);
        // The presenter is created before the views are bound; initContent attaches it afterwards.
        presenter = new RegistrationPresenter(this);
        toolbar = findViewById(ResourceIds2.toolbar);
        titleView = findViewById(ResourceIds2.toolbar_title);
        viewPager = findViewById(ResourceIds2.sign_up_pager);
        pageIndicator = findViewById(ResourceIds2.page_indicator);

        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageSelected(int position) {
                    resumePage(position);
                }
            });
        }

    }

    @Override
    public void initContent() {
        // initFields must run first so that the presenter, toolbar and pager exist for the
        // following steps.
        initFields();
        attachPresenter(this, presenter);
        setupToolbar();
        setupPager();

        // Countries are fetched only when the cache is still empty and the feature is on, so an
        // earlier fetch is reused.
        if (DeviceCacheManager.getInstance().getCountryList().isEmpty()
                && ResourceConfig.isCountryListFeatureEnabled()) {
            presenter.loadCountries3();
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Activity.INPUT_METHOD_SERVICE);

        // Uses the decor view's window token so the keyboard hides whichever field has focus.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    private void onNextClicked(View v) {
        // When no fragment is found for the current position, the click does nothing.
        if (pagerAdapter.getFragmentAt(viewPager.getCurrentItem()) != null) {
            pagerAdapter.getFragmentAt(viewPager.getCurrentItem()).onNext();
        }
    }

    /**
     * Only positions 0 to 2 change the title; other positions leave title and button text as they
     * are. Example: with pageCount 3, position 2 is last and the button reads finish; with
     * pageCount 4 it reads next.
     */
    private void updateTitleForPage(int position) {

        switch (position) {
            case 0: {
                titleView.setText(getResources().getString(StringIds2.sign_up_step_one_title));
                break;
            }
            case 1: {
                titleView.setText(getResources().getString(StringIds2.sign_up_step_two_title));
                pageIndicator.setButtonText(StringIds2.next);
                break;
            }
            case 2: {
                titleView.setText(getResources().getString(StringIds2.sign_up_step_three_title));
                pageIndicator.setButtonText(position == pageCount - 1 ? StringIds2.finish : StringIds2.next);
                break;
            }
            default:
                break;
        }
    }

    private void setupPager() {
        pagerAdapter = new SignUpPagerAdapter(this);


        // Fallback lookups cover the case where initFields did not bind these views.
        if (viewPager == null) {
            viewPager = findViewById(ResourceIds2.sign_up_pager);
        }

        viewPager.setAdapter(pagerAdapter);
        // A limit of pageCount keeps every page created while moving between steps, so entries on
        // earlier pages are kept.
        viewPager.setOffscreenPageLimit(pageCount);
        viewPager.setCurrentItem(0);


        if (pageIndicator == null) {
            pageIndicator = findViewById(ResourceIds2.page_indicator);
        }

        pageIndicator.setSelectedPage(0);
        // The indicator's page count comes from the adapter, not from pageCount.
        pageIndicator.setMaxNumberOfPages(pagerAdapter.getCount());
        pageIndicator.setOnNextClickListener(this::onNextClicked);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The activity title is blanked so only the toolbar's own TextView shows the step
            // title.
            setActivityTitle("");
            titleView.setText(getResources().getString(StringIds2.sign_up_step_one_title));
        }
    }

    /**
     * Runs from the page-change listener and lets a page refresh itself each time it becomes
     * current, although it was created earlier.
     */
    private void resumePage(int position) {
        final Fragment page = pagerAdapter.getFragmentAt(position);

        if (page != null) {
            page.onResume();
        }
    }

    private void goToPreviousPage() {
        int currentPosition = viewPager.getCurrentItem();

        // The keyboard is hidden before moving so it does not remain over the previous page.
        hideKeyboard();

        // Page 0 ends the activity; other pages step back one. Example: from page 2 the pager
        // moves to 1 and the title is set for step two.
        switch (currentPosition) {
            case 0: {
                finish();
                break;
            }
            case 1: {
                viewPager.setCurrentItem(currentPosition - 1);
                updateTitleForPage(currentPosition - 1);
                break;
            }
            case 2: {
                viewPager.setCurrentItem(currentPosition - 1);
                updateTitleForPage(currentPosition - 1);
                break;
            }
            case 3: {
                viewPager.setCurrentItem(currentPosition - 1);
                // Stepping back from page 3 restores the next label, which was switched to finish
                // when page 3 was reached.
                pageIndicator.setButtonText(StringIds2.next);
                break;
            }
            default:
                break;
        }

        // Keeps the indicator in step with the pager after any move.
        pageIndicator.setSelectedPage(viewPager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with one-page-back navigation; the activity ends
        // only from page 0.
        goToPreviousPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                goToPreviousPage();
                return true;
            }
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // only dismisses; the dialog is opened by showProgress()
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setProgressVisible2(boolean visible) {
        // true shows the update message; false moves on to the next page.
        if (visible) {
            MessageDialog.show(this, getString(StringIds2.sign_up_update_message));
        } else {
            goToNext();
        }
    }

    @Override
    public void setActivityTitle(String title) {
        setTitle(title);
    }

    @Override
    public void setStatusMessage(String message) {
        MessageDialog.show(this, StringIds2.sign_up_status_title, message);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(TAG, "dispatchKeyEvent: " + event.toString());
        // Returning false without calling super keeps left and right D-pad keys from reaching the
        // activity's views, so they cannot move focus or change the page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            return false;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void showProgress() {
        progressDialog = ProgressDialog2.show(this);
        // Not cancelable, so back or an outside touch does not close it; setProgressVisible
        // dismisses it.
        progressDialog.setCancelable(false);
    }

    @Override
    public void goToNext() {
        // Example: with pageCount 4 on page 2, the pager moves to 3, updateTitleForPage(3) leaves
        // the title as is, and the button switches to finish; calling again on page 3 ends the
        // activity.
        if (viewPager.getCurrentItem() != pageCount - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            updateTitleForPage(viewPager.getCurrentItem());
            pageIndicator.setSelectedPage(viewPager.getCurrentItem());
            if (viewPager.getCurrentItem() == pageCount - 1) {
                pageIndicator.setButtonText(StringIds2.finish);
            }
        } else {
            finish();
        }
    }

    @Override
    public void navigateNext() {
        // The message wraps the stored email between two string resources.
        String text = getString(StringIds2.verification_email_prefix) + " " + signUpData.getEmail() + " " +
                getString(StringIds2.verification_email_suffix);

        MessageDialog messageDialog;

        messageDialog =
                new MessageDialog(this, Dialog.BUTTON_POSITIVE, text, false) {

                    @Override
                    public boolean onPositiveClick(DialogInterface dialog) {
                        // The positive button opens the login screen from the dialog's context.
                        final Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                        return true;
                    }

                };
        // Made non-cancelable after construction, so the positive button is the way forward from
        // this message.
        messageDialog.setDialogCancelable(false);
    }

    @Override
    public void goToVerification(String apiUrl) {
        presenter.validateUser(apiUrl);
    }

    @Override
    public void goToHome() {
        // Sends the shared User, as filled in by the pages, to the presenter for account creation.
        presenter.createUser(signUpData);
    }

    @Override
    public User getStore() {
        // Returns the same instance each time, so each page sees what the others stored.
        return signUpData;
    }

}
