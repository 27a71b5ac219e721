/*
 * Hosts the status management screens, where a status list fragment and an add-status form share
 * one StatusPresenter that initFields creates and that each fragment receives after it is placed.
 * initContent must run first: it builds the views and the presenter, pushes the list, and on
 * tablet layouts also shows the add form through onCancel. onStatusChanged sends a request to the
 * presenter with a StatusCallback, which comes back to this activity to go back or to clear the
 * add form's search. Presenter results reach the list through showStatusAdded and removeStatus.
 * Back navigation reads back-stack entry names: an add-status entry is popped on phones, and
 * anything else, or any Back on tablets, finishes the activity.
 */
package com.telnovel.smarthome.presentation.mvp.ruleList.statuses.manageStatuses;

import app.util2.ContentDescriber;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import androidx.appcompat.app.ActionBar;

import logging.Logger2;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.status.AddStatusFragment;

import app.statuses.ManageStatusesFragment;
import app.statuses.StatusPresenter;
import app.statuses.StatusView;

import statusui.StatusActionListener;

public class ManageStatusesActivity extends BaseActivity implements StatusView,
        StatusActionListener, ContentDescriber {

    /**
     * Back-stack entry names. onBackPressed compares the top entry's name with ADD_STATUS_TAG to decide between
     * popping one screen and finishing.
     */
    public final static String STATUS_LIST_TAG = ManageStatusesFragment.class.getSimpleName();
    public final static String ADD_STATUS_TAG = AddStatusFragment.class.getSimpleName();

    public final Logger2 log = Logger2.forClass(ManageStatusesActivity.class);

    public Toolbar toolbar;
    public TextView titleView;
    public StatusPresenter presenter;
    public ActionBar actionBar;
    public Context context;

    /**
     * Replaced with a new instance by each onCancel call; StatusCallback reaches it through
     * getFragmentOf.
     */
    public AddStatusFragment statusesFragment = null;
    /**
     * Created in initContent; until then showStatusAdded and removeStatus drop their calls.
     */
    public ManageStatusesFragment mainFragment = null;
    public boolean pendingRefresh = false;

    /**
     * Every fragment shown here is pushed under ADD_STATUS_TAG. onBackPressed therefore treats it as an
     * add-status entry, whatever the fragment is.
     */
    private void showFragment(Fragment frg){
        log.debug("replaceFragment: ");
        // Called only from onCancel on tablet layouts, so the add form gets the generic container
        // while the list stays in the right pane.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ResourceIds2.fragment_container_generic, frg);
        transaction.addToBackStack(ADD_STATUS_TAG);
        transaction.commit();
    }

    /**
     * Turns on the Up arrow and hides the built-in title, so the fixed statuses title shows in the
     * custom titleView; toolbar and titleView must already be set by initFields.
     */
    private void setupToolbar(){
        setSupportActionBar(toolbar);
        actionBar= getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            titleView.setText(getString(StringIds2.statuses_title));
        }
        setContentDescriptions(null, actionBar);
    }

    /**
     * Tablet layouts put the fragment in the right pane and phones in the main container; both
     * push an entry named fragmentName, which onBackPressed later reads.
     */
    private void replaceFragment(Fragment fragment, String fragmentName){
        log.debug("replaceFragment: ");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if(SmartHomeApplication.isTabletLayout()){
            transaction.replace(ResourceIds2.right_container, fragment);
            transaction.addToBackStack(fragmentName);
            transaction.commit();
        }else{
            transaction.replace(ResourceIds2.main_fragment_container, fragment);
            transaction.addToBackStack(fragmentName);
            transaction.commit();
        }
    }

    /**
     * Same path as the Back key; StatusCallback calls it after a successful add on phones so the
     * add form is popped.
     */
    public void goBack(){
        onBackPressed();

    }

    /**
     * Relies on titleView, which initFields assigns.
     */
    public final void updateTitle(){
        titleView.setText(getString(StringIds2.statuses_title));
    }
    public void removeFragment(Fragment mFragment) {
        // A null fragment still commits an empty transaction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.remove(mFragment);
        }
        transaction.commit();
        log.error("removeCurrentFragment: ");
    }

    @Override
    public void initFields() {
        // Must run before setupToolbar, onCancel and updateTitle, which use titleView, and before
        // attachPresenter, which needs presenter.
        setContentView(LayoutIds.activity_manage_statuses);
        toolbar = findViewById(ResourceIds2.toolbar_base);
        titleView = findViewById(ResourceIds2.base_toolbar_title);
        presenter = new StatusPresenter(this);
    }

    @Override
    public void onBackPressed() {
        log.debug("onBackPressed: ");
        // Reads the top back-stack entry, so at least one entry must exist. initContent always
        // pushes the list under STATUS_LIST_TAG first.
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        String name = getSupportFragmentManager().getBackStackEntryAt(backStackCount-1).getName();
        int frgPosition = getSupportFragmentManager().getBackStackEntryAt(backStackCount-1).getId();
        // On tablet layouts Back always finishes, whatever entry is on top.
        if(SmartHomeApplication.isTabletLayout()){
            finish();
        }else {
            // Phone example: stack [list, add] has top name ADD_STATUS_TAG, so the pop leaves the
            // list and the title is reset; stack [list] finishes.
            if (name.equals(ADD_STATUS_TAG)) {
                getSupportFragmentManager().popBackStackImmediate();
                // Looks up a fragment by the popped entry's id and removes it when one is found.
                Fragment mFragment = getSupportFragmentManager().findFragmentById(frgPosition);
                removeFragment(mFragment);
                // Restores the statuses title, which onCancel replaced with the add title on
                // phones.
                runOnUiThread(() -> updateTitle());
            } else finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow takes the same path as the Back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCancel() {
        // A fresh form on every call; commit only schedules the transaction, so the presenter is
        // handed over right after.
        statusesFragment = AddStatusFragment.newInstance();
        if (SmartHomeApplication.isTabletLayout()) {
            showFragment(statusesFragment);
        } else {
            replaceFragment(statusesFragment, ADD_STATUS_TAG);
        }
        statusesFragment.setPresenter(presenter);
        // Tablets keep the statuses title because the list stays in view; phones switch to the add
        // title.
        titleView.setText(getString(SmartHomeApplication.isTabletLayout() ? StringIds2.statuses_title : StringIds2.add_status_title));
    }

    @Override
    public void refresh() {
        // Closes the whole screen instead of reloading it.
        log.debug("gatewayDisconnected: ");
        finish();
    }

    @Override
    public void showStatusAdded(String name, boolean state, int progress) {
        // mainFragment is null until initContent creates it.
        if (mainFragment != null) {
            mainFragment.showStatusAdded(name, state, progress);
        }
    }

    @Override
    public void removeStatus(String name) {
        if (mainFragment != null) {
            mainFragment.removeStatus(name);
        }
    }

    @Override
    public void onGroupSelected(String name) {
        MessageDialog md;
        String message = "";
        // An empty name picks the no-group message; a null name throws NullPointerException here.
        if(name.equals("")){
            message = getString(StringIds2.status_no_group_message);
        }else{
            message = getString(StringIds2.status_group_message);
        }
        md = new MessageDialog(this, StringIds2.dialog_title, message, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
        md.showDialog();

    }

    @Override
    public void onStatusChanged(String statusName, int statusState) {
        // The callback holds this activity so the answer can navigate back or clear the add form.
        presenter.requestStatus(statusName, statusState, new StatusCallback(this));
    }

    /**
     * screenName is ignored. values[0] must be the ActionBar whose home button gets the
     * description.
     */
    @Override
    public void setContentDescriptions(String screenName, Object... values) {
        ((ActionBar)values[0]).setHomeActionContentDescription(getResources().getString(StringIds2.navigate_up_description));
    }

    @Override
    public void initContent() {
        context = this;
        // initFields creates titleView and presenter, which attachPresenter, setupToolbar and both
        // fragments need, so it comes first.
        initFields();
        attachPresenter(this, presenter);
        setupToolbar();
        mainFragment = ManageStatusesFragment.newInstance();
        // The list goes in first under STATUS_LIST_TAG, so the back stack always has a bottom entry that
        // finishes the activity on Back.
        replaceFragment(mainFragment, STATUS_LIST_TAG);
        mainFragment.setPresenter(presenter);
        // On tablets the add form is shown at once next to the list.
        if(SmartHomeApplication.isTabletLayout()) {
            onCancel();
        }
    }

    /**
     * Static accessors used by StatusCallback; context is only set once initContent has run.
     */
    public static AddStatusFragment getFragmentOf(ManageStatusesActivity activity) {
        return activity.statusesFragment;
    }

    public static Context getContextOf(ManageStatusesActivity activity) {
        return activity.context;
    }

}
