/*
 * Lists the devices of one zone controller, keeping only those that the cached controller device
 * list marks as enabled. newInstance stores the controller id, preset and done-button flag as
 * arguments. initView reads them, builds the adapter and DeviceListPresenter, and passes the
 * controller id to the presenter. Each onResume requests the device list again, and showDevices,
 * the DeviceListView callback, filters and displays it. A settings click can open the advanced
 * view while remembering the row, and the done item records the current scene and then finishes
 * the host activity.
 */
package app.velbezo;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;

import app.devicefilter.DeviceListAdapter;
import app.devicefilter.DeviceListPresenter;
import app.devicefilter.DeviceListView;

import app.json.PrimitiveValue;

import app.model2.ObloDevice;
import app.model2.ZoneMember;

import app.DeviceCacheManager;

import app.cloud.requests.ChangePropertyCommand;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeDevices.ZoneControllerSeeDevicesActivity;
import com.telnovel.smarthome.presentation.mvp.deviceList.advancedView.AdvancedViewActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ControllerDevice;

import logging.Logger2;

import sortablelist.FunctionalList;

import java.util.ArrayList;
import java.util.List;

import collections.CollectionFactory;

public class ZoneDeviceListFragment extends BaseFragment implements DeviceListView, BaseListAdapter.OnSettingsClickListener<ObloDevice> {

    public static final Integer DEFAULT_ID = ObloDevice.DEFAULT_SORT_ORDER;
    /**
     * Sentinel for no pending scroll. Any real adapter position is 0 or more, so the test in
     * showDevices is greater than NO_INDEX.
     */
    public static final Integer NO_INDEX = -1;

    /**
     * These three fields are filled only by readArguments, and only when arguments exist;
     * otherwise they stay null.
     */
    public Integer controllerId;
    public String currentPreset;
    public Boolean showDoneButton;

    public Logger2 logger = null;
    public RecyclerView recyclerView;
    public DrawerLayout drawerLayout;
    public DeviceListAdapter adapter;
    public DeviceListPresenter presenter;
    public ProgressDialog2 progressDialog;
    public TextView emptyText;
    public String title = "";
    public List<ObloDevice> devices = new ArrayList<ObloDevice>();

    /**
     * Set when the advanced view is opened. It is consumed once by the next showDevices call and
     * then reset.
     */
    public int pendingScrollIndex = NO_INDEX;
    /**
     * Assigned in initFields. confirmRecordScene later casts it to
     * ZoneControllerSeeDevicesActivity, so the host must be that activity.
     */
    public Context context = null;

    public ZoneDeviceListFragment() {
        super("DeviceListZoneControllerFragment");
        logger = Logger2.forClass(ZoneDeviceListFragment.class);
    }

    @Override
    public void showProgress() {
        // Each call creates a new dialog, and setCancelable(false) keeps the user from dismissing
        // it.
        progressDialog = ProgressDialog2.show(getActivity());
        progressDialog.setCancelable(false);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // The flag is ignored: this only ever hides a dialog that is showing. Showing is done by
        // showProgress.
        if((progressDialog != null) && (progressDialog.isShowing())) {
            progressDialog.dismiss();
        }
    }

    private void readArguments() {
        // The keys must match those written by newInstance. A missing controllerId reads as 0 and
        // a missing flag as false.
        if (getArguments() != null) {
            controllerId = getArguments().getInt("controllerId");
            currentPreset = getArguments().getString("currentPreset");
            showDoneButton = getArguments().getBoolean("showDoneButton");
        }
    }

