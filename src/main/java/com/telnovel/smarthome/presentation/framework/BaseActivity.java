/*
 * Base for all activities, built around the lifecycle. onCreate sets up preference access, system
 * bar styling, orientation, the permission handler and, when enabled, the TUTK camera framework,
 * then calls initScreen. Because isRestartRequired always returns false, initScreen always ends in
 * the subclass's initContent. Each lifecycle callback forwards to the presenter that was stored by
 * attachPresenter, if any. onResume also registers the activity as the application's REST listener
 * and offers a restart after a language change. onRestMessage chooses login credentials and opens
 * ConditionsActivity once per process. Location and permission callbacks are routed to empty hooks
 * that subclasses can override.
 */
package com.telnovel.smarthome.presentation.framework;

import app.DeviceCacheManager;

import com.google.android.gms.location.LocationSettingsStates;

import app.model2.User;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Process;
import android.view.View;

import com.jalbetec.camera.IPCameraManager;
import com.jalbetec.camera.IPCameraType;
import com.telnovel.smarthome.presentation.GatewayManager;
import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.mvp.conditions.ConditionsActivity;
import com.telnovel.smarthome.presentation.mvp.login.DefaultLoginActivity;
import com.telnovel.smarthome.presentation.mvp.splash.SplashActivity;
import com.telnovel.smarthome.presentation.utils.LanguageChangedBroadcastReceiver;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import app.core.SharedPrefHandler;

import app.presenter.DefaultPresenter;

import app.res.StringIds2;

import app.util2.EmptyHolder;
import app.util2.LocationProvider;
import app.util2.PermissionHandler;
import app.util2.ResourceConfig;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import logging.Logger2;

import java.util.List;

/**
 * A general base activity that all other activities will extend.
 */
