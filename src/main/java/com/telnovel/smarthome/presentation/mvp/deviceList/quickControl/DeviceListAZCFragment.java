package com.telnovel.smarthome.presentation.mvp.deviceList.quickControl;

import app.DeviceCacheManager;
import app.cloud.requests.ChangePropertyCommand;
import app.core.DeviceMappings;
import app.core.DeviceTreeUtils;
import app.core.SharedPrefHandler;
import app.devices.DeviceCatalog;
import app.devicefilter.DeviceListAdapter;
import app.devicefilter.DeviceListPresenter;
import app.devicefilter.DeviceListView;
import app.devicefilter.FilterItem;
import app.gateway.model.DeviceStatus;
import app.gateway.model.FavoriteType;
import app.gateway.model.InclusionType;
import app.json.PrimitiveValue;
import app.model2.DeviceTypeItem;
import app.gateway.model.DeviceType;
import app.model2.GatewayInfo;
import app.model2.ObloDevice;
import app.model2.Service2;
import app.model2.ZoneMember;
import app.model2.ZoneRegistry;
import app.res.R;
import app.ui.device.DeviceTypeRegistry;
import app.util2.ResourceConfig;
import app.zone.DevicesContainerFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.mvp.deviceBarChartHistory.DeviceBarChartActivity;
import com.telnovel.smarthome.presentation.mvp.deviceHistory.DeviceHistoryActivity;
import com.telnovel.smarthome.presentation.mvp.deviceList.advancedView.AdvancedViewActivity;
import com.telnovel.smarthome.presentation.mvp.fullView.FullViewActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.dorneRen.DorneRenActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.FavoritesDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import collections.CollectionFactory;

import logging.Logger2;

import smarthome.filter.ui.FilterHost;
import smarthome.filter.ui.FilterListener;

import sortablelist.FunctionalList;

import gateway2.TabPagerAdapter;

/**
 * The hosting activity must implement both FilterListener and FilterHost, which onAttach checks.
 * The filter and selected device they hold drive every filtering pass, and selectedIndex, devices
 * and dialogCount are shared between the callbacks below.
 */
public class DeviceListAZCFragment extends BaseFragment implements DeviceListView, BaseListAdapter.OnSettingsClickListener<ObloDevice>, BaseListAdapter.OnItemClickListener<FilterItem> {

    /**
     * Equals the sort order that marks ungrouped devices, so the synthetic all-zones entry carries
     * the same id; filterByZone relies on this to treat that entry as "ungrouped devices".
     */
    public static final Integer ALL_ZONE_ID = ObloDevice.DEFAULT_SORT_ORDER;
    /**
     * Sentinel for selectedIndex meaning no remembered position; applyFilter scrolls only when
     * selectedIndex is greater than this.
     */
    public static final Integer NO_ID = -1;
    public DeviceListPresenter presenter;

    /**
     * Last list delivered to showDevices, sorted by device id; the filter passes read it but never
     * change it, and showDevices replaces the list object each time.
     */
    public List<ObloDevice> devices = new ArrayList<>();
    /**
     * Scratch list that each filterByZone call empties and refills from the cache for the zone
     * being shown.
     */
    public List<ZoneMember> zoneMembers = new ArrayList<>();
    public DeviceListAdapter adapter;

    public ZoneMember allZone;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public SharedPrefHandler sharedPrefHandler;
    public MessageDialog messageDialog;
    /**
     * Adapter position remembered from a menu click or from onPause, used by applyFilter to scroll
     * back after the list is rebuilt.
     */
    public int selectedIndex = NO_ID;

    public Context context = null;
    /**
     * Zone list from the most recent showZones call.
     */
    public FunctionalList<ZoneMember> zoneList = new CollectionFactory<>();
    public DevicesContainerFragment containerFragment = null;

    public FilterListener filterListener;
    public FilterHost filterHost;
    public Logger2 log = null;
    public TextView emptyView;
    /**
     * Counts showConnectionDialog calls since the last reset; a dialog is built only while it is
     * 0, so repeated hints do not stack dialogs. refresh and either dialog button set it back to
     * 0.
     */
    public int dialogCount = 0;

