/*
 * Shows the zone list for the controller picker and passes zone choices to the hosting activity,
 * which must be both a FilterListener and a FilterHost. onAttach captures that host. initFields
 * builds the ZoneListAdapter, wires it to the host and the sibling panes (container, AZC list,
 * trigger list), and creates the presenter. refresh asks that presenter to load zones, and
 * setItems renders a given zone list: it rebuilds the shared ZoneRegistry, may append a fake zone
 * for ungrouped members, and selects a primary-type zone when none is selected yet. On tablets a
 * click also refreshes the device pane and reloads this list.
 */
package com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers;

import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.model2.ObloDevice;
import app.model2.ZoneMember;
import app.model2.ZoneRegistry;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import app.presenter2.SpacingItemDecoration;

import logging.Logger2;

import java.util.List;

import controllers.ControllersContainerFragment;

import app.core.DeviceTreeUtils;

import smarthome.filter.ui.FilterHost;
import smarthome.filter.ui.FilterListener;
import smarthome.filter.ui.ItemListView;
import smarthome.filter.ui.ZoneListAdapter;
import smarthome.filter.ui.ZonePresenter;

import sortablelist.FunctionalList;

/**
 * Fragment is responsible to show list of zones/locations in picker controller UI.
 */
public class ZoneListControllersFragment extends BaseFragment implements BaseListAdapter.OnItemClickListener<ZoneMember>, ItemListView {

    public ZoneListAdapter adapter;

    public static ZoneListAdapter getAdapter(ZoneListControllersFragment fragment) {
        return fragment.adapter;
    }

    public Context context;

    /**
     * Set from the zoneManagement argument in initView; it is false when there are no arguments.
     */
    public boolean zoneManagement = false;



    public RecyclerView recyclerView;

    public ControllerListAZCFragment azcFragment;
    public ControllerListTriggerFragment triggerFragment;


    public Logger2 logger = null;

    /**
     * Reused across setItems calls: it is cleared, then refilled by partitionNodes.
     */
    public ZoneRegistry registry = new ZoneRegistry();

    public FilterListener filterListener = null;

    public FilterHost filterHost;
    public ZonePresenter presenter;
    public ControllersContainerFragment controllersContainer = null;


    /**
     * Left empty, so this list never shows a progress indicator.
     */
    @Override
    public void setProgressVisible(boolean visible) {

    }

    @Override
    public void onItemClick(ZoneMember entity) {
        // filterListener comes from onAttach. The selection is stored and the filter refreshed
        // before any pane is refreshed.
        filterListener.selectItem(entity, false);

        filterListener.refreshFilter();

        // Only tablets refresh here. The AZC pane takes priority, the trigger pane is refreshed
        // only when no AZC pane is set, and this list then reloads its zones.
        if (SmartHomeApplication.isTabletLayout()) {
            if (azcFragment != null) {
                azcFragment.refresh();
            } else if (triggerFragment != null) {
                triggerFragment.refresh();
            }

            refresh();
        }
    }


    private void readArguments() {
        if (getArguments() != null) {
            // getBoolean yields false when the key is absent.
            zoneManagement = getArguments().getBoolean("zoneManagement");
        }
    }

    public ZoneListControllersFragment() {
        super("ZoneListControllersFragment");
        logger = Logger2.forClass(ZoneListControllersFragment.class);
    }



    public static ZoneListControllersFragment newInstance() {
        return new ZoneListControllersFragment();
    }


    /**
     * Before initFields (a pane just placed) the fragment is kept and handed to the adapter there.
     */
    public void setControllerListAZC(ControllerListAZCFragment fragment) {
        this.azcFragment = fragment;
        if (adapter != null) adapter.setControllerListAZC(fragment);
    }

    /**
     * Same as setControllerListAZC: before initFields the fragment is kept and handed to the adapter
     * there.
     */
    public void setControllerListTrigger(ControllerListTriggerFragment fragment) {
        this.triggerFragment = fragment;
        if (adapter != null) adapter.setControllerListTrigger(triggerFragment);
    }