public abstract class BaseActivity extends AppCompatActivity implements LocationProvider.LocationListener,
        PermissionHandler.PermissionCallback, GatewayManager.RestListener, Initializable
{
    static {
        // Runs once when the class loads, before any activity inflates views, so compat widgets
        // can use vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public final Logger2 logger = Logger2.forClass(BaseActivity.class);
    public String tag = BaseActivity.class.getSimpleName();
    /**
     * Created on first use in getPermissionRequester, not in onCreate.
     */
    public LocationProvider permissionRequester;
    public PermissionHandler permissionsHandler = null;
    public SharedPrefHandler tracker;
    /**
     * Used only when third-party login is enabled; if it is left empty, onRestMessage falls back
     * to the presenter's title.
     */
    public String password = "";
    /**
     * Static, so it is shared by every activity in the process: ConditionsActivity opens at most
     * once until the process ends, and killApp ends it.
     */
    public static boolean conditionsShown = false;
    public EmptyHolder sessionHandler = null;

    /**
     * Stays null until attachPresenter is called; every lifecycle forward checks for null first.
     */
    public Presenter presenter;

    /**
     * Called from initScreen when no restart is required. Sub class should override it to
     * populate its content
     */
    public abstract void initContent();

    @Override
    public void onAllDenied(int requestCode){
        // not implemented
    }

    /**
     * Always false, so the kill-process branches in initScreen and onResume never run.
     */
    public final boolean isRestartRequired()
    {
        return false;
    }

    public void restartApplication()
    {
        logger.debug("Restart application");
        // The alarm is held by the system service, so it still fires after killApp ends this
        // process 100 ms earlier and starts SplashActivity again.
        AlarmManager mgr = (AlarmManager) SmartHomeApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100,
                PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE));
        killApp();
    }

    public void registerActivity()
    {
        SmartHomeApplication.getInstance().applyOrientation(this);
    }

    /**
     * This method is called whenever an activity instance is created. It shows the kill process
     * dialog if a restart is required, otherwise it calls initContent to populate the content
     */
    public void initScreen()
    {
        if (isRestartRequired())
        {
            showKillProcessDialog();
        }
        else
        {
            initContent();
        }
    }

    public void setFragmentTitle(int index, String title)
    {

    }

    public void setActivityTitle(String title)
    {

    }

    public void setSubtitle(String content) {

    }

    public void killApp()
    {
        // Finishes this activity and the ones below it in the task before the process is killed,
        // so they are not brought back as part of the task.
        finishAffinity();
        Process.killProcess(Process.myPid());
    }

    public void showFatalErrorDialog()
    {
        // The positive choice ends the process through killApp.
        MessageDialog dialog = new MessageDialog(this, StringIds2.dialogTitle, StringIds2.fatalErrorMessage, StringIds2.fatalErrorPositiveText, StringIds2.fatalErrorNegativeText, true)
        {
            @Override public boolean onPositiveClick(DialogInterface dialog)
            {
                killApp();
                return true;
            }
        };
    }

    public final void showRestartAppDialog()
    {
        MessageDialog dialog = new MessageDialog(this, StringIds2.dialogTitle, StringIds2.restartRequiredMessage, false)
        {
            @Override public boolean onPositiveClick(DialogInterface dialog)
            {
                restartApplication();
                return true;
            }
        };
        // Not cancelable, so the user must restart to apply the new language.
        dialog.setDialogCancelable(false);
    }

    public final void showKillProcessDialog()
    {
        MessageDialog dialog = new MessageDialog(this, StringIds2.closeAppTitle, StringIds2.closeAppMessage, false)
        {
            @Override public boolean onPositiveClick(DialogInterface dialog)
            {
                killApp();
                return true;
            }
        };
        dialog.setDialogCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        logger.verbose("---> onCreate() " + getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        // Set before initScreen, so a subclass's initContent can use tracker, the permission
        // handler and the session holder.
        tracker = SharedPrefHandler.getInstance(this);
        //set Android system UI settings
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        registerActivity();
        permissionsHandler = new PermissionHandler(this);
        sessionHandler = new EmptyHolder();

        //init TUTK
        if (IPCameraManager.isIPCameraEnabled(IPCameraType.TUTK)) {
            IPCameraManager
                    .initTUTKFramework(ResourceConfig.getTutkLicenseKey());
        }

        // Called last, so subclass content is built only after all the setup above is done.
        initScreen();

        logger.verbose("<--- onCreate() " + getClass().getSimpleName());
    }

    @Override public void onDestroy()
    {
        logger.verbose("---> onDestroy() " + getClass().getSimpleName());
        if (presenter != null) {
            // The presenter is destroyed before super.onDestroy, while the activity is still
            // intact.
            presenter.destroy();
        }
        super.onDestroy();
        logger.verbose("<--- onDestroy() " + getClass().getSimpleName());
    }

    @Override public void onLocationStatus(int requestId, String errorMessage)
    {

    }

    @Override public void onPause()
    {
        logger.verbose("---> onPause() " + getClass().getSimpleName());
        if (presenter != null) {
            presenter.pause();
        }

        super.onPause();
        logger.verbose("<--- onPause() " + getClass().getSimpleName());
    }

    @Override public void onResume()
    {
        logger.verbose("---> onResume() " + getClass().getSimpleName());
        // Called on every resume, so the activity in the foreground is the one that receives
        // onRestMessage.
        SmartHomeApplication.getInstance().attachRestListener(this);
        if (presenter != null) {
            presenter.resume();
        }

        // Checked on every resume, so the dialog appears again each time the user comes back until
        // the app restarts.
        if(LanguageChangedBroadcastReceiver.isLanguageChanged())
        {
            showRestartAppDialog();
        }

        if (isRestartRequired())
        {
            showKillProcessDialog();
        }

        super.onResume();
        logger.verbose("<--- onResume() " + getClass().getSimpleName());
    }

    @Override public void onStart()
    {
        logger.verbose("---> onStart() " + getClass().getSimpleName());
        if (presenter != null) {
            presenter.start();
        }

        super.onStart();
        logger.verbose("<--- onStart() " + getClass().getSimpleName());
    }

    @Override public void onStop()
    {
        logger.verbose("---> onStop() " + getClass().getSimpleName());
        if (presenter != null) {
            presenter.stop();
        }

        super.onStop();

        logger.verbose("<--- onStop() " + getClass().getSimpleName());
    }

    @Override
    public void onAllGranted(int requestCode)
    {

    }

    @Override
    public void onLocationReceived(Location location)
    {
        // Forwards to the overridable hook onLocationChanged, which does nothing here.
        onLocationChanged(location);
    }

    public void onLocationChanged(Location location)
    {

    }

    @Override
    public void onLocationSettingsResult(int requestCode, LocationSettingsStates result)
    {
        // Location settings results go to onPermissionRequestResult, which does nothing here.
        onPermissionRequestResult(requestCode, result);
    }

    public void onPermissionRequestResult(int requestCode, LocationSettingsStates result)
    {

    }

    @Override
    public void onSomeDenied(int requestCode, List<String> permissions)
    {

    }

    @Override
    public void onRestMessage(String message)
    {
        String email = "";
        String pass = "";
        // Example: with third-party login off, a non-login activity and a cached user whose name
        // is "a" and phone is "b", email becomes "a" and pass becomes "b". On
        // DefaultLoginActivity, or when the user is missing or either field is empty, the cached
        // address and room name are used instead.
        if(!ResourceConfig.isThirdPartyLoginEnabled()){
            User user = DeviceCacheManager.getInstance().getUserObject();
            if((this instanceof DefaultLoginActivity) || user == null || user.getUserName().isEmpty() || user.getPhoneNumber().isEmpty() ){
                email = DeviceCacheManager.getInstance().getOhmAddress();
                pass = DeviceCacheManager.getInstance().getRoomName();
            }else {
                email = user.getUserName();
                pass = user.getPhoneNumber();
            }
        }else {
            // With third-party login on, the email is the current time in milliseconds as text,
            // for example "1700000000000", and is not an address.
            email = String.valueOf(System.currentTimeMillis());
            pass = this.password;
            if (pass.isEmpty()) {
                pass = DefaultPresenter.getInstance().getTitle();
            }
        }

        if(!conditionsShown) {
            // The flag is set before starting the activity, so further REST messages from any
            // activity do not open ConditionsActivity again.
            conditionsShown = true;
            Intent conditionsIntent = new Intent(BaseActivity.this, ConditionsActivity.class);
            conditionsIntent.putExtra("errorCode", message)
                    .putExtra("userEmail", email)
                    .putExtra("password", pass)
                    .putExtra("calledFromLoginActivity", (this instanceof DefaultLoginActivity) || (this instanceof SplashActivity))
            ;
            startActivity(conditionsIntent);
        }
        if(this instanceof SplashActivity) {
            // The splash screen finishes whether or not ConditionsActivity was started this time.
            finish();
        }

    }

    public LocationProvider getPermissionRequester(){
        // Created lazily and then reused; getLocationHelper returns the same instance.
        if(permissionRequester == null) {
            permissionRequester = new LocationProvider(this);
        }
        return permissionRequester;
    }

    public LocationProvider getLocationHelper() {
        return getPermissionRequester();
    }

    /**
     * Attaches the given view to the presenter and keeps the presenter for the lifecycle callbacks.
     */
    public void attachPresenter(PresenterView presenterView, Presenter presenter) {
        logger.verbose("---> initPresenter()");
        // The presenter is stored before the view is attached, so lifecycle forwards reach it from
        // this point on.
        this.presenter = presenter;
        presenter.attachView(presenterView);
        logger.verbose("<--- initPresenter() ");
    }

    /**
     * Initializable: a screen with fields to look up overrides this; one without needs nothing.
     */
    @Override
    public void initFields() {
    }

    /** The action bar that a screen's filter controls live in (FilterHost screens). */
    public androidx.appcompat.app.ActionBar getFilterController() {
        // Returns null when the activity's theme provides no support action bar.
        return getSupportActionBar();
    }

    /**
     * Progress hooks of ProgressView screens: nothing shows here; a screen that shows a progress
     * indicator overrides them.
     */
    public void showProgress() {
    }

    public void setProgressVisible(boolean visible) {
    }
}