    private void confirmRecordScene() {
        new MessageDialog(getActivity(), StringIds2.recordSceneTitle, StringIds2.recordSceneMessage, true) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                // Sets the RecordScene property to true on the controller for the current preset.
                // The follow-up dialog is built only after the command has been sent.
                ChangePropertyCommand command = new ChangePropertyCommand(
                        controllerId,
                        currentPreset,
                        "RecordScene",
                        new PrimitiveValue(Boolean.TRUE));
                command.send();

                new MessageDialog(getActivity(), StringIds2.recordSceneTitle, StringIds2.recordSceneSaved, false) {
                    @Override
                    public boolean onPositiveClick(DialogInterface dialog) {
                        // Confirming the second dialog closes the host activity, so the user
                        // leaves this list once the scene is recorded.
                        ZoneControllerSeeDevicesActivity activity = (ZoneControllerSeeDevicesActivity) context;
                        activity.finish();
                        return true;
                    }
                };
                return true;
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(StringIds.zoneDevicesMenu, menu);

        MenuItem item = menu.findItem(ResourceIds2.doneItem);
        // Unboxes showDoneButton. The flag comes from the showSetSchedule argument of newInstance.
        item.setVisible(showDoneButton);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ResourceIds2.doneItem) {
            confirmRecordScene();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Values travel in the fragment's argument Bundle, which Android keeps when it recreates the
     * fragment, rather than in fields that would be lost.
     */
    public static ZoneDeviceListFragment newInstance(int controllerId, String currentPrest, boolean showSetSchedule) {
        ZoneDeviceListFragment fragment = new ZoneDeviceListFragment();
        Bundle args = new Bundle();
        args.putInt("controllerId", controllerId);
        args.putString("currentPreset", currentPrest);
        args.putBoolean("showDoneButton", showSetSchedule);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without setHasOptionsMenu(true), onCreateOptionsMenu and onOptionsItemSelected would not
        // be called for this fragment.
        setHasOptionsMenu(true);
        return  inflater.inflate(LayoutIds.zoneDeviceListFragment, container, false);
    }

    private void fetchZoneMembers() {
        // Sends the controller id read from the arguments, so readArguments and initPresenter must
        // both run first, as initView arranges.
        presenter.onZoneDeviceAdded(controllerId);
    }

    @Override
    public void initFields() {
        context = getContext();
        // getView() must already return the inflated layout, so this can only run after
        // onCreateView.
        recyclerView = getView().findViewById(ResourceIds2.deviceList);
        drawerLayout = getView().findViewById(ResourceIds2.drawerLayout);
        emptyText = getView().findViewById(ResourceIds2.emptyText);
        adapter = new DeviceListAdapter(context);
        presenter = new DeviceListPresenter(context);
    }

    @Override
    public void initView() {
        // Arguments are read first so that controllerId is set before fetchZoneMembers. initFields
        // must come before initPresenter because it creates the presenter.
        readArguments();
        initFields();

        initPresenter(this, presenter);
        setupRecyclerView();
        fetchZoneMembers();
    }

    private void setupRecyclerView() {
        boolean tabletLayout = SmartHomeApplication.isTabletLayout();

        // Three columns on tablet layouts and one column otherwise.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), tabletLayout ? 3 : 1));
        recyclerView.setAdapter(adapter);
        // With no item animator, the per-device refreshes from notifyDeviceChanged redraw rows
        // without change animations.
        recyclerView.setItemAnimator(null);
        adapter.setSettingsClickListener(this);
    }

    private void showDeviceOptions(final ObloDevice device) {
        List<ListDialog.ListItem> items = new ArrayList<>();
        items.add(new ListDialog.ListItem(getString(StringIds2.advancedView)));

        new ListDialog<ListDialog.ListItem>(context, StringIds2.deviceOptions, items) {
            @Override
            public void onPositiveClick(int which) {
            }

            @Override
            public void onItemClick(DialogInterface dialog, int which) {
                // Index 0 is the only item, the advanced view entry. Its row is saved so that the
                // reload on returning scrolls back to it.
                if (which == 0) {
                    pendingScrollIndex = adapter.getItemIndex(device);
                    openAdvancedView(device.getDeviceId());
                }
            }
        };
    }

    public final void openAdvancedView(Integer deviceId) {
        // Guards against starting an activity from a fragment that is no longer attached, which
        // Android rejects with an exception.
        if (isAdded()) {
            Intent intent = new Intent(getActivity(), AdvancedViewActivity.class);
            intent.putExtra("obloDeviceId", deviceId);
            startActivity(intent);
        }
    }

    @Override
    public void onServicesChanged(int deviceId) {
    }

    @Override
    public void showZones(FunctionalList<ZoneMember> zones) {

    }

    @Override
    public void refresh() {
        // A refresh simply requests the device list again; the result arrives through showDevices.
        reloadDevices();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        this.title = title;
    }

    @Override
    public void onPropertyChanged(int deviceId) {
        // Property, update and status changes all redraw just the row of the given device.
        adapter.notifyDeviceChanged(deviceId);
    }

    @Override
    public void onZoneControllerAdded(int deviceId) {
    }

    @Override
    public void onDeviceUpdated(int deviceId) {
        adapter.notifyDeviceChanged(deviceId);
    }

    @Override
    public void onDeviceStatusChanged(int deviceId) {
        adapter.notifyDeviceChanged(deviceId);
    }

    @Override
    public void onZoneDeviceEnabled(int zoneControllerId, int zoneDeviceId, boolean enabled) {
        logger.debug("updateObloZoneMember() --> zoneControllerId:  "+zoneControllerId+
                " zoneDeviceId: "+zoneDeviceId+
                " enabled: "+enabled);
    }

    @Override
    public void showDevices(List<ObloDevice> devices) {
        // Clearing first keeps repeated reloads from piling up entries. The parameter devices
        // shadows the field, so this.devices is the filtered result.
        this.devices.clear();
        List deviceList = DeviceCacheManager.getInstance().getAllVelriLiaRx().copyForwardOnly();
        for (ObloDevice device : devices) {
            // Each incoming device is matched by int id against the cached controller devices, and
            // the controller's enabled flag is copied onto it. A device is kept only if it is
            // enabled, and the scan stops at the first enabled match. For example, incoming ids 4,
            // 7, 9 with a cache holding 4 enabled and 7 disabled leave only 4, and 9 is dropped
            // because it has no entry. Kept devices keep their incoming order.
            for (ControllerDevice controllerDevice : (List<ControllerDevice>) deviceList) {
                if(device!=null && controllerDevice!=null) {
                    if(device.getDeviceId().intValue() == controllerDevice.getId().intValue()) {
                        device.setEnabledInController(controllerDevice.getEnabled());
                        if(device.isEnabledInController()) {
                            this.devices.add(device);
                            break;
                        }
                    }
                }
            }
        }
        CollectionFactory collection = CollectionFactory.fromList(this.devices);
        // Re-attaches the adapter only if the RecyclerView currently holds a different one.
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
        adapter.setCollection(collection);

        // The saved value is a position, not a device. If the filtered list changed in the
        // meantime, the scroll lands on whichever row now has that index.
        if (pendingScrollIndex > NO_INDEX) {
            recyclerView.scrollToPosition(pendingScrollIndex);
            pendingScrollIndex = NO_INDEX;
        }

        recyclerView.invalidate();
    }

    private void fetchDevices() {
        presenter.requestDeviceList();
    }

    private void reloadDevices() {
        fetchDevices();
    }

    @Override
    public void onSettingsClickListener(ObloDevice item, View view) {
        showDeviceOptions(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from the advanced view, reloads the list; this is what
        // applies a pending scroll.
        refresh();
    }
}
