/*
 * Lets the user pick devices for a rule by device type or by zone, then opens a device list for
 * that choice. initView runs the setup in a fixed order: it reads the arguments, finds the views,
 * creates the adapters and presenter, requests zones, wires the tab listeners and builds both
 * grids. The presenter calls back into showCount and renderZoneList, which fill the all-devices
 * counter row and the zone list. The browserType field (0 for zones, 1 for device types) decides
 * which tab is shown and whether the count row may appear. Every navigation path branches on
 * tablet layout: tablets reconfigure browserFragment in place, while phones push a new list
 * fragment through the rule view.
 */
package app.devicefilter2;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;

import app.model2.ObloDevice;
import app.model2.DeviceTypeItem;
import app.model2.ZoneMember;
import app.model2.ZoneRegistry;

import app.gateway.model.DeviceType;

import app.automation.ActionSet;

import app.ui.device.DeviceTypeAdapter;
import app.ui.device.DeviceTypeRegistry;
import app.ui.device.GridSpacingDecoration;

import belvivex.BelviVexListFragment;

import app.core.DeviceTreeUtils;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.mvp.telviRix.BaseRuleFragment;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

import logging.Logger2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sortablelist.FunctionalList;

/**
 * Rule-setup screen with a device-type tab and a zone tab. On tablets it drives an existing
 * browserFragment in place; on phones it pushes a new BelviVexListFragment.
 */
