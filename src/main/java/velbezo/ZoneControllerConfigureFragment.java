/*
 * Configures the services of one zone controller. Depending on the controller's class name, it
 * shows either groups of alarm services or a grid of per-service controls. initView reads deviceId
 * from the arguments, looks the controller up in DeviceCacheManager, creates the views, presenter
 * and adapter, sets the zone-type flags and layout, and then asks the presenter to load the zone.
 * The presenter calls back bindZone, and later onPropertyChanged, refreshView and reloadServices
 * as events arrive. These callbacks and the group settings dialog share zoneDevices, alarmGroups,
 * zoneList and outletRequest, and all of them read the flags set in initView.
 */
package velbezo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.DeviceCacheManager;
import app.automation.ObloStatus;
import app.core.BindingKey;
import app.json.JsonObject;
import app.json.JsonPayloadBuilder;
import app.json.PrimitiveValue;
import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;
import app.presenter2.SpacingItemDecoration;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;
import app.util2.ContentDescriber;
import androidx.core.view.MenuItemCompat;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerConfigure.alarmSmartConfigure.AlarmSmartStatusConfigActivity;
import com.telnovel.smarthome.presentation.oblo.service.AlarmSmartSensorBaseView;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

import smarthome.ui.scenario.ServiceGroupAdapter;
import smarthome.ui.scenario.ServiceGroupData;