    /**
     * Mandatory constructor for instantiating the fragment.
     */
    public DeviceListAZCFragment() {
        super(DeviceListAZCFragment.class.getSimpleName());
        // Tags this fragment with the third tab; isThirdTabActive compares the host's selection
        // against the same constant.
        this.mFragmentID = TabPagerAdapter.THIRD_TAB;
        log = Logger2.forClass(DeviceListAZCFragment.class);
    }

    public static DeviceListAZCFragment newInstance() {
        return new DeviceListAZCFragment();
    }

    /**
     * This method creates an intent to open the Advanced View Activity with the device ID passed as an extra.
     *
     * @param orientationDeviceId: this is the ID of the device for which the advanced view should be opened. It is represented as an Integer.
     */
    private void openAdvancedView(Integer orientationDeviceId) {
        // Starting the activity needs an attached fragment; when detached, nothing is launched.
        if (isAdded()) {
            Intent intent = new Intent(getActivity(), AdvancedViewActivity.class);
            // The id is sent under the key obloDeviceId, while the other launches in this class
            // use deviceId.
            intent.putExtra("obloDeviceId", orientationDeviceId);
            startActivity(intent);
        }
    }

    /**
     * Given to the FilterHost in initView so navigation events re-request the device and zone
     * lists.
     */
    public NavigationActivity.RefreshListener refreshListener = () -> refresh();

    /**
     * initFields() is used to initialize various objects used throughout the class
     */
    @Override
    public void initFields() {
        // Runs from initView, after the view exists, because the two view lookups below call
        // getView; the presenter is created here but attached only through initPresenter.
        context = getContext();
        sharedPrefHandler = SharedPrefHandler.getInstance(getActivity());
        adapter = new DeviceListAdapter(context);
        presenter = new DeviceListPresenter(context);
        recyclerView = getView().findViewById(R.id.devices_list);
        emptyView = getView().findViewById(R.id.empty_view);
    }

    /**
     * method <code>initAllZone()</code> is responsible for initializing the "All Zones" ZoneMember object which is used as
     * the default zone when no other zone is chosen.
     * Its parentZoneId, id and zType are set to ALL_ZONE_ID.
     *
     * @see ZoneMember
     */
    private void initAllZone() {
        // Built once per initView and used by showZones as the fallback zone; it stays null until
        // initView has run.
        allZone = new ZoneMember();
        allZone.setName(getString(R.string.all_zones));
        allZone.setParentZoneId(ALL_ZONE_ID);
        allZone.setId(ALL_ZONE_ID);
        allZone.setZType(ALL_ZONE_ID);
    }

    /**
     * All three comparators order ascending by device id through Integer.compareTo; a device with
     * a null id throws a NullPointerException during sorting.
     */
    private static int compareDevicesForZone(ObloDevice d1, ObloDevice d2) {
        return d1.getDeviceId().compareTo(d2.getDeviceId());
    }

    private static int compareDevicesForFilter(ObloDevice d1, ObloDevice d2) {
        return d1.getDeviceId().compareTo(d2.getDeviceId());
    }

    private static int compareDevicesForList(ObloDevice d1, ObloDevice d2) {
        return d1.getDeviceId().compareTo(d2.getDeviceId());
    }

    /**
     * True when the gateway entry's model string equals the service's name; a null model throws.
     */
    private static boolean matchesGatewayModel(Service2 s, GatewayInfo gi) {
        return gi.getModel().equals(s.getName());
    }

    /**
     * Compares with equals, so a match needs the identifier to be an equal value of the same boxed
     * type as the device id.
     */
    public static boolean matchesIdentifier(ObloDevice d, GatewayInfo gi) {
        return d.getDeviceId().equals(gi.getIdentifier());
    }