public class BelviVexFilterFragment extends BaseRuleFragment implements View.OnClickListener,
        BelviVexFilterView, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        BaseListAdapter.OnItemClickListener {

    /**
     * Equals NO_ZONE and is passed as the zone id whenever the browser should list all items
     * rather than one zone.
     */
    public static final int rootId = BelviVexListFragment.NO_ZONE;

    /**
     * Values of browserType: modeNone (0) shows the zone tab and modeDevice (1) the device-type
     * tab; setBrowserType callers and showCount use the literals 0 and 1 for the same states.
     */
    public final int modeNone = 0;
    public final int modeDevice = 1;

    public Button deviceTab;
    public Button zoneTab;
    public RecyclerView zoneRecycler;
    public RecyclerView deviceRecycler;
    public View allDevicesView;
    public TextView countText;
    public TextView titleText;
    public LinearLayout filterLayout;
    public Toolbar toolbar;

    public RecyclerView.LayoutManager zoneLayoutManager;
    public RecyclerView.LayoutManager deviceLayoutManager;

    public DeviceTypeAdapter deviceAdapter;
    public ZoneListAdapter zoneAdapter;

    public BelviVexFilterPresenter filterPresenter;

    public TelviRixView telviRixPresenter;

    /**
     * These defaults hold whenever the fragment arguments lack the matching key.
     */
    public boolean deviceForActionSet = false;
    public boolean filterOnlyTriggers = false;
    /**
     * Starts at 1, so the device-type tab is shown unless the arguments say otherwise.
     */
    public int browserType = 1;
    public boolean controllers = false;
    public Integer actionSetId = null;
    public Logger2 logger = null;

    /**
     * Every tablet branch dereferences this, so it must be assigned before any tab or item click
     * on a tablet.
     */
    public BelviVexListFragment browserFragment = null;
    /**
     * Replaced by the result of partitionNodes on each renderZoneList call.
     */
    public ZoneRegistry zoneGroup = new ZoneRegistry();
    /**
     * Its class's simple name is handed to the rule view when going back on a phone, so it must be
     * set before back is pressed there.
     */
    public Fragment fragment;

    public BelviVexFilterFragment() {
        super("BelviVexFilterFragment");
        logger = Logger2.forClass(BelviVexFilterFragment.class);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(StringIds.belviVexFilterMenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requests a menu for every layout; initView turns it off again on tablets.
        setHasOptionsMenu(true);
        return inflater.inflate(LayoutIds.fragmentBelviVexFilter, container, false);
    }

    @Override
    public void onClick(View v) {
        int clickedViewId = v.getId();
        if (clickedViewId == ResourceIds2.deviceTabId) {
            showDeviceList();
            if (SmartHomeApplication.isTabletLayout()) {
                goToAllItems();
            }
            // On tablets goToAllItems leaves browserType alone, so this assignment is what puts
            // the screen in device mode; the count row is hidden because showCount never shows it
            // in this mode.
            browserType = modeDevice;
            allDevicesView.setVisibility(View.GONE);
        } else if (clickedViewId == ResourceIds2.zoneTabId) {
            showZoneList();
            if (SmartHomeApplication.isTabletLayout()) {
                goToAllItems();
            }
            // Set to 0 before the devices are reloaded, because showCount hides the all-devices
            // row while browserType is 1.
            browserType = modeNone;
            // Controllers never load a device count, so the row stays hidden for them.
            if (!controllers) {
                filterPresenter.loadDevices(telviRixPresenter, filterOnlyTriggers, actionSetId, true);
            }
        } else if (clickedViewId == ResourceIds2.allDevicesViewId) {
            // Opens the unfiltered list; on tablets earlier highlights are cleared and this row
            // itself is marked selected.
            goToDeviceBrowser(ObloDevice.DEFAULT_SORT_ORDER, BrowserGrouping.UNSORTED);
            if (SmartHomeApplication.isTabletLayout()) {
                resetSelection();
                allDevicesView.setSelected(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow takes the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Tablets let the activity handle back; phones call showFragmentWithTitle with false, the
     * simple class name of fragment and this fragment.
     */
    private void goBack() {
        if (SmartHomeApplication.isTabletLayout()) {
            getActivity().onBackPressed();
        } else {
            getRuleView().showFragmentWithTitle(false, fragment.getClass().getSimpleName(), this);
        }
    }

    @Override
    public void showCount(int count) {
        // The row shows only when there are devices, the zone tab is active and the screen is not
        // for controllers; for example, count 4 with browserType 0 and controllers false shows
        // "4".
        if (count == 0 || browserType == 1 || controllers) {
            allDevicesView.setVisibility(View.GONE);
        } else {
            countText.setText(count + "");
            allDevicesView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * grouping is only written to the log; the zone id and the fields controllers, actionSetId and
     * deviceForActionSet decide what the list shows.
     */
    public void goToDeviceBrowser(int zoneId, BrowserGrouping grouping) {
        logger.debug("goToDeviceBrowser: " + grouping);
        BelviVexListFragment listFragment;
        if (SmartHomeApplication.isTabletLayout()) {
            browserFragment.setBrowserMode(BelviVexListFragment.BROWSER_MODE_ALL);
            browserFragment.setControllers(controllers);
            browserFragment.setZoneId(zoneId);
            browserFragment.setActionSetId(actionSetId);
            // DeviceType.INVALID replaces any type left by goToDeviceBrowserForDeviceType, so the
            // list is filtered by zone only.
            browserFragment.setDeviceType(DeviceType.INVALID);
            browserFragment.setForActionSet(deviceForActionSet);
            browserFragment.refreshDevices(true);
        } else {
            listFragment = BelviVexListFragment.newInstanceForZone(zoneId, controllers, BelviVexListFragment.BROWSER_MODE_ALL, deviceForActionSet, actionSetId);
            // Switches this screen to the zone tab, so it shows zones when the user returns from
            // the pushed list.
            setBrowserType(0);
            listFragment.setTitle2("BelviVexFilterFragment");
            telviRixPresenter.showFragment(listFragment, "BelviVexListFragment");
        }
    }

    /**
     * Counterpart of goToDeviceBrowser for one device type: it uses zone mode with NO_ZONE, so
     * only the type narrows the list.
     */
    public final void goToDeviceBrowserForDeviceType(DeviceTypeItem deviceTypeItem) {
        logger.debug("goToDeviceBrowserForDeviceType: " + deviceTypeItem.getName());
        BelviVexListFragment deviceListFragment;
        if (SmartHomeApplication.isTabletLayout()) {
            browserFragment.setBrowserMode(BelviVexListFragment.BROWSER_MODE_ZONE);
            browserFragment.setControllers(controllers);
            browserFragment.setZoneId(BelviVexListFragment.NO_ZONE);
            browserFragment.setDeviceType(deviceTypeItem.getDeviceType());
            browserFragment.setForActionSet(deviceForActionSet);
            browserFragment.refreshDevices(true);
        } else {
            deviceListFragment = BelviVexListFragment.newInstanceForType(deviceTypeItem.getDeviceType(), controllers, BelviVexListFragment.BROWSER_MODE_ZONE, deviceForActionSet, actionSetId);
            // Leaves this screen on the device-type tab for the return trip.
            setBrowserType(1);
            deviceListFragment.setTitle2("BelviVexFilterFragment");
            telviRixPresenter.showFragment(deviceListFragment, "BelviVexListFragment");
        }
    }

    /**
     * Values other than 0 and 1 leave both lists as they are.
     */
    public final void refreshViewMode() {
        if (browserType == modeDevice) {
            showDeviceList();
        } else if (browserType == modeNone) {
            showZoneList();
        }
    }

    public final void setupDeviceList() {
        // One column on tablets, two on phones.
        deviceLayoutManager = new GridLayoutManager(getActivity(), SmartHomeApplication.isTabletLayout() ? 1 : 2);
        deviceRecycler.setLayoutManager(deviceLayoutManager);
        deviceRecycler.setAdapter(deviceAdapter);
        if (!SmartHomeApplication.isTabletLayout()) {
            // Only phones fill the adapter here, with the types allowed for the current action set
            // and trigger filter; actionSetId may be null and is passed to getActionSet as is.
            ActionSet actionSet = telviRixPresenter.getTelviRixData().getActionSet(actionSetId);
            deviceAdapter.setCollection(DeviceTypeRegistry.getFilteredTypes(actionSet, filterOnlyTriggers));
        }
        deviceAdapter.setOnItemClickListener(this);
        if (!SmartHomeApplication.isTabletLayout()) {
            // The decoration takes the item count at this moment, which is the count of the types
            // just set.
            RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(5, deviceAdapter.getItemCount());
            deviceRecycler.addItemDecoration(itemDecoration);
        }
    }

    @Override
    public void renderZoneList(FunctionalList<ZoneMember> foundZones) {
        // zoneGroup is cleared and then replaced by the result of partitionNodes on every call.
        zoneGroup.clearAll();
        zoneGroup = DeviceTreeUtils.partitionNodes(foundZones, zoneGroup);
        zoneGroup.clearZoneMembersByParent();
        zoneGroup.clearZoneMembersById();
        List<ZoneMember> list = zoneGroup.getZoneList();
        list.addAll(zoneGroup.zoneList);
        // The synthetic parent is built only when zoneMembersById still has entries at this point.
        if (zoneGroup.zoneMembersById.size() != 0) {
            // Remaining members are shown under a synthetic parent entry
            ZoneMember fakeParent = new ZoneMember();
            // markFake makes the adapter drop the row's click listener and makes ZoneItemView hide
            // its arrow; only its nested child rows navigate.
            fakeParent.setId(ObloDevice.STATUS_CODE_NONE);
            fakeParent.setName(getString(StringIds2.ungroupedZones));
            fakeParent.markFake();
            fakeParent.setChildZoneMembers(zoneGroup.zoneMembersById);
            // An empty input never gets the ungrouped entry.
            if (foundZones.size() != 0) {
                list.add(fakeParent);
            }
        }
        // setCollection replaces the adapter's items and redraws the whole list.
        zoneAdapter.setCollection(list);
        logger.debug("renderZoneList: " + (foundZones.size()));
    }

    public final void setupZoneList() {
        // A single column on every layout; phones also get spacing based on the item count at the
        // time of this call.
        zoneLayoutManager = new GridLayoutManager(getActivity(), 1);
        zoneRecycler.setLayoutManager(zoneLayoutManager);
        zoneRecycler.setAdapter(zoneAdapter);
        zoneAdapter.setOnItemClickListener(this);
        if (!SmartHomeApplication.isTabletLayout()) {
            RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(5, zoneAdapter.getItemCount());
            zoneRecycler.addItemDecoration(itemDecoration);
        }
    }

    @Override
    public void initFields() {
        // Arguments are read first, so controllers is known when filterLayout's visibility is set
        // below.
        readArguments();
        telviRixPresenter = getRuleView();
        // getView() returns the inflated layout only after onCreateView, so this must run from
        // initView or later.
        deviceTab = getView().findViewById(ResourceIds2.deviceTabId);
        zoneTab = getView().findViewById(ResourceIds2.zoneTabId);
        zoneRecycler = getView().findViewById(ResourceIds2.zoneRecyclerId);
        deviceRecycler = getView().findViewById(ResourceIds2.deviceRecyclerId);
        allDevicesView = getView().findViewById(ResourceIds2.allDevicesViewId);
        filterLayout = getView().findViewById(ResourceIds2.filterLayoutId);
        filterLayout.setVisibility(controllers ? View.GONE : View.VISIBLE);
        countText = getView().findViewById(ResourceIds2.countTextId);
        toolbar = getView().findViewById(ResourceIds2.toolbarId);
        titleText = getView().findViewById(ResourceIds2.titleTextId);
        deviceAdapter = new DeviceTypeAdapter(this.context);
        zoneAdapter = new ZoneListAdapter(this.context);
        // The adapter passes this fragment to every ZoneItemView, so nested child rows can open
        // the browser.
        zoneAdapter.setFragment(this);
        zoneRecycler.setAdapter(zoneAdapter);
        filterPresenter = new BelviVexFilterPresenter(this.context);
    }

    public final void initListeners() {
        deviceTab.setOnClickListener(this);
        zoneTab.setOnClickListener(this);
        // The device tab starts selected; refreshViewMode in initView switches to the zone tab if
        // browserType is 0.
        deviceTab.setSelected(true);
        zoneTab.setSelected(false);
        allDevicesView.setOnClickListener(this);
    }

    @Override
    public void initView() {
        initFields();
        initPresenter(this, filterPresenter);
        // The zones arrive through onZoneListLoaded, which only logs a warning if no view is
        // attached.
        filterPresenter.loadZones();
        initListeners();
        setupDeviceList();
        setupZoneList();

        // Phones load the device count now; tablets first load it when the zone tab is tapped.
        if (!controllers) {
            if (!SmartHomeApplication.isTabletLayout()) {
                filterPresenter.loadDevices(telviRixPresenter, filterOnlyTriggers, actionSetId, true);
            }
        }
        // Applies the browserType taken from the arguments.
        refreshViewMode();

        if (SmartHomeApplication.isTabletLayout()) {
            // Tablets show no options menu, although onCreateView requested one.
            setHasOptionsMenu(false);
        } else {
            setupToolbar(toolbar);
            // A null actionSetId selects the plain titles; any other value selects the action-set
            // titles.
            if (actionSetId == null) {
                titleText.setText(controllers ? StringIds2.controllersTitle : StringIds2.devicesTitle);
            } else {
                titleText.setText(controllers ? StringIds2.actionSetControllersTitle : StringIds2.actionSetDevicesTitle);
            }
        }
    }

    public final void readArguments() {
        // Each key is optional, and a missing key keeps the field's default.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("isDeviceForActionSet")) {
                deviceForActionSet = args.getBoolean("isDeviceForActionSet");
            }
            if (args.containsKey("filterOnlyTriggers")) {
                filterOnlyTriggers = args.getBoolean("filterOnlyTriggers");
            }
            if (args.containsKey("browserType")) {
                browserType = args.getInt("browserType");
            }
            if (args.containsKey("isControllers")) {
                controllers = args.getBoolean("isControllers");
            }
            if (args.containsKey("actionSetId")) {
                // Stored as a Serializable and cast back to Integer, so a stored null stays null.
                actionSetId = (Integer) args.getSerializable("actionSetId");
            }
        }
    }

    public final void goToAllItems() {
        // On tablets the highlights are cleared, since the whole set is now shown.
        goToDeviceBrowser(rootId, BrowserGrouping.ALL_ITEM);
        if (SmartHomeApplication.isTabletLayout()) {
            resetSelection();
        }
    }

    /**
     * Sets the mode and immediately updates which list is visible; type must be non-null because
     * it is unboxed.
     */
    public void setBrowserType(Integer type) {
        browserType = type;
        refreshViewMode();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Converts the group and child positions to a flat row index, so the tapped child can be
        // marked checked.
        long packedPosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
        int index = parent.getFlatListPosition(packedPosition);
        parent.setItemChecked(index, true);
        goToDeviceBrowser(rootId, BrowserGrouping.ROOM);
        // Returning false leaves the click unhandled, so the list still runs its default handling.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        long packedPosition = ExpandableListView.getPackedPositionForGroup(groupPosition);
        int index = parent.getFlatListPosition(packedPosition);
        parent.setItemChecked(index, true);
        goToDeviceBrowser(rootId, BrowserGrouping.FLOOR);
        // Returning false lets the list still expand or collapse the group.
        return false;
    }

    @Override
    public void onItemClick(final Object item) {
        // Device-type rows open the browser for that type and zone rows for that zone id; any
        // other item type is ignored.
        if (item instanceof DeviceTypeItem) {
            DeviceTypeItem deviceTypeItem = (DeviceTypeItem) item;
            goToDeviceBrowserForDeviceType(deviceTypeItem);
            if (SmartHomeApplication.isTabletLayout()) {
                resetSelection();
                // On tablets the selection is stored on the item itself after earlier highlights
                // are cleared.
                deviceTypeItem.setSelected(true);
            }
        } else if (item instanceof ZoneMember) {
            ZoneMember group = (ZoneMember) item;
            goToDeviceBrowser(group.getId(), BrowserGrouping.ZONE);
            if (SmartHomeApplication.isTabletLayout()) {
                resetSelection();
                group.setSelected(Boolean.TRUE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void showZoneList() {
        // The all-devices row is left to showCount here.
        zoneRecycler.setVisibility(View.VISIBLE);
        deviceRecycler.setVisibility(View.GONE);
        deviceTab.setSelected(false);
        zoneTab.setSelected(true);
    }

    public final void showDeviceList() {
        zoneRecycler.setVisibility(View.GONE);
        deviceRecycler.setVisibility(View.VISIBLE);
        deviceTab.setSelected(true);
        zoneTab.setSelected(false);
        // The count row never appears on the device-type tab.
        allDevicesView.setVisibility(View.GONE);
    }

    public final void resetSelection() {
        allDevicesView.setSelected(false);
        deviceAdapter.clearSelections();
    }

    @Override
    public void refresh() {
        // Only the zone list is redrawn; the device-type list is left as is.
        zoneAdapter.notifyDataSetChanged();
    }
}
