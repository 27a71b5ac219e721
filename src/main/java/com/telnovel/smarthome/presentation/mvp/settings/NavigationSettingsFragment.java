/*
 * Builds the settings navigation menu from a fixed set of TextView items and decides which items
 * are shown and which can be tapped. The decision uses the active gateway, the cached user, the
 * local connection state and the admin-mode flag. The host activity must implement
 * NavigationCallbacks: onAttach stores it, initView signals onDataReady to it and onClick forwards
 * each tapped item to it. initView runs in order: read the virtual-gateway argument, bind views
 * and set visibility, then narrow or widen the enabled set.
 */
package com.telnovel.smarthome.presentation.mvp.settings;

import app.DeviceCacheManager;
import app.util2.ResourceConfig;
import app.core.SharedPrefHandler;
import app.gateway.model.GatewayMode2;
import app.model2.AlarmController;
import app.model2.Gateway;
import app.model2.User;
import app.res.LayoutIds;
import app.res.ResourceIds2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;

import logging.Logger2;

import java.util.ArrayList;

public class NavigationSettingsFragment extends BaseFragment implements View.OnClickListener {
	public final Logger2 logger = Logger2.forClass(NavigationSettingsFragment.class);

	public interface NavigationCallbacks {
		void onNavigationItemClick(View view);

		void onDataReady();
	}

	/**
	 * Host activity, set in onAttach and cleared in onDetach; initView and onClick call it without
	 * a null check, so they rely on the fragment being attached.
	 */
	public NavigationCallbacks callbacks;

	/**
	 * Parent of the item views; onClick walks it to clear selection, so it must be bound by
	 * initFields before any click.
	 */
	public LinearLayout container;
	public SharedPrefHandler pinHelper;
	public TextView gatewayItem;
	public TextView cameraItem;
	public TextView alarmItem;
	public TextView deviceItem;
	public TextView homeItem;
	public TextView virtualItem;
	public TextView userItem;
	public TextView pinItem;
	public TextView linkItem;
	public TextView controllerItem;
	public TextView pinSettingsItem;

	/**
	 * Comes from the fragment arguments and stays false when the key is absent; when true, the PIN
	 * and link items are hidden.
	 */
	public boolean activeGtwVirtual;

	public NavigationSettingsFragment() {
		super("NavigationSettingsFragment");
	}

	/**
	 * Flattens a view tree: a non-group returns a one-element list, and a group appends, for each
	 * child, the group itself followed by that child's collected views. Example: a group with leaf
	 * children a and b gives [group, a, group, b]; a group with no children gives an empty list.
	 */
	private ArrayList<View> collectViews(final View v) {
		if (!(v instanceof ViewGroup)) {
			ArrayList<View> viewArrayList = new ArrayList<>();
			viewArrayList.add(v);
			return viewArrayList;
		}

		final ArrayList<View> result = new ArrayList<>();

		final ViewGroup vg = (ViewGroup)v;
		for (int i = 0; i < vg.getChildCount(); i++) {
			final View child = vg.getChildAt(i);
			final ArrayList<View> viewArrayList = new ArrayList<>();
			viewArrayList.add(v);
			viewArrayList.addAll(collectViews(child));
			result.addAll(viewArrayList);
		}

		return result;
	}

	/**
	 * Must run before initFields, because the pin and link visibility there read activeGtwVirtual.
	 */
	private void readArguments() {
		Bundle bundle = getArguments();

		if (bundle == null) {
			return;
		}

		if (bundle.containsKey("isActiveGtwVirtual")) {
			this.activeGtwVirtual = bundle.getBoolean("isActiveGtwVirtual");
		}
	}

	/**
	 * Reports the admin-mode flag from SharedPrefHandler; the enable logic uses it as the gate for
	 * most items.
	 */
	private boolean isPinConfigured() {
		return pinHelper.isAdminMode();
	}

