/*
 * Runs the PIN-user management screen for one device. It starts with a spinner and a user list
 * fragment, asks the presenter for users, and puts an AccessScheduleFragment in place when a user
 * is picked. Fragment requests (PinUserActions) become presenter calls that carry deviceId and a
 * service name. Presenter callbacks (DorneRenView) go back to the visible fragment and raise a
 * result dialog. The users list is the cache shared by showUsers, setScheduleType and reloadUsers.
 * initFields must run before any presenter call, because it creates the presenter and sets
 * deviceId, and initContent calls it first.
 */
package com.telnovel.smarthome.presentation.mvp.dorneRen;

import app.res.R;

import app.gateway.model.UserType;

import app.model2.AccessSchedule;
import app.model2.PinUser;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import androidx.appcompat.app.ActionBar;

import java.util.List;
import java.util.stream.Collectors;

import app.presenter2.BaseGatewayActivity;

import app.dorneren.PinDialogType;
import app.dorneren.DorneRenPresenter;
import app.dorneren.DorneRenView;
import app.dorneren.PinUserActions;
import app.dorneren.AccessScheduleFragment;
import app.dorneren.UserListFragment;

import collections.CollectionFactory;
import logging.Logger2;

import static app.dorneren.PinDialogType.*;

/**
 * Hosts the PIN user list and, for one chosen user, an AccessScheduleFragment. It takes presenter
 * callbacks as DorneRenView and fragment requests as PinUserActions.
 */
