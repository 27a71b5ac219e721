/*
 * Shows the devices that belong to one zone controller and lets the user switch each device's
 * membership on or off. newInstance stores the controller id in the arguments; initView reads it
 * back, builds the adapter and presenter, and sets up the list, and onStart asks the presenter for
 * the controller's details. showDevices keeps only the devices listed in the cache's controller
 * devices, copies their enabled flag onto the cached zone members and builds the list from the
 * tree's root node. A confirmed tap toggles a member and sends the affected members to the
 * presenter, with zone state held in the shared DeviceCacheManager singleton.
 */
package devices.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.DeviceCacheManager;
import collections.CollectionFactory;
import app.core.DeviceTreeUtils;
import app.devicefilter.DeviceListPresenter;
import app.devicefilter.DeviceListView;
import app.model2.ObloDevice;
import app.model2.ZoneMember;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;
import app.util2.ContentDescriber;
import androidx.core.view.MenuItemCompat;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ControllerDevice;
import logging.Logger2;
import sortablelist.FunctionalList;

import java.util.ArrayList;
import java.util.List;

public class DeviceListConfigureFragment extends BaseFragment implements DeviceListView, BaseListAdapter.OnItemClickListener<ZoneMember>, ContentDescriber {

    public static final Integer DEFAULT_ID = ObloDevice.DEFAULT_SORT_ORDER;
    public static final Integer NONE = -1;
    private static final String CONTROLLER_ID = "controllerId";
    private static final String TITLE_NAME = "titleName";
    private DeviceCellAdapter adapter;
    /**
     * Null until readArguments runs; Bundle.getInt sets it to 0 if the arguments lack the key.
     */
    Integer controllerId;
    private DeviceListPresenter presenter;
    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * setTitle replaces this during initView; the arguments from newInstance hold no title, so
     * readArguments first sets it to null.
     */
    private String titleName = "";
    private Logger2 logger = null;
    private List<ObloDevice> selectedDevices;
    /**
     * Position to scroll to after the next showDevices; -1 means none.
     */
    private int pendingScrollPosition = -1;
    /**
     * Scratch list reused by each confirmed toggle and cleared before it is refilled.
     */
    private List<ZoneMember> deviceItems;
    public DeviceListConfigureFragment() {
        super("DeviceListControllerConfigureFragment");

        selectedDevices = new ArrayList<>();
        deviceItems = new ArrayList<>();
        logger = Logger2.forClass(DeviceListConfigureFragment.class);
    }


