/*
 * Shows the zone list for managing controllers and opens a detail view for the chosen zone.
 * onAttach requires the host to be a ZoneListener; initView then finds the list, attaches the
 * presenter and wires the adapter, listener and item spacing. The presenter returns results
 * through setItems, which rebuilds the display list from a ZoneRegistry, can append a placeholder
 * zone that groups the remaining members, and on tablets selects the first zone at once. Taps on a
 * zone row, and on children inside a row, end in the same ZoneListener calls.
 */
package app.velrilia;

import app.model2.ZoneMember;
import app.model2.ZoneRegistry;
import app.model2.ObloDevice;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.res.DimenIds;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;

import logging.Logger2;

import app.core.DeviceTreeUtils;

import app.presenter2.SpacingItemDecoration;

import smarthome.filter.ui.ItemListView;
import smarthome.filter.ui.ZonePresenter;

import sortablelist.FunctionalList;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ZoneListFragment extends BaseFragment implements BaseListAdapter.OnItemClickListener<ZoneMember>, ItemListView {
    /**
     * Back-stack tag for the detail fragment, taken from ManageControllersFragment's simple name.
     */
    public static final String tag = ManageControllersFragment.class.getSimpleName();

    public Logger2 logger = null;
    public ManageControllersFragment detailFragment;
    public ZoneListener listener;
    /**
     * Saved in onAttach and used in initFields to build the adapter.
     */
    public Context context;
    public ZoneListAdapter adapter;
    public ZonePresenter presenter;
    public RecyclerView recyclerView;
    /**
     * Reused across loads; setItems clears it before partitioning each new response.
     */
    public ZoneRegistry zoneRegistry = new ZoneRegistry();

    public ZoneListFragment() {
        super("ZoneListManageControllersFragment");
        logger = Logger2.forClass(ZoneListFragment.class);
    }

    public static ZoneListFragment newInstance() {
        return new ZoneListFragment();
    }

    @Override
    public void onItemClick(ZoneMember zoneMember) {
        detailFragment = ManageControllersFragment.newInstanceForZone(zoneMember.getId(), zoneMember.getZType());

        if (SmartHomeApplication.isTabletLayout()) {
            listener.showVelriLia(zoneMember);
        } else {
            listener.showFragment(detailFragment, tag);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {

    }

    @Override
    public void setItems(FunctionalList<ZoneMember> zoneMembersReponse) {
        zoneRegistry.clearAll();
        // The registry returned by partitionNodes replaces the field, so later reads use that
        // instance.
        zoneRegistry = DeviceTreeUtils.partitionNodes(zoneMembersReponse, zoneRegistry);

        zoneRegistry.clearZoneMembersByParent();
        zoneRegistry.clearZoneMembersById();

        // Display order is the primary zones, then the other zones (floors), then the placeholder
        // when one is added.
        List<ZoneMember> zoneList = zoneRegistry.getZoneList();
        zoneList.addAll(zoneRegistry.zoneList);

        // A placeholder is only built when the registry still holds members by id, and it is only
        // listed when the response was not empty.
        if (zoneRegistry.zoneMembersById.size() != 0) {

            // placeholder zone that groups the remaining members
            ZoneMember zoneMember = new ZoneMember();
            // The placeholder takes ObloDevice.STATUS_CODE_NONE as its id and is marked fake, so
            // ZoneListAdapter gives it no click handler and ZoneItemView hides its arrow.
            zoneMember.setId(ObloDevice.STATUS_CODE_NONE);
            zoneMember.setName(getString(StringIds2.fakeZoneName));
            zoneMember.markFake();
            zoneMember.setChildZoneMembers(zoneRegistry.zoneMembersById);

            if (!zoneMembersReponse.isEmpty()) {
                zoneList.add(zoneMember);
            }
        }

        adapter.setCollection(zoneList);
        // Tablet layouts show list and detail together, so the first zone opens without a tap.
        if (SmartHomeApplication.isTabletLayout()) {
            adapter.clickFirstItem();
        }
        logger.debug("renderZoneList: " + zoneMembersReponse.size());
    }

    @Override
    public void initFields() {
        // Needs the view from onCreateView, which is why this runs from initView rather than
        // earlier.
        recyclerView = getView().findViewById(ResourceIds2.zoneList);
        adapter = new ZoneListAdapter(context);
        presenter = new ZonePresenter(getContext());
    }

    @Override
    public void initView() {
        // Order matters: fields must exist before the presenter is attached and before the adapter
        // and list are set up below.
        initFields();
        initPresenter(this, presenter);
        setTitle(getString(StringIds2.manageControllersTitle));

        adapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Relies on onAttach having stored the listener, which the lifecycle runs before the view
        // is built.
        adapter.setListener(listener);
        recyclerView.setAdapter(adapter);

        // decorator
        int spacing = getResources().getDimensionPixelOffset(DimenIds.listItemSpacing);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(spacing, spacing);
        recyclerView.addItemDecoration(spacingItemDecoration);
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        if (context instanceof ZoneListener) {
            listener = (ZoneListener) context;
        } else {
            throw new RuntimeException("Activity must implement ManageControllersFragmentInteractionListener");
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.zoneListFragment, container, false);
    }

    @Override
    public void refresh() {
        // The result arrives later through setItems.
        presenter.loadZones();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Clearing the menu leaves this screen without menu items added by other fragments.
        menu.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title again each time the fragment comes back to the foreground.
        setTitle(getString(StringIds2.manageControllersTitle));
    }
}