public class DorneRenActivity extends BaseGatewayActivity implements
        DorneRenView, PinUserActions {

    public Logger2 logger=Logger2.forClass(DorneRenActivity.class);
    public DorneRenPresenter presenter;
    public Toolbar toolbar;
    public TextView titleView;
    public UserListFragment userListFragment;
    public AccessScheduleFragment contentFragment;
    /**
     * Holds the last accepted user list. reloadUsers asks the presenter for users only while this
     * list is empty.
     */
    public List<PinUser> users= CollectionFactory.createList();
    /**
     * Holds the int "deviceId" extra as decimal text, so extra 17 becomes "17". The update methods
     * turn it back into an int with Integer.parseInt, so they need the extra to have been present.
     */
    public String deviceId;
    /**
     * Stays null until the first showProgressDialog call and is reused after that, which is why
     * every dismiss path checks for null.
     */
    public ProgressDialog progressDialog;
    public String deviceModel;

    @Override
    public void initFields() {
        setContentView(R.layout.activity_pin_managment_layout);
        // The presenter is created and attached here, before initContent hands it to the base
        // activity through attachPresenter.
        presenter=new DorneRenPresenter(this);
        presenter.attachView(this);
        // getExtras() is read without a null check, so the activity expects to be started with an
        // extras bundle.
        if(getIntent().getExtras().containsKey("deviceId"))
            deviceId=String.valueOf(getIntent().getExtras().getInt("deviceId"));
        if(getIntent().getExtras().containsKey("deviceModel")){
            deviceModel = getIntent().getExtras().getString("deviceModel");
        }
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.title);
    }

    /**
     * Hides the action bar's own title and writes the screen title into titleView instead. The up
     * arrow it enables is handled by onOptionsItemSelected.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            titleView.setText(getString(R.string.stringIdDorneRenTitle));
        }
    }

    @Override
    public void initContent() {
        logger.debug("initView: ");
        initFields();
        attachPresenter(this,presenter);
        // The list fragment is added without a back-stack entry, so it is the base screen that
        // addUser's replace returns to.
        userListFragment = UserListFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, userListFragment)
                .commit();
        setupToolbar();
        // The spinner stays up until loadUsers dismisses it after a good list, or
        // showNotEnoughUsersDialog or showScheduleErrorDialog closes it.
        showProgressDialog();

    }

    @Override
    public void onPinUpdated(String pinCode, int result) {
        logger.debug("onPinCodeUpdated: ");
        // The result only reaches a schedule fragment that is on screen. If the user has left that
        // screen, the update is dropped and no dialog appears.
        if(contentFragment!=null && contentFragment.isVisible()){
            contentFragment.onNameUpdated(pinCode);
            showResultDialog(result, PIN_UPDATED_DIALOG);
        }
    }

    /**
     * Shows the dialog only when result equals the open fragment's user id or is -1. For example,
     * a result for user 3 while user 5 is open shows nothing. contentFragment is read directly,
     * and every caller here first checks that it is non-null and visible.
     */
    public final void showResultDialog(final int result, PinDialogType dialogType) {
        // -1 shows the dialog whichever user is currently open
        if(result==contentFragment.getUserId()||result == -1){
        MessageDialog messageDialog = new MessageDialog(this,
                -1,
                getDialogMessage(dialogType),
                false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
        messageDialog.showDialog();
        }
    }

    /**
     * The three failure types share one message. Any type not listed in the switch gives an empty
     * string.
     */
    public final String getDialogMessage(PinDialogType type) {
        String result = "";
        switch (type) {
            case PIN_UPDATED_DIALOG:
                result = getString(R.string.stringIdPinUpdated);
                break;
            case PIN_UPDATE_FAILED_DIALOG:
            case SCHEDULE_UPDATE_FAILED_DIALOG:
            case SCHEDULE_TYPE_UPDATE_FAILED_DIALOG:
                result = getString(R.string.stringIdUpdateFailed);
                break;
            case SCHEDULE_UPDATED_DIALOG:
                result = getString(R.string.stringIdScheduleUpdated);
                break;
            case SCHEDULE_TYPE_UPDATED_DIALOG:
                result = getString(R.string.stringIdScheduleTypeUpdated);
                break;
        }

        return result;
    }

    @Override
    public void onPinUpdateFailed() {
        if (contentFragment != null && contentFragment.isVisible()) {
            contentFragment.hideNameProgress();
            showResultDialog(-1, PIN_UPDATE_FAILED_DIALOG);
        }
    }

    @Override
    public void onScheduleUpdated(AccessSchedule schedule, int result) {
        if (contentFragment != null && contentFragment.isVisible()) {
            contentFragment.bindSchedule(schedule);
            showResultDialog(result, SCHEDULE_UPDATED_DIALOG);
        }
    }

    @Override
    public void onScheduleUpdateFailed() {
        if (contentFragment != null && contentFragment.isVisible()) {
            contentFragment.onScheduleUpdated();
            showResultDialog(-1, SCHEDULE_UPDATE_FAILED_DIALOG);
        }
    }

    @Override
    public void onScheduleTypeUpdated(int userId, int type) {
        if(contentFragment != null && contentFragment.isVisible()){
            contentFragment.onTypeUpdated(type);
            showResultDialog(userId,SCHEDULE_TYPE_UPDATED_DIALOG);
        }
        else{
            // When the schedule screen is not showing, the new type goes into the cached users
            // list instead, so the list shows it.
            setScheduleType(userId, type);
        }

    }

    @Override
    public void onScheduleTypeUpdateFailed() {
        if (contentFragment != null && contentFragment.isVisible()) {
            contentFragment.hideTypeProgress();
            showResultDialog(-1, SCHEDULE_TYPE_UPDATE_FAILED_DIALOG);
        }
    }


    @Override
    public void onSyncFinished() {
        //Nothing
    }

    @Override
    public void onUsersLoadFailed() {
        // runOnUiThread keeps the dialog work on the main thread, whichever thread delivers the
        // callback.
        runOnUiThread(this::showScheduleErrorDialog);
    }

    @Override
    public void setPinEntryEnabled(boolean isEnabled) {
        //Nothing
    }

    @Override
    public void resetNavigationState() {
        //Nothing
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        logger.debug("onOptionsItemSelected: ");
        super.onBackPressed();
        return true;
    }

    @Override
    public String getUserCode(int type) {
        // Maintainer and guest share one label. A type value not matched here gives an empty
        // string.
        if(type==UserType.MAINTAINER_TYPE.getValue()||type==UserType.GUEST_TYPE.getValue()){
            return getString(R.string.stringIdMaintainerOrGuestType);
        }
        else if(type==UserType.OWNER_TYPE.getValue()){
            return getString(R.string.stringIdOwnerType);
        }
        else if(type==UserType.DISABLED_TYPE.getValue()){
            return getString(R.string.stringIdDisabledType);
        }
        else
            return "";
    }

    @Override
    public void showPinCode(String pinCode) {
        logger.debug("onGetPinCodeResponse: ");
        if(contentFragment!=null) {
           runOnUiThread(()->showPinCode2(pinCode));
        }
    }
    public final void showPinCode2(String pinCode){
        contentFragment.setDeviceName(pinCode);
    }
    @Override
    public void showSchedule(AccessSchedule accessSchedule) {
        if(contentFragment!=null){
            runOnUiThread(()->handleScheduleResult(accessSchedule));
        }

    }
    /**
     * The schedule is always bound. If both start and end are null, a no-schedule notice is also
     * built.
     */
    public final void handleScheduleResult(AccessSchedule accessSchedule){
        contentFragment.bindSchedule(accessSchedule);
        if (accessSchedule.getStart() == null && accessSchedule.getEnd() == null) {
            new MessageResIdDialog(this,
                    this, R.string.stringIdTitle, R.string.stringIdNoSchedule, false);
        }
    }

    /**
     * Closes the startup spinner, which nothing else would close once loading has failed, and then
     * builds a BackResIdDialog whose confirm goes back.
     */
    public final void showScheduleErrorDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        new BackResIdDialog(this,
                this, R.string.stringIdErrorTitle, R.string.stringIdUsersLoadFailed, false);
    }

    @Override
    public void loadSchedule(int displayId) {
        // Each presenter call names the remote service it targets. Reads pass deviceId as a
        // string, while updates parse it to an int.
        presenter.fetchSchedule(deviceId, displayId,"WiseScheduleManagementService");
    }

    @Override
    public void updatePinCode(int displayId, String pin,int accessLevel) {
        presenter.updatePinCode(displayId,pin, accessLevel,
                "WiseUserManagementService", Integer.parseInt(deviceId));
    }

    @Override
    public void updateSchedule(int displayId,AccessSchedule schedule) {
        presenter.updateSchedule(Integer.parseInt(deviceId),displayId,
                "WiseScheduleManagementService",schedule);
    }

    @Override
    public void setScheduleType(int userId, int type) {
        if(userListFragment!=null){
            users=users.stream().map(pinUser -> updateAccessLevel(userId,type,pinUser)).
                    collect(Collectors.toList());
            userListFragment.setItems(users);
        }
    }

    public static PinUser updateAccessLevel(int id, int level,PinUser pinUser){
        if(pinUser.getId()==id)
            pinUser.setPinUserType(level);
        return pinUser;
    }

    @Override
    public void showUsers(List<PinUser> pinUsers) {
        // Lists with fewer than four users are rejected. With three users, the not-enough dialog
        // appears and users keeps its old contents, so an empty cache still lets reloadUsers fetch
        // again.
        if(pinUsers.size()<4){
            runOnUiThread(this::showNotEnoughUsersDialog);
        }
        else{
            // The list is cached even when the list fragment is null, so reloadUsers can show it
            // later.
            this.users=pinUsers;
            if(userListFragment!=null){
                runOnUiThread(()->onUserListLoaded(pinUsers));
            }
        }
    }

    public final void showNotEnoughUsersDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        new BackMessageDialog(this, this, R.string.stringIdTitle,getString(R.string.stringIdNotEnoughUsers), false);
    }

    /**
     * Fills the list, then loadUsers starts the delayed spinner dismissal, then the loaded notice
     * is built.
     */
    public final void onUserListLoaded(List<PinUser> pinUsers) {
            userListFragment.setItems(pinUsers);
            loadUsers();
            new SimpleMessageDialog(this,this, R.string.stringIdTitle, getString(R.string.stringIdUsersLoaded),false);
    }

    public void showProgressDialog(){
        // Built once with cancelling turned off, so only code can close it. Later calls just show
        // it again.
        if(progressDialog==null){
            progressDialog = new ProgressDialog(this,R.style.AppTheme);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTitle(null);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.stringIdLoading));
        }
        runOnUiThread(this::showProgress);
    }

    @Override
    public void deleteUser(int displayId) {
        presenter.fetchPinCode(deviceId,displayId,"WiseUserAccessControlService");
    }

    @Override
    public void reloadUsers() {
        // With a cached list, no network call is made and the cache is sent to the fragment again.
        if(users.isEmpty())
            presenter.fetchUsers(deviceId,"WiseUserManagementService");
        else if(userListFragment!=null)
            userListFragment.setItems(users);
    }

    @Override
    public void updateUserName(int displayId, String name) {
        presenter.setScheduleType(Integer.parseInt(deviceId),displayId,
                "WiseUserAccessControlService",name,1);
    }

    @Override
    public void addUser(PinUser user) {
        logger.debug("openFullView: ");
        // Shows the spinner again. addToBackStack lets back return to the user list.
        showProgressDialog();
        contentFragment = AccessScheduleFragment.newInstance(user.getTitle(),user.getId(), user.getPinUserType(),deviceModel);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, contentFragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void loadUsers(){
        // Does nothing unless the spinner is showing. Otherwise it dismisses the spinner 1200 ms
        // later.
        if (progressDialog != null && progressDialog.isShowing()) {
            runOnUiThread(this::dismissProgressDelayed);
        }
    }

    public final void dismissProgressDelayed(){
        // new Handler() binds to the current thread's looper, which is the main thread because
        // loadUsers reaches here through runOnUiThread.
        Handler handler = new Handler();
        handler.postDelayed(progressDialog::dismiss, 1200);
    }

    public final void showProgress(){
        // This check stops repeated showProgressDialog calls from calling show on a dialog that is
        // already showing.
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }
}
