/*
 * Lists the devices that can be picked for a trigger rule and narrows them by zone and by device
 * type. showDevices keeps a copy of the device list sorted by device id. showZones picks a zone
 * and passes it to applyFilter2, which sends a ZoneMember to filterDevices and a FilterItem to
 * restoreSelectedDevice. Both build a result list sorted by device id and hand it to
 * updateDeviceList, which passes the list to the inherited presenter and then to the adapter, and
 * shows emptyView when the list is empty. The adapter is created in onCreate and must exist before
 * initView, setPresenter or any filtering runs.
 */
package com.telnovel.smarthome.presentation.mvp.deviceList.quickControl;

import app.DeviceCacheManager;

import app.core.DeviceTreeUtils;

import app.devicefilter.FilterItem;
import app.devicefilter.TriggerDeviceAdapter;

import app.model2.DeviceTypeItem;
import app.model2.ObloDevice;
import app.model2.ZoneMember;
import app.model2.ZoneRegistry;

import app.res.LayoutIds;
import app.res.StringIds2;

import app.ui.device.DeviceTypeRegistry;

import app.zone.TriggerSetupFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

import logging.Logger2;

import sortablelist.FunctionalList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceListTriggerFragment extends DeviceListAZCFragment {

    /**
     * Created in onCreate; setupDeviceList, setPresenter and updateDeviceList all use it.
     */
    public TriggerDeviceAdapter adapter;
    /**
     * Trigger-setup presenter set through setPresenter, separate from the inherited
     * super.presenter; it may be null, and updateDeviceList and showZones check for that.
     */
    public TriggerSetupFragment presenter;
    public View rootView;
    public Logger2 log = Logger2.forClass(DeviceListTriggerFragment.class);

    /**
     * Builds the pseudo-zone whose id, parent id and type are all DEFAULT_SORT_ORDER;
     * filterDevices reads that id as the all-devices case.
     */
    private void setupDefaultFilter() {
        allZone = new ZoneMember();
        allZone.setName(this.getString(StringIds2.allDevices));
        allZone.setParentZoneId(ObloDevice.DEFAULT_SORT_ORDER);
        allZone.setId(ObloDevice.DEFAULT_SORT_ORDER);
        allZone.setZType(ObloDevice.DEFAULT_SORT_ORDER);
    }

    /**
     * Orders two devices by device id, ascending; filterDevices sorts its result with it.
     */
    public static int compareDeviceNames(ObloDevice o1, ObloDevice o2) {
        return o1.getDeviceId().compareTo(o2.getDeviceId());
    }

    public static DeviceListTriggerFragment newInstance() {
        return new DeviceListTriggerFragment();
    }

    /**
     * With a trigger presenter that reports trigger enabled, the list goes to
     * removeDevicesFromRule with the rule's action set id; otherwise it goes to
     * removeOfflineDevices. Only after that call does the adapter receive the list.
     */
    private void updateDeviceList(List<ObloDevice> devices) {
        if (devices != null) {
            if (presenter != null && presenter.isTriggerEnabled()) {
                super.presenter.removeDevicesFromRule((TelviRixView) getActivity(), devices, presenter.getActionSetId(), true);
            } else {
                super.presenter.removeOfflineDevices(devices);
            }
            adapter.setCollection(devices);
        }
        if (devices.size() > 0)
            emptyView.setVisibility(View.GONE);
        else
            emptyView.setVisibility(View.VISIBLE);
    }

    private void setupDeviceList() {
        log.debug("setupDeviceList: ");
        // Two grid columns on tablets, one on other devices.
        layoutManager = new GridLayoutManager(getActivity(), SmartHomeApplication.isTablet() ? 2 : 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // A null animator turns off RecyclerView item animations when the list is replaced.
        recyclerView.setItemAnimator(null);
        adapter.setSettingsClickListener(this);
    }


    @Override
    public void onItemClick(FilterItem pItem) {
        // A filter item goes through applyFilter2, which for a FilterItem runs
        // restoreSelectedDevice.
        applyFilter2(pItem);
    }

    @Override
    public void showZones(FunctionalList<ZoneMember> zones) {
        this.zoneList = zones;

        // pick the current zone or default
        ZoneMember defaultZoneChoice = allZone;
        // With no zones, the current allZone stays the choice. Before showZones first runs,
        // that is the pseudo-zone from setupDefaultFilter.
        if (zones.size() > 0) {
            // group the flat list of zones
            ZoneRegistry zoneGrouping = DeviceTreeUtils.partitionNodes(zones, new ZoneRegistry());
            // and process zones by placing all the objects in a single list
            List<ZoneMember> allZones = new ArrayList<>();
            // The order of these four groups matters, because the loop below keeps the last
            // primary-type zone it meets.
            allZones.addAll(zoneGrouping.zoneMembers);
            allZones.addAll(zoneGrouping.zoneList);
            allZones.addAll(zoneGrouping.zoneMembersByParent.toStream());
            allZones.addAll(zoneGrouping.zoneMembersById.toStream());

            // When devices have no zone, one more pseudo-zone is added. It has the same
            // DEFAULT_SORT_ORDER id as allZone, so a saved all-devices selection matches it.
            List<ObloDevice> unsortedDevices = DeviceCacheManager.getInstance().getUnsortedDevices();
            if (unsortedDevices != null && unsortedDevices.size() > 0) {
                ZoneMember unsortedDevicesZone = new ZoneMember();
                unsortedDevicesZone.setName(this.getString(StringIds2.allDevices));
                unsortedDevicesZone.setParentZoneId(ObloDevice.DEFAULT_SORT_ORDER);
                unsortedDevicesZone.setId(ObloDevice.DEFAULT_SORT_ORDER);
                unsortedDevicesZone.setZType(ObloDevice.DEFAULT_SORT_ORDER);
                allZones.add(unsortedDevicesZone);
            }

            // set the default selection on the selected zone or a primary zone
            for (ZoneMember zone : allZones) {
                // A zone whose id equals the selected zone's id wins and ends the loop. Otherwise
                // each primary-type zone overwrites the choice, so the last one wins. For example,
                // with zones A and B both primary and nothing selected, B is chosen.
                if(filterListener.getSelectedZone() != null && filterListener.getSelectedZone().getId().equals(zone.getId())) {
                    defaultZoneChoice = zone;
                    break;
                }
                if (DeviceTreeUtils.isPrimaryType(zone.getZType())) {
                    defaultZoneChoice = zone;
                }
            }
        }

        // update the subtitle
        if (defaultZoneChoice != null) {
            // Marks the choice in the filter listener, refreshes the subtitle when a trigger
            // presenter is set, and filters the devices for the choice.
            filterListener.selectItem(defaultZoneChoice, false);
            if(presenter != null)
                presenter.updateSubtitle();
            applyFilter2(defaultZoneChoice);
        }
    }

    @Override
    public void initView() {
        // super.initView runs first. setupDefaultFilter runs last, so allZone holds the
        // all-devices pseudo-zone until showZones replaces it.
        super.initView();
        context = this.getContext();
        // Binds this view to the inherited presenter before the list and the default filter are
        // set up.
        initPresenter(this, super.presenter);
        setupDeviceList();
        setupDefaultFilter();
    }

    /**
     * Other object types do neither step and only reattach the adapter and restore the scroll
     * position.
     */
    public final void applyFilter2(Object pChoice) {
        log.debug("applyFilter: ");
        if (pChoice instanceof FilterItem) {
            restoreSelectedDevice();
        }
        if (pChoice instanceof ZoneMember) {
            filterDevices((ZoneMember) pChoice);
        }

        // scroll back to the last position
        recyclerView.setAdapter(adapter);
        // The scroll happens only inside the new item count. For example, with selectedIndex 5 and
        // only 3 devices shown, the list stays where it is.
        int max = adapter.getItemCount();
        log.debug("applyFilter() --> last index: " + selectedIndex+ "  device count: " + max);
        if (selectedIndex > -1 && selectedIndex < max) {
            recyclerView.scrollToPosition(selectedIndex);
        }
    }

    /**
     * Same ascending device-id order as compareDeviceNames; showDevices sorts the full list with
     * it.
     */
    private static int compareDeviceNamesAscending(ObloDevice o1, ObloDevice o2) {
        return o1.getDeviceId().compareTo(o2.getDeviceId());
    }

    /**
     * Same device-id order; restoreSelectedDevice sorts its result with it.
     */
    public static int compareDeviceNamesByZone(ObloDevice o1, ObloDevice o2) {
        return o1.getDeviceId().compareTo(o2.getDeviceId());
    }

    /**
     * Reloads zoneMembers from the cache for the zone's id. The DEFAULT_SORT_ORDER id keeps the
     * devices whose own sort order equals DEFAULT_SORT_ORDER; any other id keeps the devices whose
     * id matches a zone member's id. A set type filter also requires the device to carry that
     * device type.
     */
    private void filterDevices(ZoneMember pZM) {
        zoneMembers.clear();
        zoneMembers.addAll(DeviceCacheManager.getInstance().getZoneMembersByZone(pZM.getId().intValue()));
        List<ObloDevice> resultList = new ArrayList<>();
        if (pZM.getId().intValue() == ObloDevice.DEFAULT_SORT_ORDER.intValue()) {
            // 1. All Devices
            if(filterListener.getFilter() == null) {
                for (ObloDevice d : devices) {
                    // The contains check stops a device from being added twice.
                    if (d.getSortOrder().intValue() == ObloDevice.DEFAULT_SORT_ORDER.intValue() && !resultList.contains(d))
                        resultList.add(d);
                }
            } else {
                for (ObloDevice d : devices) {
                    if (d.getSortOrder().intValue() == ObloDevice.DEFAULT_SORT_ORDER.intValue() &&
                            d.getDeviceTypes().contains(filterListener.getFilter().getDeviceType()) &&
                            !resultList.contains(d)) {
                        resultList.add(d);
                    }
                }
            }
        } else {
            // 2. Selected Zone
            if(filterListener.getFilter() == null) {
                for (ObloDevice d : devices) {
                    for (ZoneMember zm : zoneMembers) {
                        // Zone member ids are compared with device ids, so a member with id 12
                        // selects the device with id 12. A device matched by several members is
                        // added once.
                        if (zm.getId().intValue() == d.getDeviceId().intValue() &&
                                !resultList.contains(d))
                            resultList.add(d);
                    }
                }
            } else {
                for (ObloDevice d : devices) {
                    for (ZoneMember zm : zoneMembers) {
                        if (zm.getId().intValue() == d.getDeviceId().intValue() &&
                                d.getDeviceTypes().contains(filterListener.getFilter().getDeviceType()) &&
                                !resultList.contains(d))
                            resultList.add(d);
                    }
                }
            }
        }
        // Result ordered by device id before it is shown.
        Collections.sort(resultList, (left, right) -> compareDeviceNames(left, right));
        updateDeviceList(resultList);
    }

    @Override
    public void showDevices(List<ObloDevice> pList) {
        // The field is replaced by a new sorted copy of pList, so later changes to pList do not
        // reach it.
        devices.clear();
        devices = new ArrayList<>(pList);
        Collections.sort(devices, (left, right) -> compareDeviceNamesAscending(left, right));
        // Shows the full list first, then reapplies the type filter and then the zone. The zone
        // pass runs last, so its result is what the adapter keeps.
        updateDeviceList(devices);
        if(filterListener.getFilter() != null)
            applyFilter2(filterListener.getFilter());
        if(filterListener.getSelectedZone() != null)
            applyFilter2(filterListener.getSelectedZone());
        log.debug("renderDeviceList: " + selectedIndex);
    }

    /**
     * Also makes the trigger presenter the adapter's selection listener, so the adapter must
     * already exist.
     */
    public void setPresenter(TriggerSetupFragment presenter) {
        this.presenter = presenter;
        adapter.setSelectionListener(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so the adapter exists before onCreateView and initView run.
        adapter = new TriggerDeviceAdapter(this.getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used when it has one; otherwise the trigger layout is inflated.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragmentDeviceListTrigger, container, false);
        }
        return rootView;
    }

    /**
     * Keeps the filter only if its device type is among the supported types; otherwise it clears
     * the filter and leaves the list unchanged. With a kept filter, it lists the devices of that
     * type, limited to the selected zone's members when a zone is selected.
     */
    public final void restoreSelectedDevice() {
        // update previous device selection
        if(filterListener.getFilter() == null)
            return;

        FilterItem selected = null;
        for(DeviceTypeItem ti : DeviceTypeRegistry.getSupportedTypes()) {
            if(filterListener.getFilter().getDeviceType().equals(ti.getDeviceType())) {
                selected = filterListener.getFilter();
                break;
            }
        }
        // A null filter here means later passes through filterDevices and showDevices run without
        // a type filter.
        filterListener.setFilter(selected);

        // rebuild the device list for the selected type and zone
        if(selected != null) {
            List<ObloDevice> resultList = new ArrayList<>();
            if(filterListener.getSelectedZone() == null) {
                for (ObloDevice d : devices) {
                    if (d.getDeviceTypes().contains(selected.getDeviceType()) &&
                            !resultList.contains(d))
                        resultList.add(d);
                }
            } else {
                zoneMembers.clear();
                // zoneMembers is refilled for the selected zone, so it matches that zone rather
                // than the last one filtered.
                zoneMembers.addAll(DeviceCacheManager.getInstance().getZoneMembersByZone(filterListener.getSelectedZone().getId().intValue()));
                for (ObloDevice d : devices) {
                    for (ZoneMember zm : zoneMembers) {
                        if (d.getDeviceTypes().contains(selected.getDeviceType()) &&
                                zm.getId().intValue() == d.getDeviceId().intValue() &&
                                !resultList.contains(d)) {
                            resultList.add(d);
                        }
                    }
                }
            }
            // Sorted by device id and shown through updateDeviceList.
            Collections.sort(resultList, (left, right) -> compareDeviceNamesByZone(left, right));
            updateDeviceList(resultList);
        }
    }
}