	/**
	 * Stores the flag in the arguments Bundle so it survives fragment re-creation and is read back
	 * by readArguments.
	 */
	public static NavigationSettingsFragment newInstance(boolean isActiveGtwVirtual) {
		NavigationSettingsFragment fragment = new NavigationSettingsFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isActiveGtwVirtual", isActiveGtwVirtual);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * The null check allows calls before initFields has bound the view; such a call has no effect,
	 * and initFields later sets visibility itself.
	 */
	public void setPinItemVisible(boolean pinItemVisible) {
		if (this.pinItem != null) {
			this.pinItem.setVisibility(pinItemVisible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Scans the cached alarm list and stops at the first entry whose class name is exactly
	 * AlarmController; an empty list gives false.
	 */
	public final boolean hasAlarmController() {
		boolean hasAlarmController = false;
		for (AlarmController controller : DeviceCacheManager.getInstance().getAlarmList()) {
			hasAlarmController = controller.getClassName().equals("AlarmController") ? true : false;
			if (hasAlarmController)
				break;
		}
		return hasAlarmController;
	}

	public final boolean isPinSupported() {
		logger.debug("isPinSupported: " + pinHelper.isPinSupport());
		return pinHelper.isPinSupport();
	}

	/**
	 * True only when a gateway and a user are both cached, the user's id differs from the
	 * gateway's user id, and the connection is not local. Example: user 7 on a gateway owned by 9
	 * over a remote connection gives true; the same pair over a local connection gives false.
	 */
	public final boolean isGatewayMismatch() {
		Gateway activeGateway = DeviceCacheManager.getInstance().getActiveGateway();
		User loggedInUser = DeviceCacheManager.getInstance().getUserObject();

		if (activeGateway == null) {
			return false;
		}

		if (loggedInUser == null) {
			return false;
		}

		if (loggedInUser.getId().equals(activeGateway.getUserId())) {
			return false;
		}

		return !DeviceCacheManager.getInstance().isLocalConnected();
	}

	@Override
	public void initFields() {
		// Needs getView(), so this runs only after onCreateView has inflated the layout.
		this.pinHelper = SharedPrefHandler.getInstance(getActivity());
		Gateway gateway = DeviceCacheManager.getInstance().getActiveGateway();

		container = getView().findViewById(ResourceIds2.navigation_items);
		pinItem = getView().findViewById(ResourceIds2.pin_item);
		pinItem.setOnClickListener(this);
		pinItem.setVisibility(ResourceConfig.isZigbeeInfoEnabled() && !activeGtwVirtual ? View.VISIBLE : View.GONE);

		pinSettingsItem = getView().findViewById(ResourceIds2.pin_settings_item);
		pinSettingsItem.setOnClickListener(this);
		pinSettingsItem.setVisibility(ResourceConfig.isWeatherServiceEnabled() ? View.VISIBLE : View.GONE);

		virtualItem = getView().findViewById(ResourceIds2.virtual_item);
		virtualItem.setOnClickListener(this);
		// Hidden when the logged-in user does not own the active gateway while connected remotely,
		// even with backup/restore enabled.
		virtualItem.setVisibility(ResourceConfig.isAutomaticBackupRestoreEnabled() && !isGatewayMismatch() ? View.VISIBLE : View.GONE);

		linkItem = getView().findViewById(ResourceIds2.link_item);
		linkItem.setOnClickListener(this);
		linkItem.setVisibility(!activeGtwVirtual ? View.VISIBLE : View.GONE);

		gatewayItem = getView().findViewById(ResourceIds2.gateway_item);
		gatewayItem.setOnClickListener(this);

		homeItem = getView().findViewById(ResourceIds2.home_item);
		homeItem.setOnClickListener(this);

		// When any part of this check fails, homeItem keeps the visibility set in the layout.
		if (ResourceConfig.isGwLinkingEnabled() && gateway != null && gateway.getOgbVersion() != null) {
			// the first character of the version string is read as its major number
			char chVersion = gateway.getOgbVersion().trim().charAt(0);
			// Example: "2.4" gives 2 and shows the item; "0.9" gives 0 and hides it. A first
			// character that is not a digit makes parseInt throw NumberFormatException.
			int intVersion = Integer.parseInt(String.valueOf(chVersion));
			homeItem.setVisibility(ResourceConfig.isGwLinkingEnabled() && intVersion > 0 ? View.VISIBLE : View.GONE);
		}

		cameraItem = getView().findViewById(ResourceIds2.camera_item);
		cameraItem.setOnClickListener(this);

		alarmItem = getView().findViewById(ResourceIds2.alarm_item);
		alarmItem.setOnClickListener(this);
		// The alarm item is offered only over a remote connection.
		alarmItem.setVisibility(!DeviceCacheManager.getInstance().isLocalConnected() ? View.VISIBLE : View.GONE);

		userItem = getView().findViewById(ResourceIds2.user_item);
		userItem.setOnClickListener(this);

		deviceItem = getView().findViewById(ResourceIds2.device_item);
		deviceItem.setOnClickListener(this);

		controllerItem = getView().findViewById(ResourceIds2.controller_item);
		controllerItem.setOnClickListener(this);
		controllerItem.setVisibility(hasAlarmController() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void initView() {
		// Order matters: the argument flag must be set before initFields reads it, and views must
		// be bound before updateItemStates touches them.
		readArguments();
		initFields();
		updateItemStates();

		pinSettingsItem.setVisibility(ResourceConfig.isWeatherServiceEnabled() ? View.VISIBLE : View.GONE);
		virtualItem.setVisibility(ResourceConfig.isAutomaticBackupRestoreEnabled() && !isGatewayMismatch() ? View.VISIBLE : View.GONE);

		// The host is signalled after views are bound but before the enable rules below have run.
		callbacks.onDataReady();

		Gateway gateway = SmartHomeApplication.getInstance().getCurrentGateway();

		// The checks run in order and each early return skips the rest. No or inactive gateway
		// disables the shared set; unsupported PIN disables only the alarm item; bridge mode
		// disables every item except the virtual one; otherwise admin mode decides.
		if (gateway == null || !gateway.getActivated()) {
			setItemsEnabled(false);
			return;
		}

		if (!isPinSupported()) {
			alarmItem.setEnabled(false);
			return;
		}

		if (gateway.getNodeCount() == GatewayMode2.GATEWAY_MODE_BRIDGE.getValue()) {
			disableAllItems();
			return;
		}

		if (isPinConfigured()) {
			setItemsEnabled(true);
			// After the blanket enable, the virtual item is narrowed again by the same backup and
			// ownership check that governs its visibility.
			virtualItem.setEnabled(ResourceConfig.isAutomaticBackupRestoreEnabled() && !isGatewayMismatch());
		} else {
			setItemsEnabled(false);
		}
	}

	/**
	 * Moves the selected highlight from the home item to the virtual item and disables the other
	 * items before calling refresh.
	 */
	public void selectVirtualMode() {
		homeItem.setSelected(false);
		virtualItem.setSelected(true);
		disableAllItems();
		refresh();
	}

	/**
	 * Covers every item except virtualItem, so the virtual item keeps its enabled state.
	 */
	public final void disableAllItems() {
		disableView(homeItem);
		disableView(gatewayItem);
		disableView(cameraItem);
		disableView(alarmItem);
		disableView(deviceItem);
		disableView(pinItem);
		disableView(linkItem);
		disableView(controllerItem);
		disableView(userItem);
		disableView(pinSettingsItem);
	}

	/**
	 * Only ever disables: without admin mode the default set is disabled, and a missing or
	 * inactive gateway also disables the gateway item. Nothing here re-enables an item; enabling
	 * is done by setItemsEnabled in initView.
	 */
	public final void updateItemStates() {
		Gateway gateway = SmartHomeApplication.getInstance().getCurrentGateway();

		if (!isPinConfigured()) {
			disableDefaultItems();
		}

		if (gateway == null || !gateway.getActivated()) {
			disableView(gatewayItem);
			disableDefaultItems();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fails fast when the host does not implement the callbacks interface, since initView and
		// onClick call it unconditionally.
		if (!(context instanceof NavigationCallbacks)) {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
		callbacks = (NavigationCallbacks) context;
	}

	@Override
	public void onClick(final View view) {
		// on the tablet layout the previous selection is cleared before a new item is handled
		if (SmartHomeApplication.isTabletLayout() && view.getId() != ResourceIds2.selection_exempt_item) {
			// Every TextView found in the tree is deselected, nested ones included; other view
			// types keep their state.
			final ArrayList<View> allViews = collectViews(container);
			for (final View temp : allViews) {
				if (temp instanceof TextView) {
					temp.setSelected(false);
				}
			}
		}
		// The click is forwarded on every layout; only the deselection above is tablet-only.
		callbacks.onNavigationItemClick(view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
									 final ViewGroup container,
									 final Bundle savedInstance) {
		// attachToRoot is false because the fragment manager adds the returned view to its
		// container itself.
		return inflater.inflate(LayoutIds.fragment_navigation_settings, container, false);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the host reference so the fragment does not hold the activity after detaching.
		callbacks = null;
	}

	public final void disableView(final View view) {
		view.setEnabled(false);
	}

	/**
	 * Touches eight items; homeItem, gatewayItem and alarmItem are left as they are.
	 */
	public final void setItemsEnabled(boolean enable) {
		cameraItem.setEnabled(enable);
		deviceItem.setEnabled(enable);
		controllerItem.setEnabled(enable);
		pinItem.setEnabled(enable);
		linkItem.setEnabled(enable);
		userItem.setEnabled(enable);
		pinSettingsItem.setEnabled(enable);
		virtualItem.setEnabled(enable);
	}

	/**
	 * Nine items; gatewayItem and alarmItem are not included, so callers that need them disabled
	 * do it separately.
	 */
	public final void disableDefaultItems() {
		disableView(homeItem);
		disableView(cameraItem);
		disableView(deviceItem);
		disableView(pinItem);
		disableView(linkItem);
		disableView(controllerItem);
		disableView(userItem);
		disableView(pinSettingsItem);
		disableView(virtualItem);
	}

	/**
	 * Like setPinItemVisible, this has no effect until initFields has bound the view.
	 */
	public void setLinkItemVisible(boolean linkItemVisible) {
		if (this.linkItem != null) {
			this.linkItem.setVisibility(linkItemVisible ? View.VISIBLE : View.GONE);
		}
	}
}