    /**
     * Replaces the adapter's collection and toggles the empty view; a null list is ignored
     * entirely. For example, an empty filtered list shows the empty view.
     */
    private void updateDeviceList(List<ObloDevice> deviceList) {
        if (deviceList == null) {
            return;
        }

        adapter.setCollection(deviceList);

        // showEmptyHint checks the whole device cache rather than this list, so a filter that
        // matches nothing does not by itself raise the connection dialog.
        if (isThirdTabActive()) {
            showEmptyHint();
        }

        if (deviceList.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entries are plain title strings, and the click handler finds the chosen action by comparing
     * titles, so every option needs a distinct string.
     */
    private void showDeviceMenu(ObloDevice device) {
        List<ListDialog.ListItem> items = new ArrayList<>();
        // Read once when the menu opens; clicks use this value even if the mode changes while the
        // menu is up.
        boolean isAdmin = sharedPrefHandler.isAdminMode();

        items.add(new ListDialog.ListItem(getString(R.string.advanced_view)));
        // History is offered whenever the config enables it, except for the
        // HoymilesGenericInverter class.
        if (ResourceConfig.isDeviceHistoryEnabled() && !device.getClassName().equals("HoymilesGenericInverter"))
            items.add(new ListDialog.ListItem(getString(R.string.device_history)));
        // A metering device's energy overview (its consumption per hour, day or month).
        if (device.getDeviceTypes().contains(DeviceType.POWER_CONSUMPTION))
            items.add(new ListDialog.ListItem(getString(R.string.energy_overview)));
        // Only group-synced devices that are not failed get a zone entry;
        // presenter.isNotSupportedZone true gives join, false gives leave, and both labels lead to
        // the same activity.
        if (device.isGroupSynced() && device.getStatusType() != DeviceStatus.DEVICE_FAILED)
            items.add(new ListDialog.ListItem(getString(presenter.isNotSupportedZone(device.getDeviceId()) ? R.string.join_zone : R.string.leave_zone)));
        // The sync entry needs a StateSyncService and one of the two Sonos class names.
        if (device.getServices().get("StateSyncService") != null && (device.getClassName().equals("SonosPlay1") || device.getClassName().equals("SonosGeneric"))) {
            items.add(new ListDialog.ListItem(getString(R.string.sync_state)));
        }
        // Collects the services that DeviceMappings reports as having a state; this list feeds the
        // favorites dialog and decides whether the favorites entry appears.
        List<Service2> supportedServices = new ArrayList<>();
        for (Service2 service : device.getServices().values()) {
            // Narrows the cached gateway action sets to entries whose identifier equals this
            // device's id, then noneMatch is true unless one of them has a model equal to the
            // service name. With no entries for the device it is true. For example, two entries
            // with models X and Y give false for a service named X.
            boolean isServiceNotSupported = DeviceCacheManager.getInstance().getActionSetsObservable()
                    .filter(gi -> matchesIdentifier(device, gi))
                    .noneMatch(gi -> matchesGatewayModel(service, gi));

            // Only services with a state mapping get setAvailable and are added; the rest are left
            // untouched.
            if (DeviceMappings.hasServiceState(service.getName(), service.getProperties())) {
                service.setAvailable(isServiceNotSupported);
                supportedServices.add(service);
            }
        }
        // PIN management needs the "Not supported" class, a manufacturer whose catalog key equals
        // the Yale inclusion type, and an online status.
        if (device.getClassName().equals("Not supported") && DeviceCatalog.getKeyForTitle(device.getDeviceManufacturer()).equals(InclusionType.YALE.getInclusionType())) {
            if (device.getStatusType() == DeviceStatus.DEVICE_ONLINE) {
                items.add(new ListDialog.ListItem(getString(R.string.pin_management_device_list)));
            }
        }
        // add the favorites option for devices with supported services
        if (ResourceConfig.isDashboardEnabled() &&
                !device.getClassName().equals("Not supported") &&
                !supportedServices.isEmpty()) {
            // Favorites are offered only to online or ready devices, on top of the dashboard,
            // class and supported-service checks above.
            if (device.getStatusType() == DeviceStatus.DEVICE_ONLINE ||
                    device.getStatusType() == DeviceStatus.DEVICE_READY) {
                items.add(new ListDialog.ListItem(getString(R.string.add_to_favorites)));
            }
        }
        new ListDialog<ListDialog.ListItem>(context, R.string.device_options, items) {
            @Override
            public void onItemClick(DialogInterface dialog, int which) {
                // Records the device's adapter position before any action, so the next applyFilter
                // scrolls back to it.
                selectedIndex = adapter.getItemIndex(device);
                String value = items.get(which).getTitle();
                // Admins reach every action; non-admins get only history and energy overview, and
                // any other choice shows the unavailable dialog.
                if (isAdmin) {
                    if (value.equals(getString(R.string.advanced_view))) {
                        openAdvancedView(device.getDeviceId());
                    } else if (value.equals(getString(R.string.sync_state))) {
                        // send a refresh command to the Sonos device
                        ChangePropertyCommand changePropertyCommand = new ChangePropertyCommand(device.getDeviceId(), "StateSyncService", "Refresh", new PrimitiveValue(Boolean.TRUE));
                        changePropertyCommand.execute();
                    } else if (value.equals(getString(R.string.join_zone)) || value.equals(getString(R.string.leave_zone))) {
                        // Join and leave both open FullViewActivity with only the device id; which
                        // label was chosen is not passed on.
                        Intent intent = new Intent(getContext(), FullViewActivity.class);
                        intent.putExtra("deviceId", device.getDeviceId());
                        startActivity(intent);
                    } else if (value.equals(getString(R.string.add_to_favorites))) {
                        showFavoritesDialog(device, supportedServices);
                    } else if (value.equals(getString(R.string.pin_management_device_list))) {
                        Intent intent = new Intent(getContext(), DorneRenActivity.class);
                        intent.putExtra("deviceId", device.getDeviceId());
                        intent.putExtra("deviceModel", device.getDeviceModelName());
                        startActivity(intent);
                    } else if (value.equals(getString(R.string.device_history))) {
                        Intent intent = new Intent(getActivity(), DeviceHistoryActivity.class);
                        intent.putExtra("deviceId", device.getDeviceId());
                        startActivity(intent);
                    } else if (value.equals(getString(R.string.energy_overview))) {
                        // putExtra returns the same intent, so it can be chained into
                        // startActivity.
                        startActivity(new Intent(getActivity(), DeviceBarChartActivity.class).putExtra("deviceId", device.getDeviceId()));
                    }
                } else {
                    if (value.equals(getString(R.string.device_history))) {
                        Intent intent = new Intent(getActivity(), DeviceHistoryActivity.class);
                        intent.putExtra("deviceId", device.getDeviceId());
                        startActivity(intent);
                    } else if (value.equals(getString(R.string.energy_overview))) {
                        startActivity(new Intent(getActivity(), DeviceBarChartActivity.class).putExtra("deviceId", device.getDeviceId()));
                    } else {
                        showUnavailableDialog();
                    }
                }
            }

            // Actions run on item click; the positive button does nothing here.
            @Override
            public void onPositiveClick(int which) {
            }
        };
    }

    public final void showFavoritesDialog(ObloDevice device, List<Service2> supportedServices) {
        FavoritesDialog favoritesDialog = FavoritesDialog.newInstance();
        // context is cast to FragmentActivity, so a host of another type throws
        // ClassCastException; the service list, favorite and context are set on the instance after
        // show is called.
        favoritesDialog.show(((FragmentActivity) context).getSupportFragmentManager(), FavoritesDialog.class.getSimpleName());
        favoritesDialog.setServiceList(supportedServices);
        favoritesDialog.setFavorite(device, FavoriteType.FAVORITE_TYPE_DEVICE.getValue());
        favoritesDialog.setContext(context);
    }

    @Override
    public void onSettingsClickListener(ObloDevice item, View view) {
        // Row gear clicks arrive here because setupDeviceList registers this fragment with the
        // adapter.
        showDeviceMenu(item);
    }

    @Override
    public void onAttach(Context context) {
        // Fails fast when the activity lacks either interface, so later code can use
        // filterListener without a null check.
        if (!(context instanceof FilterListener) || !(context instanceof FilterHost)) {
            throw new RuntimeException("Activity must implement FilterListener and DeviceListInteractionListener");
        }
        filterListener = (FilterListener) context;
        filterHost = (FilterHost) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_devices_list, container, false);
    }

    @Override
    public void initView() {
        // Order matters: initFields creates the presenter and finds the views, initPresenter
        // attaches them, setupDeviceList needs recyclerView and adapter, and initAllZone provides
        // the fallback for showZones.
        initFields();
        initPresenter(this, presenter);
        setupDeviceList();
        initAllZone();
        if (filterHost != null) {
            filterHost.setNavigationListener(refreshListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Makes the same null-view initPresenter call that onPause makes, now when the view is
        // torn down.
        initPresenter(null, presenter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the adapter index of the first visible row; it is skipped when nothing is laid
        // out or the list is empty. For example, with rows 5 to 9 on screen, selectedIndex becomes
        // the index of row 5.
        if (layoutManager.findFirstVisibleItemPosition() != RecyclerView.NO_POSITION && adapter.getItemCount() != 0) {
            selectedIndex = adapter.getItemIndex(adapter.getItem(layoutManager.findFirstVisibleItemPosition()));
        }
        log.debug("onPause: Devices fragment index = " + selectedIndex);
        // The presenter is detached while paused; onResume reattaches it and refreshes.
        initPresenter(null, presenter);
    }

    @Override
    public void onBackPressed() {
        // Only phone layouts switch the host to loading on back; tablets do nothing here.
        if (!SmartHomeApplication.isTabletLayout()) {
            if (filterHost != null)
                filterHost.setLoading(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaching before refresh lets the results of the new requests reach this view.
        initPresenter(this, presenter);
        refresh();
    }

    /**
     * This method requests the device list and the zone list from the presenter.
     */
    @Override
    public void refresh() {
        // Allows the next empty hint after this refresh to build a connection dialog again.
        dialogCount = 0;
        // Results come back through showDevices and showZones, each of which reapplies the
        // filters.
        presenter.requestDeviceList();
        presenter.requestZoneList();
    }

    public final boolean isActiveGatewayReady() {
        // A missing active gateway gives false instead of a null dereference.
        return DeviceCacheManager.getInstance().getActiveGateway() != null &&
                DeviceCacheManager.getInstance().getActiveGateway().isReady();
    }

    /**
     * This method shows the connection dialog when no devices are visible or when ungrouped devices exist.
     */
    public final void showEmptyHint() {
        // An empty visible list takes precedence; the ungrouped message appears only when devices
        // exist and some of them are ungrouped.
        if (getVisibleDevices().isEmpty()) {
            showConnectionDialog(getString(R.string.no_devices_message));
        } else if (!getUngroupedDevices().isEmpty()) {
            showConnectionDialog(getString(R.string.ungrouped_devices_message));
        }
    }

    /**
     * This method checks whether the third tab is the selected one and whether the active gateway is loaded.
     *
     * @return true if the third tab is selected, the active gateway is not null and the active gateway is loaded
     */
    public final boolean isThirdTabActive() {
        // All three must hold; filterHost is set in onAttach, and a missing gateway gives false.
        return filterHost.getSelectedCount() == TabPagerAdapter.THIRD_TAB &&
                DeviceCacheManager.getInstance().getActiveGateway() != null &&
                DeviceCacheManager.getInstance().getActiveGateway().isLoaded();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void setProgressVisible(boolean b) {
    }

    @Override
    public void onDeviceUpdated(int deviceId) {
        // Device, status and property changes all just refresh that device's row through the
        // adapter.
        adapter.notifyDeviceChanged(deviceId);
    }

    @Override
    public void onDeviceStatusChanged(int deviceId) {
        adapter.notifyDeviceChanged(deviceId);
    }

    @Override
    public void onPropertyChanged(int deviceId) {
        adapter.notifyDeviceChanged(deviceId);
    }

    /**
     * Returns the visible devices whose sort order equals the default sort order; devices with a
     * null sort order are skipped, and intValue comparison avoids comparing Integer identities.
     */
    public final List<ObloDevice> getUngroupedDevices() {
        List<ObloDevice> devices = getVisibleDevices();
        List<ObloDevice> ungroupedDevices = new ArrayList<>();
        ungroupedDevices.clear();
        for (ObloDevice device : devices) {
            if (device.getSortOrder() != null &&
                    device.getSortOrder().intValue() == ObloDevice.DEFAULT_SORT_ORDER.intValue()) {
                ungroupedDevices.add(device);
            }
        }
        return ungroupedDevices;
    }

    /**
     * method <code>showUnavailableDialog()</code> shows a message dialog for menu options
     * that are not available to non-admin users.
     */
    public final void showUnavailableDialog() {
        // The dialog needs a live, attached activity; otherwise nothing is shown.
        if (getActivity() != null && isAdded()) {
            new MessageDialog(context, R.string.unavailable_title, R.string.unavailable_message, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };
        }
    }

    @Override
    public void onItemClick(FilterItem item) {
        // A filter entry tap rebuilds the list through the device-type path of applyFilter.
        applyFilter(item);
    }

    private void setupDeviceList() {
        log.debug("setupDeviceList: ");
        // Two columns on tablet layouts, one on phones.
        layoutManager = new GridLayoutManager(getActivity(), (SmartHomeApplication.isTabletLayout() ? 2 : 1));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Without an item animator, the per-device change notifications redraw rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        adapter.setSettingsClickListener(this);
    }

    /**
     * A FilterItem runs the device-type filter, and a ZoneMember runs the zone filter; any other
     * object skips both and only resets the adapter and scroll.
     */
    private void applyFilter(Object filter) {
        log.debug("applyFilter: ");
        if (filter instanceof FilterItem) {
            refreshDeviceTypeFilter();
        }

        if (filter instanceof ZoneMember) {
            // If it's a ZoneMember, we filter by zone
            filterByZone((ZoneMember) filter);
        }
        // Setting the adapter again makes the RecyclerView drop its current views and bind the
        // refreshed collection from the start.
        recyclerView.setAdapter(adapter);

        int itemCount = adapter.getItemCount();
        log.debug("applyFilter() --> last index: " + selectedIndex + "  device count: " + itemCount);

        // Check that last index is in the range of current list
        if (selectedIndex > NO_ID && selectedIndex < itemCount) {
            // Scroll to the device
            recyclerView.scrollToPosition(selectedIndex);
        }
    }

    /**
     * Rebuilds the list for one zone, optionally narrowed by the host's device-type filter, then
     * sorts by id and shows it.
     */
    private void filterByZone(ZoneMember zone) {
        zoneMembers.clear();
        // Also queried for the all-zones id, although that branch below does not read zoneMembers.
        zoneMembers.addAll(DeviceCacheManager.getInstance().getZoneMembersByZone(zone.getId()));

        List<ObloDevice> filteredList = new ArrayList<>();
        // The all-zones entry lists only ungrouped devices: default sort order and no group ids.
        // With a filter, the device must also have the filter's type.
        if (zone.getId().intValue() == ALL_ZONE_ID.intValue()) {
            if (filterListener.getFilter() == null) {
                for (ObloDevice obloDevice : devices) {
                    if (obloDevice.getSortOrder() != null && obloDevice.getSortOrder().intValue() == ObloDevice.DEFAULT_SORT_ORDER.intValue() && obloDevice.getGroupIds().isEmpty() && !filteredList.contains(obloDevice)) {
                        filteredList.add(obloDevice);
                    }
                }
            } else {
                for (ObloDevice obloDevice : devices) {
                    if (obloDevice.getSortOrder() != null && obloDevice.getSortOrder().intValue() == ObloDevice.DEFAULT_SORT_ORDER.intValue() && obloDevice.getDeviceTypes().contains(filterListener.getFilter().getDeviceType()) && obloDevice.getGroupIds().isEmpty() && !filteredList.contains(obloDevice)) {
                        filteredList.add(obloDevice);
                    }
                }
            }
        } else {
            // In a real zone, a device belongs when some zone member's id equals its device id.
            if (filterListener.getFilter() == null) {
                for (ObloDevice obloDevice : devices) {
                    for (ZoneMember zoneMember : zoneMembers) {
                        // The contains check keeps one copy when several members share the
                        // device's id; it is a linear scan for each candidate.
                        if (zoneMember.getId().intValue() == obloDevice.getDeviceId().intValue() && !filteredList.contains(obloDevice)) {
                            filteredList.add(obloDevice);
                        }
                    }
                }
            } else {
                for (ObloDevice obloDevice : devices) {
                    for (ZoneMember zoneMember : zoneMembers) {
                        if (zoneMember.getId().intValue() == obloDevice.getDeviceId().intValue() && obloDevice.getDeviceTypes().contains(filterListener.getFilter().getDeviceType()) && !filteredList.contains(obloDevice)) {
                            filteredList.add(obloDevice);
                        }
                    }
                }
            }
        }

        // Zone results use the same ascending device-id order as the full list.
        Collections.sort(filteredList, DeviceListAZCFragment::compareDevicesForZone);
        updateDeviceList(filteredList);
    }

    /**
     * Keeps the host's filter only if its device type is in the supported registry; otherwise it
     * clears the filter to null and returns without touching the list.
     */
    private void refreshDeviceTypeFilter() {
        if (filterListener.getFilter() != null) {
            FilterItem deviceTypeToFilter = null;
            Iterator<DeviceTypeItem> iterator = DeviceTypeRegistry.getSupportedTypes().iterator();
            while (iterator.hasNext()) {
                DeviceTypeItem item = iterator.next();
                DeviceType deviceType = item.getDeviceType();
                // A filter with a null device type throws here, because equals is called on it.
                if (filterListener.getFilter().getDeviceType().equals(deviceType)) {
                    deviceTypeToFilter = filterListener.getFilter();
                    break;
                }
            }
            // The host always receives a value: the same filter when it is supported, null when it
            // is not.
            filterListener.setFilter(deviceTypeToFilter);
            if (deviceTypeToFilter == null) {
                return;
            }

            List<ObloDevice> filteredList = new ArrayList<>();
            // Without a selected device, every device of the type is listed; with one, only
            // devices of the type whose id equals the selected id are listed.
            if (filterListener.getSelectedDevice() == null) {
                for (ObloDevice obloDevice : devices) {
                    if (obloDevice.getDeviceTypes().contains(deviceTypeToFilter.getDeviceType()) && !filteredList.contains(obloDevice)) {
                        filteredList.add(obloDevice);
                    }
                }
            } else {
                for (ObloDevice obloDevice : devices) {
                    if (obloDevice.getDeviceTypes().contains(deviceTypeToFilter.getDeviceType()) && filterListener.getSelectedDevice().getId().intValue() == obloDevice.getDeviceId().intValue() && !filteredList.contains(obloDevice)) {
                        filteredList.add(obloDevice);
                    }
                }
            }

            Collections.sort(filteredList, DeviceListAZCFragment::compareDevicesForFilter);
            updateDeviceList(filteredList);
        }
    }

    @Override
    public void showDevices(List<ObloDevice> deviceList) {
        // Copies the incoming list, so later changes by the caller do not alter this fragment's
        // list.
        devices.clear();
        devices = new ArrayList<>(deviceList);
        Collections.sort(devices, DeviceListAZCFragment::compareDevicesForList);
        // The full sorted list is shown first; then the type filter and the selected device are
        // each applied, and each pass replaces the adapter's collection, so the last one applied
        // wins.
        updateDeviceList(devices);

        if (filterListener.getFilter() != null) {
            applyFilter(filterListener.getFilter());
        }
        if (filterListener.getSelectedDevice() != null) {
            applyFilter(filterListener.getSelectedDevice());
        }

        log.debug("renderDeviceList: " + selectedIndex);
    }

    @Override
    public void onZoneControllerAdded(int zcId) {
    }

    @Override
    public void onZoneDeviceEnabled(int zcId, int zdId, boolean isEnabled) {
        // Only logs the change; the list is not rebuilt.
        log.debug("updateObloZoneMember() --> zoneControllerId:  " + zcId + " zoneDeviceId: " + zdId + " enabled: " + isEnabled);
    }


    /**
     * method <code>getVisibleDevices()</code> returns the list of visible (not alerts) devices from available devices
     *
     * @return ArrayList<ObloDevice> visibleDevices
     */
    public final List<ObloDevice> getVisibleDevices() {
        List<ObloDevice> visibleDevices = new ArrayList<>();
        // Reads the cache rather than this fragment's devices; the two alert and weather class
        // names are left out, and a null class name would throw.
        for (ObloDevice device : DeviceCacheManager.getInstance().getDevicesObservable()) {
            if (device.getClassName().equals("SimpleAlert") ||
                    device.getClassName().equals("ObloWeatherDevice"))
                continue;
            visibleDevices.add(device);
        }
        return visibleDevices;
    }

    public void setContainerFragment(DevicesContainerFragment containerFragment) {
        // Optional; when it is set, showZones asks it to update its title.
        this.containerFragment = containerFragment;
    }

    @Override
    public void showZones(FunctionalList<ZoneMember> zoneList) {
        // Picks a default zone from the delivered zones and applies it as the zone filter, falling
        // back to allZone.
        this.zoneList = zoneList;
        ZoneMember defaultZone = allZone;

        if (zoneList.size() > 0) {

            // The partition result is flattened in a fixed order: members, zone list, then the
            // by-parent and by-id values.
            ZoneRegistry zoneListSpecials = DeviceTreeUtils.partitionNodes(zoneList, new ZoneRegistry());
            List<ZoneMember> mergedLists = new ArrayList<>();
            mergedLists.addAll(zoneListSpecials.zoneMembers);
            mergedLists.addAll(zoneListSpecials.zoneList);
            mergedLists.addAll(zoneListSpecials.zoneMembersByParent.values());
            mergedLists.addAll(zoneListSpecials.zoneMembersById.values());
            // When the cache reports unsorted devices, an extra entry is added with the default
            // sort order as its id and the all-zones name, so choosing it gives the ungrouped
            // listing in filterByZone.
            List<ObloDevice> ungroupedDevices = DeviceCacheManager.getInstance().getUnsortedDevices();
            if (ungroupedDevices != null && ungroupedDevices.size() > 0) {
                ZoneMember ungroupedMember = new ZoneMember();
                ungroupedMember.setName(getString(R.string.all_zones));
                ungroupedMember.setParentZoneId(ObloDevice.DEFAULT_SORT_ORDER);
                ungroupedMember.setId(ObloDevice.DEFAULT_SORT_ORDER);
                ungroupedMember.setZType(ObloDevice.DEFAULT_SORT_ORDER);
                mergedLists.add(ungroupedMember);
            }
            // A member whose id equals the selected device's id wins at once and stops the loop;
            // otherwise the last primary-type member becomes the default. For example, primary A,
            // non-primary B and primary C with no selection pick C.
            for (ZoneMember member : mergedLists) {
                if (filterListener.getSelectedDevice() != null && filterListener.getSelectedDevice().getId().equals(member.getId())) {
                    defaultZone = member;
                    break;
                }
                if (DeviceTreeUtils.isPrimaryType(member.getZType())) {
                    defaultZone = member;
                }
            }
        }
        // allZone is null until initView has run; in that case nothing is toggled or filtered. The
        // fallback of a home without zones (its sync not done yet) is kept as no choice, so the
        // zones that come with the sync pick their own.
        if (defaultZone != null) {
            // The host's item is toggled only when zones exist; with an empty list, allZone is
            // applied directly.
            if (zoneList.size() > 0) filterListener.toggleItem(defaultZone);
            if (this.containerFragment != null) {
                this.containerFragment.updateTitle();
            }
            applyFilter(defaultZone);
        }
    }

    @Override
    public void onServicesChanged(int deviceId) {
        // A change in services updates that device's row through the adapter.
        adapter.updateDevice(deviceId);
    }

    public final void showConnectionDialog(String message) {
        // Nothing happens unless the active gateway exists and is ready, and then the counter
        // still advances.
        if (isActiveGatewayReady()) {
            // For example, the first call builds the dialog and sets the count to 1; a second call
            // before a reset builds none and sets it to 2.
            if (dialogCount == 0) {
                messageDialog = new MessageDialog(getActivity(), R.string.connection_dialog_title, message, R.string.connection_dialog_positive, R.string.connection_dialog_negative, true) {
                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        dialogCount = 0;
                        // Dismissing also clears the remote flag in the device cache.
                        DeviceCacheManager.getInstance().setRemoteFlag(false);
                    }

                    @Override
                    public boolean onPositiveClick(DialogInterface dialog) {
                        dialogCount = 0;
                        return true;
                    }
                };
                // Back and outside taps are blocked, so only a button closes the dialog, and both
                // buttons reset the counter.
                messageDialog.setDialogCancelable(false);
                messageDialog.setDialogCancelableOnTouchOutside(false);
            }
            dialogCount++;
        }
    }
}
