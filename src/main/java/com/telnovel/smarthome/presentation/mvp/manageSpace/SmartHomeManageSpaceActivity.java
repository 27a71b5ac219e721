/*
 * When opened, this activity clears the app's stored data. With third-party login enabled it has
 * the shared presenter sign out and clears cloud settings. Otherwise clearAppData shows a blocking
 * progress dialog, sends a logout request with the stored push id, and uses the Boolean result to
 * choose what to clear and whether to end the process. The preferences handle and the Handler are
 * set in onCreate before clearAppData runs, because its callbacks use both.
 */
package com.telnovel.smarthome.presentation.mvp.manageSpace;

import app.async.ResultObserver;
import app.DeviceCacheManager;
import app.cloud.CloudController;
import managespace.ManageSpaceView;
import app.core.SharedPrefHandler;
import app.presenter.DefaultPresenter;
import app.cloud.requests.Logout;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ThemeIds;
import app.util2.ResourceConfig;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class SmartHomeManageSpaceActivity extends AppCompatActivity implements ManageSpaceView {
	/**
	 * Set in onCreate; if it is null, clearAppData shows the dialog but sends no logout and clears
	 * nothing.
	 */
	public SharedPrefHandler manager;

	/**
	 * Created without a Looper argument, so it binds to the thread running onCreate, and the
	 * delayed dismissal runs there.
	 */
	public Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.check_email_layout);

		manager = SharedPrefHandler.getInstance(this);

		handler = new Handler();

		// In the third-party branch, the progress dialog, logout request and database deletion
		// below are all skipped.
		if (ResourceConfig.isThirdPartyLoginEnabled())
		{
			DefaultPresenter.getInstance().attachView(this);
			DefaultPresenter.getInstance().attachActivity(this);
			DefaultPresenter.getInstance().signOut();
			CloudController.getInstance().clearCloudSettings();
		}else
 			clearAppData();
	}

	/**
	 * Kills each running process whose name exactly equals the argument. A missing service or a
	 * null process list does nothing.
	 */
	public void killProcessByName(String PROCESS_NAME) {
		ActivityManager acm = (ActivityManager) getSystemService(
				ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = null;

		if (acm != null) {
			procInfos = acm.getRunningAppProcesses();
		}

		if (procInfos != null) {
			for (ActivityManager.RunningAppProcessInfo info : procInfos) {
				if (info.processName.equals(PROCESS_NAME)) {
					android.os.Process.killProcess(info.pid);
				}
			}
		}
	}

	public void clearAppData() {
		final ProgressDialog progress = new ProgressDialog(this, ThemeIds.progress_dialog_theme);
		// Neither an outside touch nor Back closes the dialog, so only the callbacks below can
		// dismiss it.
		progress.setCanceledOnTouchOutside(false);
		progress.setCancelable(false);
		progress.setTitle(getString(StringIds.manage_space_title));
		progress.setMessage(getString(StringIds.manage_space_message));
		// The dialog is not shown if the activity is already finishing, so no window is attached
		// to an activity that is going away.
		if (!this.isFinishing())
			progress.show();

		if (manager != null) {
			Logout logout = new Logout(manager.getPushId(), false);
			logout.subscribe(new ResultObserver<Boolean>() {
				// Called by the delayed runnable in the success branch.
				public final void dismissAndClear(ProgressDialog progressDialog) {
					progressDialog.dismiss();
					manager.clearPreferences();
				}

				@Override
				public void onResult(Boolean aBoolean) {
					if (!aBoolean) {
						// A failed logout while the cached user id is non-empty leaves the data in
						// place and only closes this screen. With an empty id, the database and
						// preferences are cleared at once, before the dialog.
						if(!DeviceCacheManager.getInstance().getUserObject().getUserId().equals("")){
							new MessageDialog(SmartHomeManageSpaceActivity.this, StringIds.manage_space_title, StringIds.clear_data_failed_message, false) {
								@Override
								public boolean onPositiveClick(DialogInterface dialog) {
									progress.dismiss();
									SmartHomeManageSpaceActivity.this.finish();
									return true;
								}
							}.showDialog();
						}else{
                            deleteDatabase("SmartHomeDatabase");
							manager.clearPreferences();
							new MessageDialog(SmartHomeManageSpaceActivity.this, StringIds.data_cleared_title, StringIds.data_cleared_message, false) {
								@Override
								public boolean onPositiveClick(DialogInterface dialog) {
									progress.dismiss();
									SmartHomeManageSpaceActivity.this.finish();
									// finishAffinity also closes the activities below this one in
									// the task, before the process is killed by name.
									SmartHomeManageSpaceActivity.this.finishAffinity();
									killProcessByName("com.livina.smarthome");
									return true;
								}
							}.showDialog();
						}
					} else {
						// Dismisses the progress dialog and clears the preferences after five seconds
						handler.postDelayed(() -> dismissAndClear(progress), 5000);
						// The preferences are cleared after the delay, or on confirmation if that
						// comes first. The database is deleted only on confirmation.
						new MessageDialog(SmartHomeManageSpaceActivity.this, StringIds.data_cleared_title, StringIds.data_cleared_message, false) {
							@Override
							public boolean onPositiveClick(DialogInterface dialog) {
								progress.dismiss();
								deleteDatabase("SmartHomeDatabase");
								manager.clearPreferences();
								SmartHomeManageSpaceActivity.this.finish();
								SmartHomeManageSpaceActivity.this.finishAffinity();
								killProcessByName("com.livina.smarthome");
								return true;
							}
						}.showDialog();
					}
				}
			});
		}
	}
}
