/*
 * Shows the smart controllers of the zone picked in the host's filter, together with a list of
 * suggested controllers that the user can add or dismiss. Each refresh asks the presenter for
 * zones and for devices. The presenter answers through showZones, which picks the selected zone,
 * and showDevices, which stores the full device list and narrows it with applyZoneFilter. Both
 * answers bump loadState, which decides when the empty-state text is set. The host passed to
 * onAttach must implement FilterListener and FilterHost, and initView must run before refresh,
 * onResume or onPause, because those need the layout manager and adapters it creates.
 */
package com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers;

import app.DeviceCacheManager;

import collections.CollectionFactory;

import app.util2.ResourceConfig;

import controllers.ControllerTriggerFragment;
import controllers.ControllersContainerFragment;

import app.core.DeviceMappings;
import app.core.DeviceTreeUtils;
import app.core.SharedPrefHandler;
import app.core.ValueListener;

import app.database.GatewayManager;

import app.presenter2.SpacingItemDecoration;

import app.devicefilter.DeviceListAdapter;
import app.devicefilter.DeviceListPresenter;
import app.devicefilter.DeviceListView;

import smarthome.filter.ui.FilterHost;
import smarthome.filter.ui.FilterListener;

import app.gateway.model.FavoriteType;

import logging.Logger2;

import app.model2.AvailableController;
import app.model2.GatewayInfo;
import app.model2.ObloDevice;
import app.model2.ObloDismissedController;
import app.model2.Service2;
import app.model2.ZoneMember;
import app.model2.ZoneRegistry;

import app.res.R;

import sortablelist.FunctionalList;

import gateway2.TabPagerAdapter;

