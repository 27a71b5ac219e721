/*
 * Lists the devices of one zone for the trigger picker. It feeds a TriggerDeviceAdapter that
 * onCreate builds and setupSmartsList attaches to a grid. showZones picks a zone: the stored
 * selection if it matches, otherwise a primary-type zone. applyZoneFilter then narrows the
 * inherited devices list to that zone, sorted by device id, and showDevices replaces that list and
 * reapplies the filter. Every path ends in updateDeviceList, which prepares the list through the
 * presenter before handing it to the adapter, and the preparation depends on the trigger state.
 */
package com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers;

import app.res.LayoutIds;
import app.res.StringIds2;

import app.devicefilter.TriggerDeviceAdapter;

import app.model2.ObloDevice;
import app.model2.ZoneMember;
import app.model2.ZoneRegistry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import controllers.ControllerTriggerFragment;

import sortablelist.FunctionalList;

import app.core.DeviceTreeUtils;

/**
 * Fragment is responsible to show list of all devices or device group for zone in picker controller UI.
 */
public class ControllerListTriggerFragment extends ControllerListAZCFragment {

    public ControllerTriggerFragment triggerFragment = null;

    public Logger2 logger = Logger2.forClass(ControllerListTriggerFragment.class);

    public static ControllerListTriggerFragment newInstance() {
        return new ControllerListTriggerFragment();
    }

    public TriggerDeviceAdapter adapter;

    /**
     * Must run after onCreate, because it registers the trigger screen on the adapter created
     * there. The same fragment is later asked for its enabled state, action set id and a title
     * update.
     */
    public void setTriggerFragment(ControllerTriggerFragment fragment) {
        this.triggerFragment = fragment;

        adapter.setSelectionListener(triggerFragment);
    }

    /**
     * When triggerFragment is set and the trigger is enabled, devices are prepared
     * against the trigger's action set id; otherwise they get plain preparation. Either way the
     * adapter then shows exactly this list.
     */
    public final void updateDeviceList(List<ObloDevice> devices) {
        if (triggerFragment != null && triggerFragment.isTriggerEnabled()) {
            presenter.removeDevicesFromRule((TelviRixView) getActivity(), devices, triggerFragment.getActionSetId(), true);
        } else {
            presenter.removeOfflineDevices(devices);
        }

        adapter.setCollection(devices);
    }

