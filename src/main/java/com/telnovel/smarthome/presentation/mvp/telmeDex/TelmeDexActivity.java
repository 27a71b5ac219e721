/*
 * Shows the app's push notifications. Setup clears this app's status-bar notifications and adds a
 * base NotificationsFragment. Menu items stack a filtering fragment on top, ask the base fragment
 * to show its removal dialog, or apply the chosen filters. Filter results and notification lists
 * come back through NotificationsCallback: filters are kept in selectedFilters, passed to the base
 * fragment and handed to the next filtering fragment. The static isResumed flag lets other code
 * find out whether this screen is in the foreground.
 */
package com.telnovel.smarthome.presentation.mvp.telmeDex;

import app.presenter2.BaseGatewayActivity;
import app.model2.PushNotification;
import telmeDex.filter.TelmeDexFilteringFragment;
import telmeDex.filter.NotificationsCallback;
import app.notification2.NotificationsFragment;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.util2.ContentDescriber;
import app.util2.ResourceConfig;

import androidx.core.view.MenuItemCompat;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TelmeDexActivity extends BaseGatewayActivity implements NotificationsCallback, ContentDescriber {
	/**
	 * Set in onResume and reset in onPause and onDestroy, so it is true only while the screen is
	 * resumed.
	 */
	public static boolean isResumed = false;

	public Toolbar toolbar;
	public TextView titleView;
	public FrameLayout fragmentContainer;

	public Boolean isCalledFromBackground = true;
	/**
	 * Replaced as a whole by showGatewayNotifications, so a reopened filter screen starts from the
	 * last applied choice.
	 */
	public HashMap<Integer, ArrayList<Integer>> selectedFilters = new HashMap<>();

	/**
	 * Callbacks pass data on only once this fragment is added, so earlier results are dropped.
	 */
	public NotificationsFragment mainFragment;
	public TelmeDexFilteringFragment filteringFragment;

	public MenuItem filterMenuItem;

	/**
	 * Cancels only while the screen is resumed and reports whether it did. While paused it returns
	 * false and leaves notifications alone.
	 */
	public static boolean shouldCancelNotifications(Context context)
	{
		if(TelmeDexActivity.isResumed) {
			cancelNotifications(context);
		}

		return isResumed;
	}

	private void setupToolbar() {
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
		}

		setActivityTitle(getString(StringIds.notifications_title));
		setContentDescriptions(null, actionBar);
	}

	private void navigateBack() {
		onBackPressed();
	}

	public static void cancelNotifications(Context context)
	{
		NotificationManager notificationManager =
			(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// This lists only notifications posted by this app.
		StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();

		for (StatusBarNotification statusBarNotification : activeNotifications) {

			// Notifications with these two ids are left in place
			if (statusBarNotification.getId() != 2121119 && statusBarNotification.getId() != 1020001)
			{
				notificationManager.cancel(statusBarNotification.getId());
			}
		}
	}

	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("isCalledFromBackground")) {
				isCalledFromBackground = (Boolean) extras.getSerializable("isCalledFromBackground");
			}
		}
	}

	/**
	 * Uses add rather than replace, so the base fragment stays underneath, and the back-stack
	 * entry lets Back remove the filter screen.
	 */
	public void showFilteringFragment()
	{
		filteringFragment = TelmeDexFilteringFragment.newInstance();
		filteringFragment.setPreviousFilters(selectedFilters);

		// commitAllowingStateLoss commits even after state is saved, at the cost that the change
		// may be lost if the activity is restored.
		getSupportFragmentManager().beginTransaction()
				.add(ViewIds.fragmentContainer, filteringFragment, "filtering_fragment")
				.addToBackStack(null)
				.commitAllowingStateLoss();
	}

	/**
	 * No back-stack entry is made here, so this fragment is the base, and a count of zero means
	 * only it remains.
	 */
	public void showMainFragment()
	{
		mainFragment = NotificationsFragment.newInstance();
		getSupportFragmentManager().beginTransaction()
				.add(ViewIds.fragmentContainer, mainFragment, "main_fragment")
				.commitAllowingStateLoss();
	}

	public final void reloadMainFragment()
	{
		// Looks the fragment up by its tag; this local shadows the field.
		NotificationsFragment mainFragment = (NotificationsFragment)(getSupportFragmentManager().findFragmentByTag("main_fragment"));

		mainFragment.showRemoveNotificationsDialog();
	}

	public final void applyFilters()
	{
		 TelmeDexFilteringFragment filteringFragment =
		 		(TelmeDexFilteringFragment)(getSupportFragmentManager().findFragmentByTag("filtering_fragment"));

		 filteringFragment.applyFilter();
	}

	public final void openFilters()
	{
		showFilteringFragment();
	}

	@Override
	public void setActivityTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	@Override
	public void onSyncFinished() {

	}

	public final void setFilterItemVisible(MenuItem filterItem)
	{
		// Shown when either gateway or alarm support is on; hidden only when both are off.
		filterItem.setVisible(ResourceConfig.hasGatewaySupport() || ResourceConfig.hasAlarmSupport());
	}

	@Override
	public void showGatewayNotifications(HashMap<Integer, ArrayList<Integer>> selectedFilters) {
		this.selectedFilters = selectedFilters;

		if(mainFragment != null && mainFragment.isAdded()) {
			mainFragment.applyFilters(selectedFilters);
		}
	}

	@Override
	public void showAlarmList(ArrayList<PushNotification> notifications, int position, boolean isLoadFinished) {
		if(mainFragment != null && mainFragment.isAdded()) {
			mainFragment.showNotifications(notifications, position, isLoadFinished, false);
		}
	}

	@Override
	public void onGatewayDisconnected(boolean disconnected) {

	}

	@Override
	public void resetNavigationState() {

	}

	@Override
	public void initFields() {
		setContentView(LayoutIds.merged_notifications_layout);

		toolbar = findViewById(ViewIds.toolbar);
		titleView = findViewById(ViewIds.titleTextView);
		fragmentContainer = findViewById(ViewIds.fragmentContainer);
	}

	@Override
	public void onBackPressed() {
		// With an empty back stack Back finishes. Otherwise it pops the filter screen and restores
		// the title if the base fragment is visible.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			finish();
		}
		else {
			getSupportFragmentManager().popBackStack();

			NotificationsFragment fragment = (NotificationsFragment)(getSupportFragmentManager().findFragmentByTag("main_fragment"));

			if(fragment != null) {
				if (fragment.isVisible()) {
					setActivityTitle(getString(StringIds.notifications_title));
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.menu_merged_notifications, menu);

		filterMenuItem = menu.findItem(ViewIds.action_filter);

		setFilterItemVisible(menu.findItem(ViewIds.action_filter));

		// The three items must stay in this order to match the indices read by
		// setContentDescriptions.
		setContentDescriptions(null, menu.findItem(ViewIds.action_filter), menu.findItem(ViewIds.action_delete), menu.findItem(ViewIds.action_ok));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared here as well as in onPause.
		isResumed = false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = true;
		int itemId = item.getItemId();

		if (itemId == ViewIds.action_filter) {
			openFilters();
		}
		else if (itemId == ViewIds.action_delete) {
			reloadMainFragment();
		}
		else if (itemId == ViewIds.action_ok) {
			applyFilters();
		}
		else if (itemId == android.R.id.home) {
			navigateBack();
		}
		else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
	}

	@Override
	public void showNotifications(List<PushNotification> notifications, boolean isLoadMoreEnabled) {

		if(mainFragment != null && mainFragment.isAdded()) {
			// Full lists are sent with position -1 and marked as finished loading.
			mainFragment.showNotifications(notifications, -1, true, isLoadMoreEnabled);
		}
	}

	@Override
	public void initContent() {
		readIntentExtras();
		initFields();

		setupToolbar();
		// Existing notifications are cancelled during setup, before the list is shown.
		cancelNotifications(this);
		showMainFragment();
	}

	@Override
	public void setContentDescriptions(String viewName, Object... elements) {
		// Dispatches on the first element's type. An ActionBar gets the home description. A
		// MenuItem means three items are expected: filter, delete, confirm. viewName is not used.
		if (elements[0] instanceof ActionBar) {
			((ActionBar) elements[0]).setHomeActionContentDescription(getResources().getString(StringIds.home_button_description));
		}
		else if (elements[0] instanceof MenuItem) {
			MenuItemCompat.setContentDescription(((MenuItem) elements[0]), getResources().getString(StringIds.filter_button_description));
			MenuItemCompat.setContentDescription(((MenuItem) elements[1]), getResources().getString(StringIds.delete_button_description));
			MenuItemCompat.setContentDescription(((MenuItem) elements[2]), getResources().getString(StringIds.confirm_button_description));
		}
	}

	@Override
	public void setPinEntryEnabled(boolean enabled) {

	}
}