import app.velrilia.SmartItemActionListener;
import app.velrilia.SmartItemListAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerConfigure.ZoneControllerConfigureActivity;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeDevices.ZoneControllerSeeDevicesActivity;
import com.telnovel.smarthome.presentation.mvp.deviceHistory.DeviceHistoryActivity;
import com.telnovel.smarthome.presentation.mvp.deviceList.advancedView.AdvancedViewActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.FavoritesDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ControllerListAZCFragment extends BaseFragment implements DeviceListView, BaseListAdapter.OnSettingsClickListener<ObloDevice>, BaseListAdapter.OnAddSmartClickListener<AvailableController>, BaseListAdapter.OnDismissSmartClickListener<AvailableController>, SmartItemActionListener {
    public static final Integer CONTROLLER_TYPE = ObloDevice.DEFAULT_SORT_ORDER;
    /**
     * Marks that no add-smart request is pending; selectedSmartType returns to this after the add
     * dialog is confirmed or closed by a matching new controller.
     */
    public static final Integer NO_SMART_TYPE = -1;
    public DeviceListAdapter smartsAdapter;
    public MessageDialog addSmartDialog;
    public SmartItemListAdapter suggestionsAdapter;
    public DeviceListPresenter presenter;
    public FilterListener fragmentListener;
    public FilterHost filterHost;
    public ProgressDialog2 progressDialog;
    /**
     * Full, unfiltered device list from the last showDevices call; applyZoneFilter and
     * filterSuggestions both read it.
     */
    public List<ObloDevice> devices = new ArrayList<>();
    /**
     * Adapter index to scroll back to on the next showDevices; -1 means nothing to restore, and
     * the value is reset to -1 once it is used.
     */
    public int savedFragmentIndex = -1;
    /**
     * Counts render callbacks since the last reset: showZones and showDevices each add one, then
     * updateNoSmartsTextVisibility sets the text and resets to 0 at 2, or sets 1 otherwise.
     * Example: zones arrive (0 to 1, left at 1), then devices arrive (1 to 2, text set, back to
     * 0). Two calls in a row of the same callback also reach 2.
     */
    public int loadState = 0;
    public FunctionalList<ZoneMember> zoneList = new CollectionFactory<>();
    public ControllersContainerFragment controllersContainer = null;
    public Logger2 logger = null;
    public Context context = null;
    public SharedPrefHandler featureChecker;
    public RecyclerView smartsRecyclerView;
    public RecyclerView suggestionsRecyclerView;
    public TextView noSmartsText;
    public LinearLayout suggestionsContainer;
    public GridLayoutManager layoutManager;
    public ControllerTriggerFragment triggerFragment = null;
    /**
     * Handed to both the filter host and the navigation activity, so either one can start a reload
     * of this list.
     */
    public NavigationActivity.RefreshListener refreshListener = this::refresh;
    /**
     * Suggestions for the selected zone after removing those that already exist as devices;
     * applyZoneFilter replaces it.
     */
    public List<AvailableController> suggestions = new ArrayList<>();
    /**
     * Type of the suggestion whose add dialog is open; onZoneControllerAdded compares newly added
     * controllers against it.
     */
    public Integer selectedSmartType = NO_SMART_TYPE;

    public static ControllerListAZCFragment newInstance() {
        return new ControllerListAZCFragment();
    }

    public ControllerListAZCFragment() {
        // Assigns the fragment to the third pager tab and creates the logger before the first
        // debug call.
        super("ControllerListAZCFragment");
        mFragmentID = TabPagerAdapter.THIRD_TAB;
        logger = Logger2.forClass(ControllerListAZCFragment.class);
        logger.debug("ControllerListAZCFragment()");
    }

    // The text is only updated once both the zone list and the device list have been rendered.
    private void updateNoSmartsTextVisibility() {
        logger.debug("setNoSmartsAvailableTextVisibility: ");
        // At 2 the text is decided and the counter is cleared; any other value is forced to 1, so
        // the next render call brings it to 2.
        if (loadState == 2) {
            // The views and adapters must exist and the active gateway must be connected; if not,
            // the text is left unchanged, but the counter is still reset.
            if (noSmartsText != null && this.smartsAdapter != null && this.suggestionsAdapter != null && DeviceCacheManager.getInstance().getActiveGateway() != null && DeviceCacheManager.getInstance().getActiveGateway().isConnected()) {
                noSmartsText.setVisibility(View.VISIBLE);
                // No devices and no suggestions gives one message, no devices but some suggestions
                // gives another, and any device at all hides the text; INVISIBLE keeps the text's
                // layout space.
                if (this.smartsAdapter.getItemCount() == 0 && this.suggestionsAdapter.getItemCount() == 0) {
                    noSmartsText.setText(getString(R.string.no_smarts_available));
                } else if (this.smartsAdapter.getItemCount() == 0 && this.suggestionsAdapter.getItemCount() > 0) {
                    noSmartsText.setText(getString(R.string.no_smarts_with_suggestions));
                } else {
                    noSmartsText.setVisibility(View.INVISIBLE);
                }
            }
            loadState = 0;
            return;
        }
        loadState = 1;
    }

    private void setupSmartsList() {
        logger.debug("setupSmartsList: ");
        // Two columns on tablet layout, one otherwise.
        layoutManager = new GridLayoutManager(getActivity(), SmartHomeApplication.isTabletLayout() ? 2 : 1);
        smartsRecyclerView.setLayoutManager(layoutManager);
        smartsRecyclerView.setAdapter(this.smartsAdapter);
        smartsRecyclerView.setItemAnimator(null);
        // Settings taps on device rows return to onSettingsClickListener, which opens the settings
        // menu.
        this.smartsAdapter.setSettingsClickListener(this);
    }

    /**
     * Keeps only devices whose sort order equals the zone id; a null zone, zone id or sort order
     * keeps nothing. Example: zone id 7 and devices with sort orders 7, 3, 7 keep two devices,
     * shown in ascending device id order.
     */
    private void applyZoneFilter(ZoneMember zone) {
        logger.debug("applyFilterLocation: " + (zone != null ? zone.getName() : null));
        List<ObloDevice> filteredDevices = new ArrayList<>();
        for (ObloDevice device : devices) {
            if (zone != null && !(zone.getId() == null || device.getSortOrder() == null || zone.getId().intValue() != device.getSortOrder().intValue())) {
                filteredDevices.add(device);
            }
        }
        Collections.sort(filteredDevices, (device1, device2) -> Integer.compare(device1.getDeviceId(), device2.getDeviceId()));
        this.smartsAdapter.setCollection(filteredDevices);
        // Suggestions use the listener's selected zone, not the zone argument, so a selected zone
        // must already exist; showZones calls selectItem before calling this.
        this.suggestionsAdapter.setZoneId(this.fragmentListener.getSelectedZone().getId());
        this.suggestionsAdapter.setDismissEnabled(true);
        // The presenter supplies candidate controllers for the zone, and filterSuggestions removes
        // those already present as devices.
        this.suggestions = filterSuggestions(this.presenter.getZoneDevices(this.fragmentListener.getSelectedZone().getId()));
        // The rule update runs on the new suggestion list, and its callback redraws the
        // suggestions.
        DeviceCacheManager.getInstance().setRulesWithCallback(this.suggestions, result -> refreshSuggestions(result));
    }

    /**
     * The Boolean result is ignored; the adapter simply receives the current suggestions field.
     */
    public final void refreshSuggestions(Boolean result) {
        suggestionsAdapter.setCollection(this.suggestions);
        suggestionsRecyclerView.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
        // The container follows the list's visibility, so both are GONE when there are no
        // suggestions.
        suggestionsContainer.setVisibility(suggestionsRecyclerView.getVisibility());
    }

    /**
     * Maps a smart type to the add dialog's message; only 1, 2, 3, 5, 6, 8, 9 and 11 have their
     * own text. Example: type 4 or 7 falls to the default message, although
     * getSmartNameBySmartType has names for them.
     */
    public final int getMessageIdForSmartType(int smartType) {
        logger.debug("getMessageForSmart: " + smartType);
        switch (smartType) {
            case 1:
                return R.string.add_smart_message_type_1;
            case 2:
                return R.string.add_smart_message_type_2;
            case 3:
                return R.string.add_smart_message_type_3;
            case 5:
                return R.string.add_smart_message_type_5;
            case 6:
                return R.string.add_smart_message_type_6;
            case 8:
                return R.string.add_smart_message_type_8;
            case 9:
                return R.string.add_smart_message_type_9;
            case 11:
                return R.string.add_smart_message_type_11;
            default:
                return R.string.add_smart_message_default;
        }
    }

    @Override
    public void showProgress() {
        // Each call creates a new non-cancelable dialog and overwrites the field, so
        // setProgressVisible can reach only the latest one.
        logger.debug("showLoading: ");
        progressDialog = ProgressDialog2.show(getActivity());
        progressDialog.setCancelable(false);
    }

    @Override
    public void setProgressVisible(boolean b) {
        // Dismisses the dialog whatever the argument; a dialog that was never created or is no
        // longer showing is left alone.
        logger.debug("hideLoading: ");
        Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showZones(FunctionalList<ZoneMember> zones) {
        // The zones are kept in zoneList, and an empty list clears the listener's selection with
        // null.
        logger.debug("renderZoneList: ");
        zoneList = zones;
        ZoneMember selectedZone = null;
        if (zones.size() != 0) {
            // The zones are partitioned into a registry whose four groups are joined in a fixed
            // order: members, list, values by parent, values by id.
            ZoneRegistry zoneRegistry = DeviceTreeUtils.partitionNodes(zones, new ZoneRegistry());
            List<ZoneMember> zoneMembers = new ArrayList<>();
            zoneMembers.addAll(zoneRegistry.zoneMembers);
            zoneMembers.addAll(zoneRegistry.zoneList);
            zoneMembers.addAll(zoneRegistry.zoneMembersByParent.getValues());
            zoneMembers.addAll(zoneRegistry.zoneMembersById.getValues());
            // A zone with the current selection's id wins and ends the search. Until then, each
            // primary-type zone replaces the candidate, so the last one seen is used. Example: no
            // current selection and primary zones A then B selects B.
            for (ZoneMember zone : zoneMembers) {
                if (this.fragmentListener.getSelectedZone() == null || !this.fragmentListener.getSelectedZone().getId().equals(zone.getId())) {
                    if (DeviceTreeUtils.isPrimaryType(zone.getZType())) {
                        selectedZone = zone;
                    }
                } else {
                    selectedZone = zone;
                    break;
                }
            }
            if (selectedZone != null) {
                // selectItem runs first, because applyZoneFilter reads getSelectedZone for the
                // suggestions.
                this.fragmentListener.selectItem(selectedZone, true);
                applyZoneFilter(selectedZone);
            }
        } else {
            this.fragmentListener.selectItem(null, true);
        }
        if (controllersContainer != null) {
            // Refreshes the container's title after the selection may have changed; it does
            // nothing until setControllersFragmentContainer has been called.
            controllersContainer.initTitle2();
        }
        loadState++;
        updateNoSmartsTextVisibility();
    }

    @Override
    public void showDevices(List<ObloDevice> observablePropertyDevices) {
        logger.debug("renderDeviceList: ");
        // clear empties the previous list object itself before the field is pointed at a fresh
        // copy of the input.
        devices.clear();
        devices = new ArrayList<>(observablePropertyDevices);
        if (smartsRecyclerView != null) {
            smartsRecyclerView.setAdapter(this.smartsAdapter);
            Collections.sort(devices, (device1, device2) -> Integer.compare(device1.getDeviceId(), device2.getDeviceId()));
            // The sorted full list is shown first; when a zone is selected, applyZoneFilter then
            // replaces it with that zone's subset.
            this.smartsAdapter.setCollection(devices);
            if (this.fragmentListener.getSelectedZone() != null) {
                applyZoneFilter(this.fragmentListener.getSelectedZone());
            } else {
                // With no zone selected the suggestions adapter is emptied, but the suggestions
                // field is left as it was.
                suggestionsAdapter.setCollection(new ArrayList<>());
            }
            if (savedFragmentIndex > -1) {
                // The saved position is applied once and then cleared.
                smartsRecyclerView.scrollToPosition(savedFragmentIndex);
                savedFragmentIndex = -1;
            }
            loadState++;
            updateNoSmartsTextVisibility();
            // This uses suggestions as just replaced by applyZoneFilter; refreshSuggestions sets it
            // again once the adapter holds them.
            suggestionsContainer.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void refresh() {
        logger.debug("refresh: ");
        // No visible position or an empty list keeps whatever index was saved before.
        if (!(this.layoutManager.findFirstVisibleItemPosition() == RecyclerView.NO_POSITION || this.smartsAdapter.getItemCount() == 0)) {
            savedFragmentIndex = this.smartsAdapter.getItemIndex(this.smartsAdapter.getItem(this.layoutManager.findFirstVisibleItemPosition()));
        }
        // Both requests are answered through showZones and showDevices, which rebuild the lists.
        this.presenter.requestZoneList();
        this.presenter.requestVelriLia();
    }

    @Override
    public void onDeviceUpdated(int index) {
        logger.debug("deviceUpdated: " + index);
        // Device updates, property changes and status changes all redraw just the affected row by
        // its index.
        this.smartsAdapter.notifyDeviceChanged(index);
    }

    @Override
    public void onPropertyChanged(int index) {
        logger.debug("devicePropertyChanged: " + index);
        this.smartsAdapter.notifyDeviceChanged(index);
    }

    @Override
    public void onDeviceStatusChanged(int position) {
        logger.debug("deviceStatusChanged: " + position);
        this.smartsAdapter.notifyDeviceChanged(position);
    }

    @Override
    public void onZoneDeviceEnabled(int zoneId, int deviceId, boolean zoneMemberEnabled) {
        // Only logged; no list is changed.
        logger.debug("updateObloZoneMember() --> controllerId: " + zoneId + " deviceId: " + deviceId + " enabledInController: " + zoneMemberEnabled);
    }

    @Override
    public void onServicesChanged(int zoneId) {
        // A change in any zone triggers a full reload; the zone id is not checked.
        refresh();
    }

    @Override
    public void onZoneControllerAdded(int id) {
        // Closes the add dialog only when the new controller's type equals selectedSmartType and
        // its sort order equals the selected zone id. Example: pending type 3 in zone 7, and a
        // controller of type 3 with sort order 7 arrives, so the dialog closes and a success
        // message appears.
        ObloDevice device = DeviceCacheManager.getInstance().getControllerById(id);
        if (device != null && device.getControllerType() != null && device.getControllerType().equals(this.selectedSmartType) && this.fragmentListener.getSelectedZone().getId() != null && this.fragmentListener.getSelectedZone().getId().equals(device.getSortOrder())) {
            dismissAddSmartDialog();
        }
    }

    @Override
    public void onSmartItemAction(AvailableController controller, int state, boolean save) {
        logger.debug("updateControllersStates: " + state);
        // The new state is written to the cache only when save is true, while the suggestions list
        // is redrawn in both cases.
        if (save) {
            DeviceCacheManager.getInstance().updateControllerState(state, controller);
        }
        suggestionsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSettingsClickListener(ObloDevice device, View view) {
        logger.debug("onSettingsClickListener: " + (device != null ? device.getDeviceName() : null));
        // Row settings taps go straight to the menu with the tapped device.
        showSettingsMenu(device);
    }

    public final void showSettingsMenu(ObloDevice device) {
        // Admin mode builds a menu in this order: advanced view (detail feature on and class
        // LightZC), see devices, configure, extended configure, then device history and add to
        // dashboard when their conditions hold. Other users get an information dialog, shown only
        // while the fragment is attached.
        logger.debug("settingsClicked: " + (device != null ? device.getDeviceName() : null));
        List<ListDialog.ListItem> listAdmin = new ArrayList<>();
        if (SharedPrefHandler.getInstance(context).isAdminMode()) {
            listAdmin.clear();
            if (featureChecker.isSmartDetailsEnabled() && device.getClassName().equals("LightZC")) {
                listAdmin.add(new ListDialog.ListItem(getString(R.string.menu_advanced_view)));
            }
            listAdmin.add(new ListDialog.ListItem(getString(R.string.menu_see_devices)));
            listAdmin.add(new ListDialog.ListItem(getString(R.string.menu_configure)));
            listAdmin.add(new ListDialog.ListItem(getString(R.string.menu_configure_extended)));
            // Collects the services that have a state mapping, each flagged with whether an action
            // set exists for this device whose model equals the service name.
            List<Service2> listControllers = new ArrayList<>();
            if (device != null) {
                for (Service2 service : device.getServices().values()) {
                    // The action-set stream is narrowed to entries with this device's id, then
                    // tested for a model equal to the service name.
                    boolean hasActionSet = DeviceCacheManager.getInstance().getActionSetsObservable().filter(info -> matchesDeviceId(device, info)).anyMatch(info -> matchesControllerTarget(service, info));
                    if (DeviceMappings.hasServiceState(service.getName(), service.getProperties())) {
                        service.setInActionSet(hasActionSet);
                        listControllers.add(service);
                    }
                }
            }
            if (ResourceConfig.isDeviceHistoryEnabled() && device.getClassName().equals("Not supported")) {
                listAdmin.add(new ListDialog.ListItem(getString(R.string.menu_device_history), true));
            }
            // The dashboard entry appears only when at least one service qualified, since the
            // picker lists those services.
            if (ResourceConfig.isDashboardEnabled() && !listControllers.isEmpty()) {
                listAdmin.add(new ListDialog.ListItem(getString(R.string.menu_add_to_dashboard)));
            }
            new ListDialog<ListDialog.ListItem>(context, R.string.settings_title, listAdmin) {
                @Override
                public void onPositiveClick(int i) {
                    ControllerListAZCFragment.this.logger.debug("onPositiveClick: " + i);
                }

                @Override
                public void onItemClick(DialogInterface dialog, int position) {
                    ControllerListAZCFragment.this.logger.error("settingsClicked() --> onItemClick: " + position);
                    // Remembers the tapped device's index so the next showDevices scrolls back to
                    // it.
                    savedFragmentIndex = smartsAdapter.getItemIndex(device);
                    String menuTitle = listAdmin.get(position).getTitle();
                    // With the advanced-view entry at position 0 every other entry moves down by
                    // one, so this switch repeats the plain one below with offsets: see devices 1,
                    // configure 2, extended 3, history or dashboard 4, dashboard 5.
                    if (featureChecker.isSmartDetailsEnabled() && device.getClassName().equals("LightZC")) {
                        switch (position) {
                            case 0:
                                Intent intent = new Intent(getContext(), AdvancedViewActivity.class);
                                intent.putExtra("isSmart", true).putExtra("obloDeviceId", device.getDeviceId());
                                startActivity(intent);
                                return;
                            case 1:
                                Intent seeDevicesIntent = new Intent(getActivity(), ZoneControllerSeeDevicesActivity.class);
                                // Each screen launch also calls setCurrentTimeout with the device
                                // id.
                                seeDevicesIntent.putExtra("deviceId", device.getDeviceId()).putExtra("showDoneButton", false).putExtra("currentPreset", "");
                                startActivity(seeDevicesIntent);
                                DeviceCacheManager.getInstance().setCurrentTimeout(device.getDeviceId());
                                return;
                            case 2:
                                Intent configureIntent = new Intent(getActivity(), ZoneControllerConfigureActivity.class);
                                // startFragment 0 opens the plain configuration and 1 the extended
                                // one; only the plain one also calls presenter.onZoneDeviceAdded.
                                configureIntent.putExtra("deviceId", device.getDeviceId()).putExtra("startFragment", 0);
                                startActivity(configureIntent);
                                DeviceCacheManager.getInstance().setCurrentTimeout(device.getDeviceId());
                                presenter.onZoneDeviceAdded(device.getDeviceId());
                                return;
                            case 3:
                                Intent extendedConfigureIntent = new Intent(getActivity(), ZoneControllerConfigureActivity.class);
                                extendedConfigureIntent.putExtra("deviceId", device.getDeviceId()).putExtra("startFragment", 1);
                                startActivity(extendedConfigureIntent);
                                DeviceCacheManager.getInstance().setCurrentTimeout(device.getDeviceId());
                                return;
                            case 4:
                                // Position 4 can hold either optional entry, depending on which
                                // were added, so the title decides. Example: history off and
                                // dashboard on puts the dashboard entry here.
                                if (menuTitle.equals(getString(R.string.menu_device_history))) {
                                    Intent historyIntent = new Intent(getActivity(), DeviceHistoryActivity.class);
                                    historyIntent.putExtra("deviceId", device.getDeviceId()).putExtra("isSmart", true);
                                    startActivity(historyIntent);
                                    return;
                                } else if (menuTitle.equals(getString(R.string.menu_add_to_dashboard))) {
                                    ControllerListAZCFragment.this.showControllerPicker(listControllers, device);
                                    return;
                                } else {
                                    return;
                                }
                            case 5:
                                // Position 5 exists only when both history and dashboard entries
                                // were added, and it is then the dashboard entry.
                                ControllerListAZCFragment.this.showControllerPicker(listControllers, device);
                                return;
                            default:
                                return;
                        }
                    }
                    // Without the advanced-view entry: see devices 0, configure 1, extended 2,
                    // history or dashboard 3, and dashboard 4 when both optional entries are
                    // present.
                    switch (position) {
                        case 0:
                            Intent seeDevicesIntent = new Intent(getActivity(), ZoneControllerSeeDevicesActivity.class);
                            seeDevicesIntent.putExtra("deviceId", device.getDeviceId()).putExtra("showDoneButton", false).putExtra("currentPreset", "");
                            startActivity(seeDevicesIntent);
                            DeviceCacheManager.getInstance().setCurrentTimeout(device.getDeviceId());
                            return;
                        case 1:
                            Intent configureIntent = new Intent(getActivity(), ZoneControllerConfigureActivity.class);
                            configureIntent.putExtra("deviceId", device.getDeviceId()).putExtra("startFragment", 0);
                            startActivity(configureIntent);
                            DeviceCacheManager.getInstance().setCurrentTimeout(device.getDeviceId());
                            presenter.onZoneDeviceAdded(device.getDeviceId());
                            return;
                        case 2:
                            Intent extendedConfigureIntent = new Intent(getActivity(), ZoneControllerConfigureActivity.class);
                            extendedConfigureIntent.putExtra("deviceId", device.getDeviceId()).putExtra("startFragment", 1);
                            startActivity(extendedConfigureIntent);
                            DeviceCacheManager.getInstance().setCurrentTimeout(device.getDeviceId());
                            return;
                        case 3:
                            if (menuTitle.equals(getString(R.string.menu_device_history))) {
                                Intent historyIntent = new Intent(getActivity(), DeviceHistoryActivity.class);
                                historyIntent.putExtra("deviceId", device.getDeviceId()).putExtra("isSmart", true);
                                startActivity(historyIntent);
                                return;
                            } else if (menuTitle.equals(getString(R.string.menu_add_to_dashboard))) {
                                ControllerListAZCFragment.this.showControllerPicker(listControllers, device);
                                return;
                            } else {
                                return;
                            }
                        case 4:
                            ControllerListAZCFragment.this.showControllerPicker(listControllers, device);
                            return;
                        default:
                            return;
                    }
                }
            };
        } else if (getActivity() != null && isAdded()) {
            // The dialog has only an acknowledging button; it changes nothing.
            new MessageDialog(context, R.string.dialog_title, R.string.admin_only_message, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };
        }
    }

    @Override
    public void onAddSmartClick(AvailableController smart) {
        logger.debug("onAddSmartClickListener: ");
        // Taps are ignored while an add dialog is already showing.
        if (addSmartDialog == null || !addSmartDialog.isShowingDialog()) {
            // The proposed name is the parent zone name, a space and the type name. Example: a
            // type-2 suggestion in zone "Kitchen" gives "Kitchen" plus the type-2 name; types
            // without a name end in a space.
            String suggestionName = smart.getParentZoneName() + " " + getSmartNameBySmartType(smart.getType());
            // Set before the dialog opens so onZoneControllerAdded can match the controller that
            // the request creates.
            this.selectedSmartType = smart.getType();
            // intValue unboxes the type, so a suggestion needs a non-null type here.
            this.addSmartDialog = new MessageDialog(context, R.string.add_smart_title, getMessageIdForSmartType(smart.getType().intValue()), R.string.add_smart_positive, R.string.cancel, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    // Success is only logged; on error the progress dialog is dismissed.
                    presenter.updateDeviceField(smart.getParentZoneId(), smart.getType(), suggestionName, new ValueListener<Integer>() {
                        @Override
                        public void onAdded(Integer value) {
                            ControllerListAZCFragment.this.logger.debug("onAddSmartClickListener --> onSuccess() ");
                        }

                        @Override
                        public void onRemoved(Integer value) {
                            ControllerListAZCFragment.this.logger.debug("onAddSmartClickListener --> onError(): " + value);
                            ControllerListAZCFragment.this.setProgressVisible(false);
                        }
                    });
                    // The pending type is cleared as soon as the request is issued, before the
                    // listener answers.
                    ControllerListAZCFragment.this.selectedSmartType = ControllerListAZCFragment.NO_SMART_TYPE;
                    return true;
                }
            };
            // Blocks closing the dialog by a touch outside it.
            this.addSmartDialog.setDialogCancelableOnTouchOutside(false);
        }
    }

    @Override
    public void onDismissSmartClick(AvailableController smart) {
        logger.debug("onDismissSmartClickListener: ");
        new MessageDialog(context, R.string.dialog_title, R.string.dismiss_smart_message, R.string.dismiss_smart_positive, R.string.cancel, true) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                // A dismissal is stored as the pair of parent zone id and controller type, for the
                // current user and active gateway, so both must be present.
                final ObloDismissedController controller = new ObloDismissedController(smart.getParentZoneId(), smart.getType());
                GatewayManager.getInstance().addDismissedController(controller, DeviceCacheManager.getInstance().getUserObject().getUserId(), DeviceCacheManager.getInstance().getActiveGateway().getGatewayId(), success -> {
                    // On failure nothing is recomputed or redrawn.
                    if (success) {
                        // Rules are recomputed without a callback, then the adapter is redrawn on
                        // the UI thread. Nothing is redrawn once the fragment has no activity.
                        DeviceCacheManager.getInstance().setRulesWithCallback(suggestions, null);
                        // The thread only fetches the activity and posts the redraw to the UI
                        // thread.
                        new Thread() {
                            @Override
                            public void run() {
                                FragmentActivity activity = ControllerListAZCFragment.this.getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(() ->
                                        suggestionsAdapter.notifyDataSetChanged()
                                    );
                                }
                            }
                        }.start();
                    }
                });
                return true;
            }
        };
    }

    /**
     * Names exist for types 1 to 9 and 11; other values give an empty string. The switch unboxes
     * the Integer, so the type must not be null.
     */
    public final String getSmartNameBySmartType(Integer type) {
        logger.debug("createSmartNameBySmartType: " + type);
        switch (type) {
            case 1:
                return getString(R.string.smart_type_name_1);
            case 2:
                return getString(R.string.smart_type_name_2);
            case 3:
                return getString(R.string.smart_type_name_3);
            case 4:
                return getString(R.string.smart_type_name_4);
            case 5:
                return getString(R.string.smart_type_name_5);
            case 6:
                return getString(R.string.smart_type_name_6);
            case 7:
                return getString(R.string.smart_type_name_7);
            case 8:
                return getString(R.string.smart_type_name_8);
            case 9:
                return getString(R.string.smart_type_name_9);
            case 11:
                return getString(R.string.smart_type_name_11);
            default:
                return "";
        }
    }

    public final void dismissAddSmartDialog() {
        // Acts only while the dialog is showing: it closes it, shows the success message and
        // clears the pending type.
        if (addSmartDialog != null && addSmartDialog.isShowingDialog()) {
            this.addSmartDialog.dismissDialog();
            MessageDialog.show(getActivity(), R.string.dialog_title, getString(R.string.smart_added_message));
            this.selectedSmartType = NO_SMART_TYPE;
        }
    }

    @Override
    public void initFields() {
        // Needs the view already inflated and filterHost already set by onAttach, since both are
        // used below.
        context = getContext();
        featureChecker = SharedPrefHandler.getInstance(getContext());
        smartsRecyclerView = getView().findViewById(R.id.smarts_list);
        suggestionsRecyclerView = getView().findViewById(R.id.suggestions_list);
        noSmartsText = getView().findViewById(R.id.no_smarts_text);
        suggestionsContainer = getView().findViewById(R.id.suggestions_container);
        this.presenter = new DeviceListPresenter(context);
        this.suggestionsAdapter = new SmartItemListAdapter(context);
        // The suggestions adapter sends add, dismiss and state-change actions back to this
        // fragment.
        this.suggestionsAdapter.setOnAddSmartClickListener(this);
        this.suggestionsAdapter.setOnDismissSmartClickListener(this);
        this.suggestionsAdapter.setActionListener(this);
        this.filterHost.setNavigationListener(refreshListener);
        this.smartsAdapter = new DeviceListAdapter(context);
    }

    @Override
    public void initView() {
        logger.debug("initView: ");
        // initFields must come first, because it creates the presenter and adapters that the next
        // calls bind and attach.
        initFields();
        initPresenter(this, presenter);
        setupSmartsList();
        setupAvailableVelriLiaList();
        // The refresh listener is also registered with the navigation activity when that is the
        // host.
        if (getActivity() instanceof NavigationActivity) {
            ((NavigationActivity) getActivity()).setNavigationListener(refreshListener);
        }
    }

    public static boolean matchesDeviceId(ObloDevice device, GatewayInfo gatewayInfo) {
        // Filter step for action sets: the entry's identifier must equal this device's id.
        return device.getDeviceId().equals(gatewayInfo.getIdentifier());
    }

    public static boolean matchesControllerTarget(Service2 service, GatewayInfo gatewayInfo) {
        // Match step for action sets: the entry's model must equal the service name.
        return gatewayInfo.getModel().equals(service.getName());
    }

    public void setControllersFragmentContainer(ControllersContainerFragment fragment) {
        logger.debug("setControllersFragmentContainer: ");
        // Kept so showZones can refresh the container's title.
        controllersContainer = fragment;
    }

    public final void showControllerPicker(List<Service2> list, ObloDevice device) {
        // The picker is shown first and then given the qualifying services, the device as a
        // smart-type favorite, and the context. The context must be a FragmentActivity for the
        // cast.
        FavoritesDialog controllerPicker = FavoritesDialog.newInstance();
        controllerPicker.show(((FragmentActivity) context).getSupportFragmentManager(), FavoritesDialog.class.getSimpleName());
        controllerPicker.setServiceList(list);
        controllerPicker.setFavorite(device, FavoriteType.FAVORITE_TYPE_SMART.getValue());
        controllerPicker.setContext(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug("onResume: ");
        // Binds this view to the presenter again before the reload, matching the null binding in
        // onPause.
        initPresenter(this, presenter);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the first visible item's index in the same way as refresh, so resuming can scroll
        // back.
        if (!(this.layoutManager.findFirstVisibleItemPosition() == RecyclerView.NO_POSITION || this.smartsAdapter.getItemCount() == 0)) {
            savedFragmentIndex = this.smartsAdapter.getItemIndex(this.smartsAdapter.getItem(this.layoutManager.findFirstVisibleItemPosition()));
        }
        logger.debug("onPause: Smarts fragment index = " + savedFragmentIndex);
        // Passes null to unbind the view from the presenter while paused.
        initPresenter(null, presenter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.debug("onDestroyView: ");
        // Also unbinds when the view is torn down.
        initPresenter(null, presenter);
    }

    @Override
    public void onAttach(Context context) {
        logger.debug("onAttach: ");
        // The host must implement both interfaces; otherwise the exception is thrown before
        // super.onAttach runs.
        if (context instanceof FilterListener && (context instanceof FilterHost)) {
            this.fragmentListener = (FilterListener) context;
            this.filterHost = (FilterHost) context;
            super.onAttach(context);
            return;
        }
        throw new RuntimeException("Activity must implement FragmentInteractionListener and DeviceListInteractionListener");
    }

    @Override
    public void onBackPressed() {
        logger.debug("onBackPressed: ");
        // Only phone layout marks the filter host as loading; on tablet layout nothing happens.
        if (!SmartHomeApplication.isTabletLayout()) {
            this.filterHost.setLoading(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_controller_list_azc, container, false);
    }

    public final void setupAvailableVelriLiaList() {
        logger.debug("setupAvailableVelriLiaList: ");
        // The suggestions grid has a single column on both layouts.
        suggestionsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), SmartHomeApplication.isTabletLayout() ? 1 : 1));
        int spacing = getResources().getDimensionPixelOffset(R.dimen.suggestions_spacing);
        // Tablet layout uses the one-value spacing decoration, and phone layout passes the same
        // spacing twice.
        if (SmartHomeApplication.isTabletLayout()) {
            this.suggestionsRecyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        } else {
            this.suggestionsRecyclerView.addItemDecoration(new SpacingItemDecoration(spacing, spacing));
        }
        suggestionsRecyclerView.setAdapter(this.suggestionsAdapter);
        suggestionsRecyclerView.setItemAnimator(null);
    }

    public final List<AvailableController> filterSuggestions(FunctionalList<AvailableController> suggestions) {
        logger.debug("filterSuggestions: ");
        // Removes from a copy while iterating the original, so the loop never modifies the list it
        // walks.
        List<AvailableController> mutableSuggestions = new ArrayList<>(suggestions);
        for (AvailableController suggestedZoneController : suggestions) {
            for (ObloDevice device : devices) {
                // A suggestion is dropped when some device has its controller type and a sort
                // order equal to its parent zone id; any null field keeps it. Example: a
                // suggestion of type 3 in zone 7 is removed by a device of type 3 with sort order
                // 7, but one in zone 8 stays.
                if (!(suggestedZoneController.getType() == null || device.getControllerType() == null || suggestedZoneController.getParentZoneId() == null || device.getSortOrder() == null || suggestedZoneController.getType().intValue() != device.getControllerType().intValue() || suggestedZoneController.getParentZoneId().intValue() != device.getSortOrder().intValue())) {
                    mutableSuggestions.remove(suggestedZoneController);
                }
            }
        }
        return mutableSuggestions;
    }
}