    public final void updateNoSmartsTextVisibility() {
        // Reads the adapter's count, so it must follow setCollection. INVISIBLE hides the text but
        // keeps its layout space.
        if (adapter.getItemCount() == 0) {
            noSmartsText.setText(getString(StringIds2.emptyDeviceList));
            noSmartsText.setVisibility(View.VISIBLE);
        } else {
            noSmartsText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showZones(FunctionalList<ZoneMember> zoneList) {
        logger.debug("renderZoneList: ");
        this.zoneList = zoneList;
        ZoneMember chosenZone = null;

        // No zones to show
        if (zoneList.size() == 0) {
            // With no zones, the selection is cleared with null and no filter is applied, so the
            // device list stays as it was.
            fragmentListener.selectItem(null, true);
        } else {

            ZoneRegistry zoneRegistry = DeviceTreeUtils.partitionNodes(zoneList, new ZoneRegistry());
            List<ZoneMember> allZones = new ArrayList<>();
            allZones.addAll(zoneRegistry.zoneMembers);
            allZones.addAll(zoneRegistry.zoneList);
            allZones.addAll(zoneRegistry.zoneMembersByParent.toList());
            allZones.addAll(zoneRegistry.zoneMembersById.toList());

            // A match with the stored selection wins at once. Until then each primary-type zone
            // overwrites chosenZone, so the last one seen is kept. Example: primary zones A and B
            // followed by the stored zone C gives C; with no stored selection it gives B.
            for (ZoneMember zoneMember : allZones) {
                // Set previously selected item, if any
                if (fragmentListener.getSelectedZone() != null
                        && fragmentListener.getSelectedZone().getId().equals(zoneMember.getId())) {
                    chosenZone = zoneMember;
                    break;
                }

                // Otherwise fall back to a zone of the primary type
                if (DeviceTreeUtils.isPrimaryType(zoneMember.getZType())) {
                    chosenZone = zoneMember;
                }
            }

            // Apply filter
            if (chosenZone != null) {
                fragmentListener.selectItem(chosenZone, true);
                applyZoneFilter(chosenZone);
            }
        }
        if (triggerFragment != null) {
            triggerFragment.updateTitle();
        }
        // loadState rises once per showZones call, whether or not zones were present.
        loadState++;
        updateNoSmartsTextVisibility();
    }

    public final void setupSmartsList() {
        logger.debug("setupSmartsList: ");
        layoutManager = new GridLayoutManager(getActivity(), SmartHomeApplication.isTabletLayout() ? 2 : 1); // Two columns on tablets
        smartsRecyclerView.setLayoutManager(layoutManager);

        smartsRecyclerView.setAdapter(adapter);
        // With no item animator, each setCollection redraw appears without animation.
        smartsRecyclerView.setItemAnimator(null);

        // Set click listeners
        smartsAdapter.setSettingsClickListener(this);

        suggestionsContainer.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        logger.debug("initView: ");
        initPresenter(this, presenter);
        setupSmartsList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so setTriggerFragment, setupSmartsList and the update
        // methods can use it.
        adapter = new TriggerDeviceAdapter(getContext());
    }

    public View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is kept when it supplies one; this class inflates its own layout
        // only when that returns null.
        view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(LayoutIds.controllerListTrigger, container, false);
        }
        return view;
    }

    public final void applyZoneFilter(ZoneMember chosenZone) {
        logger.debug("applyFilterLocation: " + (chosenZone == null ? null : chosenZone.getName()));
        List<ObloDevice> filteredDevices = new ArrayList<>();
        for (ObloDevice device : devices) {
            // A device is kept only when its sortOrder equals the zone id as ints. A null zone,
            // zone id or sortOrder drops it, so a null zone gives an empty list. Example: zone id
            // 5 with devices of sortOrder 5, 7 and null keeps only the first.
            if (chosenZone == null || chosenZone.getId() == null || device.getSortOrder() == null || chosenZone.getId().intValue() != device.getSortOrder().intValue()) {
                continue;
            }

            filteredDevices.add(device);
        }
        // Sorts by ascending device id; Integer.compare avoids the overflow a subtraction could
        // hit.
        Collections.sort(filteredDevices,
                (o1, o2) -> Integer.compare(o1.getDeviceId(), o2.getDeviceId()));

        updateDeviceList(filteredDevices);
        updateNoSmartsTextVisibility();
    }

    @Override
    public void showDevices(List<ObloDevice> deviceList) {
        logger.debug("renderDeviceList: ");

        // The old list object is emptied before the field points to a fresh copy, so the sort
        // below never reorders the caller's list.
        devices.clear();
        devices = new ArrayList<>(deviceList);

        // Check if view is inflated
        if (smartsRecyclerView != null) {

            smartsRecyclerView.setAdapter(adapter);

            Collections.sort(devices, (o1, o2) -> Integer.compare(o1.getDeviceId(), o2.getDeviceId()));

            // The full sorted list is shown first; if a zone is stored, applyZoneFilter then
            // replaces it with that zone's devices.
            updateDeviceList(devices);
            if (fragmentListener.getSelectedZone() != null) {
                applyZoneFilter(fragmentListener.getSelectedZone());
            } else {
                suggestionsAdapter.setCollection(new ArrayList<>());
            }

            // Restore the saved scroll position now that data is loaded
            if (savedFragmentIndex > -1) {
                // The saved index is used once and then reset to -1, so later reloads don't jump
                // back to it.
                smartsRecyclerView.scrollToPosition(savedFragmentIndex);
                savedFragmentIndex = -1;
            }

            loadState++;

        }
    }
}