    /**
     * Picks the remote-controller text when the cached controller's class name is exactly
     * RemoteZC, and the general zone-controller text otherwise, then builds a MessageDialog whose
     * positive-click handler only returns true.
     */
    private void showZoneControllerDialog() {
        int messageId;
        if (DeviceCacheManager.getInstance().getControllerById(controllerId).getClassName().equals("RemoteZC")) {
            messageId = StringIds2.stringIdRemoteZc;
        } else
            messageId = StringIds2.stringIdZoneControllerInfo;
        new MessageDialog(getActivity(), -1, messageId, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
    }

    /**
     * Without arguments, controllerId stays null and titleName keeps its empty default.
     */
    private void readArguments() {

        if (getArguments() != null) {
            controllerId = getArguments().getInt(CONTROLLER_ID);
            titleName = getArguments().getString(TITLE_NAME);
        }
    }


    /**
     * Only the controller id goes into the arguments; because the id lives in the argument bundle,
     * it is still there when the fragment is re-created.
     */
    public static DeviceListConfigureFragment newInstance(int controllerId) {
        DeviceListConfigureFragment fragment = new DeviceListConfigureFragment();
        Bundle args = new Bundle();

        args.putInt(CONTROLLER_ID, controllerId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void showProgress() {


    }

    @Override
    public void showZones(FunctionalList<ZoneMember> data) {

    }

    /**
     * The device id is not used; every row is rebound.
     */
    @Override
    public void onPropertyChanged(int deviceId) {
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onServicesChanged(int deviceId) {
    }

    @Override
    public void onZoneControllerAdded(int parentId) {

    }

    @Override
    public void initFields() {
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        // getView must already return the inflated layout, so this can run only after
        // onCreateView.
        recyclerView = getView().findViewById(ResourceIds2.recyclerView);
        emptyView = getView().findViewById(ResourceIds2.emptyView);
        adapter = new DeviceCellAdapter(getContext());
        // Adapter-level listener that saves an item at once, separate from the confirm-first click
        // listener set in setupAdapter.
        adapter.setListener((ZoneMember item) -> {

            saveDevice(item);
        });
        presenter = new DeviceListPresenter(getContext());

    }


    /**
     * The order matters. Arguments are read first so controllerId is set before
     * fetchControllerDetails (onStart). initFields creates the presenter that initPresenter
     * attaches. The layout manager is set before showDevices can attach an adapter.
     */
    @Override
    public void initView() {

        readArguments();
        initFields();
        initPresenter(this, presenter);
        setupLayoutManager();
        setTitle(getString(StringIds2.stringIdTitle));
    }

    /**
     * The controller's members are asked for once super.onStart has started the presenter's
     * listener for their answer.
     */
    @Override
    public void onStart() {
        super.onStart();
        fetchControllerDetails();
    }

    private void reloadList() {
        requestDeviceList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(StringIds.deviceListMenu, menu);
        MenuItem zonesMenuItem = menu.findItem(ResourceIds2.menuZones);
        zonesMenuItem.setVisible(true);
        setContentDescriptions(null, zonesMenuItem);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.layoutDeviceListConfigure, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ResourceIds2.menuZones) {

            showZoneControllerDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the cached zones when the fragment leaves the screen; onStart asks for the
        // controller's details again when it returns.
        DeviceCacheManager.getInstance().clearZones();
    }

    @Override
    public void onItemClick(final ZoneMember item) {

        new MessageDialog(getActivity(), -1, StringIds2.stringIdToggleConfirm, true) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {

                // The selection is toggled on the cached member found by the clicked item's id,
                // not on the clicked object itself.
                ZoneMember zoneMember = DeviceCacheManager.getInstance().getZoneMemberMap().get(item.getId());
                zoneMember.setSelected(!zoneMember.isSelected());

                getDeviceItems().clear();
                // collectZoneMembers returns the members to update for the new state, after the
                // previous batch has been discarded.
                getDeviceItems().addAll(DeviceCacheManager.getInstance().collectZoneMembers(zoneMember, zoneMember.isSelected()));
                if (getDeviceItems().size() > 0) {
                    // This loop variable shadows the clicked item; each collected member goes
                    // through updateItem to the presenter.
                    for (ZoneMember item : getDeviceItems()) {
                        updateItem(item);
                    }
                }
                // The cache is cleared only after every collected member has been sent.
                DeviceCacheManager.getInstance().clearCache();
                return true;
            }
        }.setDialogCancelable(false);
    }

    @Override
    public void onDeviceUpdated(int deviceId) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeviceStatusChanged(int deviceId) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onZoneDeviceEnabled(int zoneId, int position, boolean status) {
        // loadDevices is called for its effect on the cached zone set; its returned list is
        // dropped before every row is rebound.
        DeviceCacheManager.getInstance().getZoneMemberMap().get(position).setSelected(status);
        loadDevices();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        reloadList();
    }

    @Override
    public void setProgressVisible(boolean visible) {

    }

    @Override
    public void setContentDescriptions(String description, Object... views) {
        // views[0] must be a MenuItem, or the cast throws ClassCastException; the description
        // argument is not used.
        MenuItemCompat.setContentDescription((MenuItem) views[0], getResources().getString(StringIds2.stringIdZonesMenu));
    }

    @Override
    public void setTitle(final String title) {
        super.setTitle(title);
        titleName = title;
    }

    private void fetchControllerDetails() {
        presenter.onZoneDeviceAdded(controllerId);
    }

    private void requestDeviceList() {
        presenter.requestDeviceList();
    }


    private List<ZoneMember> getDeviceItems() {
        return deviceItems;
    }

    private void updateItem(ZoneMember item) {
        saveDevice(item);
    }


    private void saveDevice(ZoneMember item) {
        presenter.addDeviceToZone(item, DeviceCacheManager.getInstance().getCommandsToWait());
    }

    private void setupAdapter() {
        // The list holds a single element, the root node, built by loadDevices.
        List<ZoneMember> deviceItems = loadDevices();
        adapter.setCollection(deviceItems);
        // Taps go through onItemClick, which asks for confirmation before saving.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private List<ZoneMember> loadDevices() {

        // The root is found from the cached commands-to-wait and the zone member map.
        ZoneMember rootNodeButton = DeviceTreeUtils.findRootNode(DeviceCacheManager.getInstance().getCommandsToWait(), DeviceCacheManager.getInstance().getZoneMemberMap());
        List<ZoneMember> uiItems = new ArrayList<ZoneMember>();
        uiItems.add(rootNodeButton);
        // Zones are cleared before the root is added, so the cached set starts from the root
        // alone.
        DeviceCacheManager.getInstance().clearZones();
        for (ZoneMember zoneMember : uiItems) {
            DeviceCacheManager.getInstance().updateZoneMemberSet(zoneMember);
        }
        return uiItems;

    }

    @Override
    public void showDevices(List<ObloDevice> data) {

        selectedDevices.clear();
        CollectionFactory<ZoneMember> collection = CollectionFactory.create();

        for (ObloDevice device : data) {
            // The first controller device with a matching id decides the enabled flag; devices
            // with no match are left out of selectedDevices.
            for (ControllerDevice model : DeviceCacheManager.getInstance().getAllVelriLiaRx()) {
                if (device != null && model != null) {
                    // Ids are compared with intValue because == on two Integer objects would
                    // compare references.
                    if (device.getDeviceId().intValue() == model.getId().intValue()) {
                        device.setEnabledInController(model.getEnabled());
                        selectedDevices.add(device);
                        break;
                    }
                }
            }
        }

        data = CollectionFactory.copyOf(selectedDevices);
        boolean isEmpty = true;
        ZoneMember node = DeviceCacheManager.getInstance().getZoneMemberOrNew(controllerId);
        // The empty view is hidden once any device belongs to the controller's parent zone
        for (ObloDevice item : selectedDevices) {
            // Java binds && before ||, so a device counts if the parent zone is of a secondary
            // type and the device's group ids include it, or, whatever the type, if the parent
            // zone is among the device's ancestors.
            if (node.getParentZoneZType() != null && (DeviceTreeUtils.isSecondaryType(node.getParentZoneZType())) && item.getGroupIds().contains(node.getParentZoneId()) || DeviceTreeUtils.collectAncestors(item.getDeviceId(), DeviceCacheManager.getInstance().getZoneMemberMap(), null).contains(node.getParentZoneId())) {
                isEmpty = false;
            }
        }

        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        for (ObloDevice device : data) {
            // Devices without a cached zone member are skipped, so the collection can be shorter
            // than data.
            ZoneMember zoneMember = DeviceCacheManager.getInstance().getZoneMemberMap().get(device.getDeviceId());
            if (zoneMember != null) {
                zoneMember.setSelected(device.isEnabledInController());
                collection.add(zoneMember);
                DeviceCacheManager.getInstance().storeZoneMember(zoneMember);
            }
        }
        DeviceCacheManager.getInstance().setScenarioList(collection);
        // When no device is in the parent zone, the adapter is not rebuilt and the empty view is
        // shown instead.
        if (!isEmpty) {
            setupAdapter();
        }
        if (pendingScrollPosition > -1) {
            recyclerView.scrollToPosition(pendingScrollPosition);
            pendingScrollPosition = -1;
        }
        recyclerView.invalidate();
    }

    private void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, notifyDataSetChanged rebinds rows without change animations.
        recyclerView.setItemAnimator(null);
    }
}