public class ZoneControllerConfigureFragment extends BaseFragment implements ZoneControllerView,
        ServiceGroupAdapter.SettingsClickListener, ContentDescriber {

    public RecyclerView recyclerView;
    /**
     * This is filled by readArguments. getInt returns 0 when the key is missing.
     */
    public Integer deviceId;
    public DeviceListPresenter presenter;
    /**
     * newInstance stores no titleName, so readArguments sets this to null; setTitle at the end of
     * initView then overwrites it.
     */
    public String titleName = "";
    /**
     * groupServices fills this list, and the same list object is given to alarmAdapter. Callers
     * clear and refill it in place before notifying the adapter.
     */
    public List<ServiceGroupData> alarmGroups = new ArrayList<>();
    /**
     * Holds clones of the cached action sets, made by reloadDevices. setOutletsEnabled builds one
     * JSON entry per element.
     */
    public List<ObloStatus> zoneList = new ArrayList<>();
    /**
     * showZone replaces this with the zone's deferred commands, which can be null, so readers such
     * as onResume also check for null.
     */
    public FunctionalList<BindingKey> zoneDevices = CollectionFactory.newList(); // protects us from possible NPE
    /**
     * For absence zones, refreshView rebuilds this as a filtered copy of zoneDevices.
     */
    public FunctionalList<BindingKey> absenceDevices = CollectionFactory.newList(); // protects us from possible NPE
    public ServiceGroupAdapter alarmAdapter;
    public TextView emptyText;
    public ImageView emptyIcon;
    /**
     * initView sets at most one of the is...Zone flags, by exact class-name match. All stay false
     * when the controller is missing or its class name is not one of the listed ones.
     */
    public boolean isAlarmZone;
    public ObloDevice zoneController;
    public boolean isAbsenceZone;
    public boolean isLightZone;
    public boolean isSensoryZone;
    public boolean isRollerShutterZone;
    public RelativeLayout outletLayout;
    public SwitchCompat outletSwitch;
    /**
     * setOutletsEnabled rebuilds this, and applyConditions sends it as text.
     */
    public JsonPayloadBuilder outletRequest = new JsonPayloadBuilder();
    public boolean isHeatingZone;
    public boolean isUnsupportedZone;
    public ServiceCellAdapter serviceAdapter;
    public boolean isRemoteZone;
    public boolean isActivityZone;

    /**
     * Orders bindings by service name; groupServices uses it to sort each group.
     */
    private static int compareByName(BindingKey o1, BindingKey o2) {
        return o1.resume().getName().compareTo(o2.resume().getName());
    }

    /**
     * This predicate and the two below are passed to retainIf in refreshView, one for each
     * read-only absence property name.
     */
    private static boolean isShutterService(BindingKey bindingKey) {
        return bindingKey.resume().getName().equals("ShutterOpennessService");
    }

    private static boolean isLightService(BindingKey bindingKey) {
        return bindingKey.resume().getName().equals("LightSimulationService");
    }

    private static boolean isNoiseService(BindingKey bindingKey) {
        return bindingKey.resume().getName().equals("NoiseSimulationService");
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     *
     * @return A new instance of fragment ZoneControllerConfigureFragment.
     */
    public static ZoneControllerConfigureFragment newInstance(int deviceId) {
        // The id is stored in the arguments bundle, which Android keeps when it recreates the
        // fragment, and readArguments reads it back in initView.
        ZoneControllerConfigureFragment fragment = new ZoneControllerConfigureFragment();
        Bundle args = new Bundle();
        args.putInt("deviceId", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    public ZoneControllerConfigureFragment() {
        super(ZoneControllerConfigureFragment.class.getSimpleName());
    }

    private void showZone(ObloDevice zone) {
        // zoneDevices takes the value even when it is null. The adapter and layout are changed
        // only when commands exist.
        zoneDevices = zone.getDeferredCommands();
        if (zone.getDeferredCommands() != null) {
            // Alarm zones rely on bindZone having just refilled alarmGroups. Absence zones leave
            // the collection to refreshView, which filters it. All other zones show every command.
            if (isAlarmZone) {
                alarmAdapter.setCollection(alarmGroups);
                alarmAdapter.setGroupId(deviceId);
                alarmAdapter.notifyDataSetChanged();
            } else if (isAbsenceZone) {
                recyclerView.setAdapter(serviceAdapter);
                serviceAdapter.setDeviceId(deviceId);
                refreshView();
            } else {
                recyclerView.setAdapter(serviceAdapter);
                serviceAdapter.setCollection(zone.getDeferredCommands());
                serviceAdapter.setDeviceId(deviceId);
            }
            recyclerView.invalidate();
        }

    }

    private void readArguments() {
        // Without arguments both fields keep their earlier values, so deviceId stays null.
        if (getArguments() != null) {
            titleName = getArguments().getString("titleName");
            deviceId = getArguments().getInt("deviceId");
        }
    }


    /**
     * Groups the services of the zone controller into collections by group id
     */
    public final void groupServices(ObloDevice zoneController) {
        // Works in two passes. The first collects the distinct Group values in first-seen order;
        // the second gathers each value's services and sorts them by name. For services A (group
        // 2), B (group 1), C (group 2) and D (no Group), the result is group 2 with A and C, then
        // group 1 with B, and D is left out.
        List<Integer> groupIds = new ArrayList<>();

        if (zoneController.getDeferredCommands() != null && zoneController.getDeferredCommands().size() > 0) {
            for (BindingKey serviceInsta : zoneController.getDeferredCommands()) {
                if (serviceInsta.resume().getPropertyMap().containsKey("Group")) {
                    if (!groupIds.contains(serviceInsta.resume().getPropertyMap().get("Group").getValue().getIntValue())) {
                        groupIds.add(serviceInsta.resume().getPropertyMap().get("Group").getValue().getIntValue());
                    }
                }
            }
            for (Integer groupId : groupIds) {
                List<BindingKey> group = new ArrayList<>();
                for (BindingKey serviceInsta : zoneController.getDeferredCommands()) {
                    if (serviceInsta.resume().getPropertyMap().containsKey("Group") && serviceInsta.resume().getPropertyMap().get("Group").getValue().getIntValue() == groupId) {
                        group.add(serviceInsta);
                    }
                }
                Collections.sort(group, ZoneControllerConfigureFragment::compareByName);
                // Groups are appended, not replaced, so callers clear alarmGroups first, as
                // bindZone and onPropertyChanged do.
                alarmGroups.add(new ServiceGroupData(groupId, group));
            }


        }

    }

    @Override
    public void onSettingsClick(final ServiceGroupData group) {


        // The order of these options fixes the indices that onItemClick switches on: 0 enables, 1
        // disables, 2 customizes.
        ArrayList<ListDialog.ListItem> listLighting = new ArrayList<>();
        listLighting.add(new ListDialog.ListItem(getResources().getString(StringIds2.groupEnableOption)));
        listLighting.add(new ListDialog.ListItem(getResources().getString(StringIds2.groupDisableOption)));
        listLighting.add(new ListDialog.ListItem(getResources().getString(StringIds2.groupCustomizeOption)));

        new ListDialog<ListDialog.ListItem>(getContext(), StringIds2.groupSettingsTitle, listLighting) {
            @Override
            public void onPositiveClick(int checkedItem) {
                // no action
            }

            @Override
            public void onItemClick(DialogInterface dialog, int which) {

                switch (which) {

                    case 0 :
                        setOutletsEnabled(true);
                        // Enable and disable both rebuild the payload from zoneList and send it to
                        // every service in the group.
                        applyConditions(group, outletRequest.toString());
                        break;

                    case 1 :
                        setOutletsEnabled(false);
                        applyConditions(group, outletRequest.toString());
                        break;

                    case 2 :
                        // Customize passes the group id and the zone id to
                        // AlarmSmartStatusConfigActivity and changes nothing here.
                        Intent intent = new Intent(getActivity(), AlarmSmartStatusConfigActivity.class);
                        intent.putExtra("customizeGroup", group.getId()).putExtra("deviceId", deviceId.intValue());
                        startActivity(intent);
                        break;

                }

            }
        };
    }

    public final void setOutletsEnabled(boolean enabled) {

        // A new builder on each call keeps entries from an earlier choice out of the payload.
        outletRequest = new JsonPayloadBuilder();

        // Adds one object per cached status. For example, two statuses give two objects, each with
        // en set to the chosen flag and id set to that status's name. An empty zoneList adds
        // nothing.
        for (ObloStatus obloStatus : zoneList) {
            JsonObject json = new JsonObject();
            json.add("en", new PrimitiveValue(enabled));
            json.add("id", new PrimitiveValue(obloStatus.getName()));
            outletRequest.add(json);
        }

    }


    @Override
    public void refreshView() {

        // The branches are checked in flag order, so an alarm zone never reaches the remote or
        // absence handling.
        if (isAlarmZone) {
            alarmAdapter.notifyDataSetChanged();
        } else if (isRemoteZone) {
            // Remote zones get the full command list, and the adapter is set again.
            serviceAdapter.setCollection(zoneDevices);
            recyclerView.setAdapter(serviceAdapter);
        } else if (isAbsenceZone) {

            // The absence list is rebuilt from zoneDevices on every call, so filtering from an
            // earlier call does not carry over.
            absenceDevices.clear();
            absenceDevices.addAll(zoneDevices);

            if (absenceDevices.size() > 0) {
                // AbsenceControlService is looked up on the controller found by zone id, not on
                // zoneController. When the service is missing or the list is empty, the adapter
                // keeps its earlier collection.
                Service2 absenceControlService = DeviceCacheManager.getInstance().getControllerByZoneId(deviceId).getServices().containsKey("AbsenceControlService")
                        ? DeviceCacheManager.getInstance().getControllerByZoneId(deviceId).getServices().get("AbsenceControlService") : null;

                if (absenceControlService != null) {
                    // Only read-only properties narrow the list. Each one named Shutter, Light or
                    // Noise applies the matching retainIf, and any other name changes nothing.
                    Iterator<DeviceProperty> deviceProperties = absenceControlService.getPropertyMap().toStream().filter(DeviceProperty::getReadonly).iterator();

                    while (deviceProperties.hasNext()) {

                        switch (deviceProperties.next().getPropertyName()) {

                            case "Shutter" :
                                absenceDevices.retainIf(ZoneControllerConfigureFragment::isShutterService);
                                break;

                            case "Light" :
                                absenceDevices.retainIf(ZoneControllerConfigureFragment::isLightService);
                                break;

                            case "Noise":
                                absenceDevices.retainIf(ZoneControllerConfigureFragment::isNoiseService);
                                break;

                        }

                    }

                    recyclerView.setAdapter(serviceAdapter);
                    serviceAdapter.setCollection(absenceDevices);
                }
            }

        } else {

            if (isLightZone) {

                // Light zones re-sync the outlet row from the current capabilities. The row is
                // hidden when there is no OutletService entry; otherwise the switch follows that
                // entry, and a null value counts as off.
                Map<String, Boolean> outlet = zoneController.getCapabilities();

                if (outlet == null || outlet.isEmpty() || !outlet.containsKey("OutletService")) {
                    outletLayout.setVisibility(View.GONE);
                } else {
                    outletLayout.setVisibility(View.VISIBLE);
                    outletSwitch.setChecked(Boolean.TRUE.equals(outlet.get("OutletService")));
                }

            }

            serviceAdapter.notifyDataSetChanged();

        }
    }

    public final void applyConditions(ServiceGroupData group, String outlets) {
        // Makes one setCondition call per service in the group, each with the same text under the
        // Conditions property. An empty group sends nothing.
        for (BindingKey serviceInsta : group.getServices()) {
            presenter.setCondition(deviceId, serviceInsta.resume().getName(), "Conditions", outlets);
        }
    }


    public final void reloadDevices() {
        // The list is cleared first so statuses from an earlier call do not remain. The elements
        // are clones, not the cached objects.
        zoneList.clear();
        for (ObloStatus obloStatus : DeviceCacheManager.getInstance().getActionSetsRx()) {
            zoneList.add((ObloStatus) obloStatus.clone());
        }


    }

    /**
     * Initialize layout manager and adapter for the grid layout.
     */
    public final void setupGridLayout() {
        GridLayoutManager manager;

        // Two columns are used only on tablets, and not for activity or unsupported zones, so the
        // zone flags must already be set. initView calls this only after setting them.
        manager = new GridLayoutManager(getActivity(), SmartHomeApplication.isTabletLayout() && !isActivityZone && !isUnsupportedZone ? 2 : 1);
        recyclerView.setLayoutManager(manager);
        int defaultSpacing = getResources().getDimensionPixelOffset(DimenIds.serviceGridSpacing);

        // Tablets get the two-value SpacingItemDecoration and phones the single-value one.
        if (SmartHomeApplication.isTabletLayout()) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(defaultSpacing, defaultSpacing));
        } else {
            recyclerView.addItemDecoration(new SpacingItemDecoration(defaultSpacing));
        }
        recyclerView.setAdapter(serviceAdapter);
        // With no item animator, notifyItemChanged calls from onPropertyChanged redraw rows
        // without change animations.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void reloadServices() {
        // The presenter calls this when a scenario is created or deleted. It only refreshes
        // zoneList and notifies no adapter.
        reloadDevices();
    }

    @Override
    public void onPropertyChanged(String deviceName) {

        // Alarm zones rebuild every group from the cached controller, not from the presenter's
        // copy. bindZone clears the list again, which gives the same result.
        if (isAlarmZone) {
            alarmGroups.clear();
            bindZone(DeviceCacheManager.getInstance().getControllerById(deviceId));
            alarmAdapter.notifyDataSetChanged();
        } else {

            // Heating zones also refresh the row after the matching one, and notifyServiceChanged
            // then refreshes the matching row again.
            if (isHeatingZone) {
                serviceAdapter.notifyHeatingServiceChanged(deviceName);
            }
            serviceAdapter.notifyServiceChanged(deviceName);
        }

    }

    public final void setupAlarmLayout() {
        // Uses a single column, and alarmAdapter reports group settings clicks back to
        // onSettingsClick.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        alarmAdapter = new ServiceGroupAdapter(getContext());
        alarmAdapter.setSettingsClickListener(this);
        alarmAdapter.setCollection(alarmGroups);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(alarmAdapter);

        // Refreshes the list when the last visible view is an alarm sensor view
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition returns -1 when nothing is visible, which this check
                // skips. Otherwise every scroll event that ends on an alarm sensor view rebinds
                // the whole list.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition > -1 && layoutManager.findViewByPosition(lastVisibleItemPosition) instanceof AlarmSmartSensorBaseView) {
                    alarmAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    public final void showInfoDialog() {

        // The first flag set, in this order, picks the message. When no flag is set, as with an
        // unknown class name or a missing controller, no dialog appears.
        if (isRemoteZone) {
            new MessageDialog(getContext(), StringIds2.infoDialogTitle, getString(StringIds2.remoteZoneInfo), false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };
        } else if (isAlarmZone) {
            new MessageDialog(getContext(), StringIds2.infoDialogTitle, getString(StringIds2.alarmZoneInfo), false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };
        } else if (isActivityZone) {
            new MessageDialog(getContext(), StringIds2.infoDialogTitle, getString(StringIds2.activityZoneInfo), false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };

        } else if (isHeatingZone) {
            new MessageDialog(getContext(), StringIds2.infoDialogTitle, StringIds2.heatingZoneInfo, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };

        } else if (isLightZone) {
            new MessageDialog(getContext(), StringIds2.infoDialogTitle, StringIds2.lightZoneInfo, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };
        } else if (isSensoryZone) {
            new MessageDialog(getContext(), StringIds2.infoDialogTitle, StringIds2.sensoryZoneInfo, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };
        } else if (isAbsenceZone) {
            new MessageDialog(getContext(), StringIds2.infoDialogTitle, StringIds2.absenceZoneInfo, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };
        } else if (isRollerShutterZone) {
            new MessageDialog(getContext(), StringIds2.infoDialogTitle, StringIds2.rollerShutterZoneInfo, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };
        } else if (isUnsupportedZone) {
            new MessageDialog(getContext(), StringIds2.infoDialogTitle, StringIds2.unsupportedZoneInfo, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };
        }
    }



    @Override
    public void bindZone(ObloDevice zone) {

        // For alarm zones the groups are rebuilt before showZone so that alarmAdapter sees the
        // current services.
        if (isAlarmZone) {
            alarmGroups.clear();
            groupServices(zone);
            showZone(zone);
        } else {
            showZone(zone);
        }

    }

    /**
     * Reading views from the container layout
     */
    @Override
    public void initFields() {

        // getView() is null until onCreateView returns, so these lookups must run after it.
        recyclerView = getView().findViewById(ResourceIds2.debugMode);
        emptyIcon = getView().findViewById(ResourceIds2.emptyIcon);
        emptyText = getView().findViewById(ResourceIds2.emptyText);
        outletLayout = getView().findViewById(ResourceIds2.outletLayout);
        outletSwitch = getView().findViewById(ResourceIds2.outletSwitch);

        // This reads zoneController, which initView sets before calling here. Without an
        // OutletService capability, the outlet row stays hidden and no listener is attached.
        Map<String, Boolean> outlet = zoneController != null ? zoneController.getCapabilities() : null;
        if (outlet == null || outlet.isEmpty() || !outlet.containsKey("OutletService")) {
            outletLayout.setVisibility(View.GONE);
        } else {
            outletLayout.setVisibility(View.VISIBLE);
            outletSwitch.setChecked(Boolean.TRUE.equals(outlet.get("OutletService")));
            outletSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

                // Every entry of the capabilities map, not only OutletService, takes the switch
                // state, and the whole map is sent. For example, {OutletService=false, X=true}
                // switched on becomes both true. presenter is read when the switch fires, by which
                // time the line below has assigned it.
                outlet.replaceAll((key, oldValue) -> isChecked);
                presenter.saveOutlets(deviceId, outlet);


            });
        }

        presenter = new DeviceListPresenter(getContext());
        serviceAdapter = new ServiceCellAdapter(getContext());

    }

    /**
     * Setting views layout
     */
    @Override
    public void initView() {

        // The order matters. deviceId must be read before the cache lookup, and zoneController
        // must be set before initFields reads its capabilities. initFields must create the
        // presenter before it is attached, and the flags must be set before the layout choice and
        // before loadZone calls bindZone.
        readArguments();
        zoneController = DeviceCacheManager.getInstance().getControllerById(deviceId);
        initFields();
        initPresenter(this, presenter);
        presenter.attachView(this);

        if (zoneController != null) {

            isAlarmZone = zoneController.getClassName().equals("AlarmZC");
            isRemoteZone = zoneController.getClassName().equals("RemoteZC");
            isHeatingZone = zoneController.getClassName().equals("HeatingZC");
            isActivityZone = zoneController.getClassName().equals("ActivityZC");
            isAbsenceZone = zoneController.getClassName().equals("AbsenceZC");
            isLightZone = zoneController.getClassName().equals("LightZC");
            isSensoryZone = zoneController.getClassName().equals("SensoryZC");
            isRollerShutterZone = zoneController.getClassName().equals("RollerShutterZC");
            isUnsupportedZone = zoneController.getClassName().equals("Not supported");
        }

        if (isAlarmZone) {
            setupAlarmLayout();
        } else {
            setupGridLayout();
        }

        // Because this fragment was attached as the view above, loadZone calls its bindZone when
        // the device is found.
        presenter.loadZone(deviceId);
        setTitle(getString(StringIds2.zoneConfigureTitle));
    }

    /**
     * Inflates the options menu and shows the info item.
     */
    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {

        inflater.inflate(StringIds.zoneConfigureMenu, menu);
        android.view.MenuItem item = menu.findItem(ResourceIds2.infoMenuItem);
        item.setVisible(true);
        setContentDescriptions(null, item);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without setHasOptionsMenu, onCreateOptionsMenu and onOptionsItemSelected are not called
        // for this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(LayoutIds.fragmentZoneControllerConfigure, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == ResourceIds2.infoMenuItem) {
            showInfoDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        // When the active-gateway flag is set the activity is finished, but the rest of this
        // method still runs.
        if (SmartHomeApplication.getInstance().isActiveGatewayFlagSet()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        // The empty text and icon show when zoneDevices is null or empty, and the list shows
        // otherwise. For alarm zones this counts the raw services, not the groups.
        emptyText.setVisibility(zoneDevices != null && zoneDevices.size() > 0 ? View.GONE : View.VISIBLE);
        emptyIcon.setVisibility(zoneDevices != null && zoneDevices.size() > 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(zoneDevices == null || zoneDevices.size() <= 0 ? View.GONE : View.VISIBLE);

        // Alarm zones also reload the cached statuses that the enable and disable options send.
        if (isAlarmZone) {
            reloadDevices();
            alarmAdapter.notifyDataSetChanged();
        } else {
            serviceAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void setContentDescriptions(String callerId, Object... objects) {
        // callerId is ignored, and objects[0] must be the MenuItem passed from
        // onCreateOptionsMenu.
        MenuItemCompat.setContentDescription((android.view.MenuItem) objects[0], getResources().getString(StringIds2.infoMenuDescription));
    }


    /**
     * Overrides the super method and remembers the title.
     *
     * @param title - the title which will be displayed on the appBar.
     */
    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // Keeps titleName in step with the title shown in the app bar.
        this.titleName = title;
    }


}