    @Override
    public void setItems(FunctionalList<ZoneMember> items) {
        logger.debug("renderZoneList: ");

        // Clear the registry
        registry.clearAll();

        // Fill the registry with new data
        registry = DeviceTreeUtils.partitionNodes(items, registry);

        // The by-parent and by-id groups are cleared right after partitioning. The fake-zone check
        // below reads the by-id group's size after this point.
        registry.clearZoneMembersByParent();
        registry.clearZoneMembersById();

        List<ZoneMember> allZones = registry.getZoneList();
        allZones.addAll(registry.zoneList);

        if (registry.zoneMembersById.size() != 0) {
            // The fake zone collects the by-id members under the ungrouped-devices name with the
            // STATUS_CODE_NONE id. It is listed only when zoneMembersById is non-empty and the
            // input list was not empty.
            ZoneMember fakeZone = new ZoneMember();
            fakeZone.setId(ObloDevice.STATUS_CODE_NONE);
            fakeZone.setName(getString(StringIds2.ungroupedDevices));
            fakeZone.markFake();
            fakeZone.setChildZoneMembers(registry.zoneMembersById);

            if (items.size() != 0) {
                allZones.add(fakeZone);
            }
        }

        adapter.setCollection(allZones);

        // Set default item selected
        if (filterListener.getSelectedZone() == null) {
            // Runs only when nothing is selected yet. Zones with a null type are skipped and every
            // primary-type zone is selected in turn, so the last call wins. Example: primary zones
            // X then Y give selectItem(X), then selectItem(Y).
            for (ZoneMember entityZone : allZones) {
                if (entityZone.getZType() == null)
                    continue;

                if (DeviceTreeUtils.isPrimaryType(entityZone.getZType()))
                    filterListener.selectItem(entityZone, false);
            }
        }
        logger.debug("renderZoneList: " + items.size());
    }

    public void setControllersContainer(ControllersContainerFragment fragment) {
        this.controllersContainer = fragment;
    }


    @Override
    public void initFields() {
        // context is the one captured in onAttach. The pane setters may have run earlier, so their
        // stored fragments are handed to the new adapter here.
        adapter = new ZoneListAdapter(context);
        adapter.setOnItemClickListener(this);
        adapter.setListener(filterListener);
        adapter.setControllerCallback(controllersContainer);
        adapter.setControllerListAZC(azcFragment);
        adapter.setControllerListTrigger(triggerFragment);
        adapter.setMode(0);

        // getView() must already return the layout inflated in onCreateView.
        recyclerView = getView().findViewById(ResourceIds2.zoneRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        filterHost.setNavigationListener(refreshListener);

        // Created last; initView passes it to initPresenter right after this, and refresh needs it
        // to be non-null.
        presenter = new ZonePresenter(getContext());
    }

    public NavigationActivity.RefreshListener refreshListener = new NavigationActivity.RefreshListener() {
        @Override
        public void onRefresh() {
            // Rebinds every row without reloading any zones.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void initView() {
        // Arguments are read first, then fields are built, because initPresenter needs the
        // presenter created in initFields.
        readArguments();
        initFields();

        initPresenter(this, presenter);
        setTitle(getString(StringIds2.zoneListTitle));

        // Phones only: the screen takes the options menu and home button and turns off the host's
        // search.
        if (!SmartHomeApplication.isTabletLayout()) {
            setHasOptionsMenu(true);

            filterHost.setSearchEnabled(false);
            filterHost.getFilterController().setHomeButtonEnabled(true);
        }

        if (!SmartHomeApplication.isTabletLayout()) {
            // Add item decoration
            int spacing = getResources().getDimensionPixelOffset(DimenIds.listItemSpacing);
            // Row spacing is added only on phones.
            recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        }

        // The same listener is also registered with a NavigationActivity host.
        if (getActivity() instanceof NavigationActivity) {
            ((NavigationActivity) getActivity()).setNavigationListener(refreshListener);
        }
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;

        // The host must implement both interfaces or attaching fails with a RuntimeException. The
        // fields are set before super.onAttach runs.
        if (context instanceof FilterListener
                && context instanceof FilterHost) {
            this.filterListener = (FilterListener) context;
            this.filterHost = (FilterHost) context;
        } else {
            throw new RuntimeException("Activity must implement FragmentInteractionListener and DeviceListInteractionListener");
        }

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.zoneListControllers, container, false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Removes every menu item each time the menu is prepared, so the menu stays empty even
        // though setHasOptionsMenu is set on phones.
        menu.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!SmartHomeApplication.isTabletLayout()) {
            // Sets the title again on phones when this screen comes back.
            setTitle(getString(StringIds2.zoneListTitle));
        }
    }

    @Override
    public void refresh() {
        presenter.loadZones();
    }
}
