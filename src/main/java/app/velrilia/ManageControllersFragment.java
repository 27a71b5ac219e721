/*
 * Lists one zone's installed smart controllers and the suggested ones not yet installed. initView
 * reads the zone from the arguments, sets up both lists and asks the presenter for devices.
 * showDevices keeps the zone's devices, sorted by device id, and the suggestions whose type none
 * of them has, then lets the device cache process the suggestions before showSuggestions draws
 * them on the UI thread. Adding a suggestion opens a confirmation dialog; selectedSmartType
 * remembers its type so onZoneControllerAdded can close that dialog once a matching controller
 * shows up in this zone. Dismissing stores the suggestion through the gateway manager and redraws
 * the suggestions.
 */
package app.velrilia;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.DeviceCacheManager;
import app.core.ValueListener;
import app.database.GatewayManager;
import app.devicefilter.DeviceListAdapter;
import app.devicefilter.DeviceListPresenter;
import app.devicefilter.DeviceListView;
import app.model2.AvailableController;
import app.model2.ObloDevice;
import app.model2.ObloDismissedController;
import app.model2.ZoneMember;
import app.presenter2.SpacingItemDecoration;
import app.res.R;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;
import com.telnovel.smarthome.presentation.oblo.DeviceCellView;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.Logger2;
import sortablelist.FunctionalList;

/**
 * The smart controllers of one zone: the ones installed there, and the suggested ones that can be
 * added to it or dismissed.
 */
public class ManageControllersFragment extends BaseFragment implements DeviceListView, SmartItemActionListener,
        BaseListAdapter.OnAddSmartClickListener<AvailableController>, BaseListAdapter.OnDismissSmartClickListener<AvailableController> {

    /**
     * Argument keys; ZONE_TYPE is written only for a non-null type, so its absence means "no
     * type".
     */
    public static final String ZONE_ID = "zoneId";
    public static final String ZONE_TYPE = "zoneType";
    /**
     * Value selectedSmartType holds while no add is pending, and is reset to after a pending add
     * completes.
     */
    public static final int NO_SMART_TYPE = -1;

    public final Logger2 logger = Logger2.forClass(ManageControllersFragment.class);

    /**
     * Set from the arguments in initView; while it is null, showDevices keeps no device.
     */
    public Integer zoneId;
    public Integer zoneType;
    public Context context;
    public DeviceListPresenter presenter;
    public DeviceListAdapter smartsAdapter;
    public SmartItemListAdapter suggestionsAdapter;
    public RecyclerView smartsRecyclerView;
    public RecyclerView suggestionsRecyclerView;
    public LinearLayout suggestionsContainer;
    public TextView noSmartsText;
    /**
     * showDevices replaces both lists with new ones rather than clearing them, and showSuggestions
     * reads them later on the UI thread.
     */
    public List<ObloDevice> devices = new ArrayList<>();
    public List<AvailableController> suggestions = new ArrayList<>();
    public MessageDialog addSmartDialog;
    public Dialog progressDialog;
    /**
     * Type of the suggestion whose add dialog was opened last, compared in onZoneControllerAdded.
     */
    public Integer selectedSmartType = NO_SMART_TYPE;

    public ManageControllersFragment() {
        super("ManageControllersFragment");
    }

    public static ManageControllersFragment newInstanceForZone(Integer zoneId, Integer zoneType) {
        ManageControllersFragment fragment = new ManageControllersFragment();
        Bundle args = new Bundle();
        // putInt takes an int, so zoneId must not be null here.
        args.putInt(ZONE_ID, zoneId);
        // Leaving the key out lets initView restore null instead of getInt's default of 0.
        if (zoneType != null) {
            args.putInt(ZONE_TYPE, zoneType);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_controller_list_azc, container, false);
    }

    @Override
    public void initFields() {
        // Runs from initView, after the layout exists, because the lookups need getView().
        context = getContext();
        smartsRecyclerView = getView().findViewById(R.id.smarts_list);
        suggestionsRecyclerView = getView().findViewById(R.id.suggestions_list);
        noSmartsText = getView().findViewById(R.id.no_smarts_text);
        suggestionsContainer = getView().findViewById(R.id.suggestions_container);
        presenter = new DeviceListPresenter(context);
        // This list's cells get no settings listener, so they show no Settings.
        smartsAdapter = new DeviceListAdapter(context) {
            @Override
            public void onBindViewHolder(ViewHolderBase<DeviceCellView> holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.getItemView().setSettingsVisible(false);
            }
        };
        suggestionsAdapter = new SmartItemListAdapter(context);
        suggestionsAdapter.setOnAddSmartClickListener(this);
        suggestionsAdapter.setOnDismissSmartClickListener(this);
        suggestionsAdapter.setActionListener(this);
    }

    @Override
    public void initView() {
        // Without arguments both zone fields stay null.
        if (getArguments() != null) {
            zoneId = getArguments().getInt(ZONE_ID);
            zoneType = getArguments().containsKey(ZONE_TYPE) ? getArguments().getInt(ZONE_TYPE) : null;
        }
        // initFields must run first: it creates the presenter that initPresenter receives.
        initFields();
        initPresenter(this, presenter);

        // Two columns on the tablet layout, one on a phone.
        smartsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), SmartHomeApplication.isTabletLayout() ? 2 : 1));
        smartsRecyclerView.setAdapter(smartsAdapter);
        smartsRecyclerView.setItemAnimator(null);

        suggestionsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        int spacing = getResources().getDimensionPixelOffset(R.dimen.suggestions_spacing);
        suggestionsRecyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        suggestionsRecyclerView.setAdapter(suggestionsAdapter);
        suggestionsRecyclerView.setItemAnimator(null);
        // The suggestions adapter is given the zone id before any data arrives.
        suggestionsAdapter.setZoneId(zoneId);
        suggestionsAdapter.setDismissEnabled(true);

        // Starts the first load; refresh repeats this same request.
        presenter.requestVelriLia();
    }

    /**
     * The zone's controllers are the devices whose sort order is the zone id; a suggestion is left
     * out when such a controller of its type is already there.
     */
    @Override
    public void showDevices(List<ObloDevice> deviceList) {
        // Example: with zoneId 4 and devices whose sort orders are 4, 7, null and 4, only the two
        // with 4 are kept.
        devices = new ArrayList<>();
        for (ObloDevice device : deviceList) {
            if (device.getSortOrder() != null && zoneId != null && device.getSortOrder().intValue() == zoneId.intValue()) {
                devices.add(device);
            }
        }
        // Ascending device id, so the list order stays stable between reloads.
        Collections.sort(devices, (device1, device2) -> Integer.compare(device1.getDeviceId(), device2.getDeviceId()));
        smartsAdapter.setCollection(devices);

        suggestions = new ArrayList<>();
        // Example: with installed controller types 2 and 5, suggestions of type 2 and 3 leave only
        // type 3.
        for (AvailableController suggestion : presenter.getZoneDevices(zoneId)) {
            if (!isInstalled(suggestion)) {
                suggestions.add(suggestion);
            }
        }
        // The suggestions are shown once the dismissed ones have been marked.
        DeviceCacheManager.getInstance().setRulesWithCallback(suggestions, result -> showSuggestions());
    }

    /**
     * Compares intValue() because == on two Integer objects compares references; a null type on
     * either side never counts as installed.
     */
    private boolean isInstalled(AvailableController suggestion) {
        for (ObloDevice device : devices) {
            if (suggestion.getType() != null && device.getControllerType() != null
                    && suggestion.getType().intValue() == device.getControllerType().intValue()) {
                return true;
            }
        }
        return false;
    }

    public final void showSuggestions() {
        // The cache callback can arrive after the fragment has left its activity; then nothing is
        // drawn.
        if (getActivity() == null) {
            return;
        }
        // The callback may come off the main thread, so the views are updated on the UI thread.
        getActivity().runOnUiThread(() -> {
            suggestionsAdapter.setCollection(suggestions);
            suggestionsContainer.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
            // The empty-state text appears only when the zone has neither installed controllers
            // nor suggestions.
            noSmartsText.setVisibility(devices.isEmpty() && suggestions.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void showZones(FunctionalList<ZoneMember> zoneList) {
    }

    @Override
    public void refresh() {
        presenter.requestVelriLia();
    }

    @Override
    public void onDeviceUpdated(int deviceId) {
        // Device events redraw only the affected cell instead of reloading the lists.
        smartsAdapter.updateDevice(deviceId);
    }

    @Override
    public void onPropertyChanged(int deviceId) {
        smartsAdapter.updateDevice(deviceId);
    }

    @Override
    public void onDeviceStatusChanged(int deviceId) {
        smartsAdapter.updateDevice(deviceId);
    }

    @Override
    public void onZoneDeviceEnabled(int controllerId, int zoneId, boolean isEnabled) {
    }

    @Override
    public void onServicesChanged(int deviceId) {
        // A change of services can change what is installed, so the whole screen reloads.
        refresh();
    }

    /**
     * Closes the add dialog once the controller it asked for has been created in this zone.
     */
    @Override
    public void onZoneControllerAdded(int id) {
        // Example: after adding type 3 in zone 4, the dialog closes only for a controller of type
        // 3 whose sort order is 4, and only while that dialog is still showing.
        ObloDevice device = DeviceCacheManager.getInstance().getControllerById(id);
        if (device != null && device.getControllerType() != null && device.getControllerType().equals(selectedSmartType)
                && zoneId != null && zoneId.equals(device.getSortOrder())
                && addSmartDialog != null && addSmartDialog.isShowingDialog()) {
            addSmartDialog.dismissDialog();
            MessageDialog.show(getActivity(), R.string.dialog_title, getString(R.string.smart_added_message));
            // Reset so a later controller of the same type does not trigger the message again.
            selectedSmartType = NO_SMART_TYPE;
        }
        // Reloads for every added controller, matching or not, so the new one appears in the list.
        refresh();
    }

    @Override
    public void showProgress() {
        progressDialog = ProgressDialog2.show(getActivity());
        // Not cancelable, so the user cannot close it while the request runs.
        progressDialog.setCancelable(false);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSmartItemAction(AvailableController controller, int state, boolean save) {
        // With save false the state is not stored; the suggestions are only redrawn.
        if (save) {
            DeviceCacheManager.getInstance().updateControllerState(state, controller);
        }
        suggestionsAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for confirmation, then creates the suggested controller in its zone under the zone's
     * name followed by the controller's type name.
     */
    @Override
    public void onAddSmartClick(AvailableController smart) {
        // Ignores a second tap while an add dialog is open.
        if (addSmartDialog != null && addSmartDialog.isShowingDialog()) {
            return;
        }
        // Example: a suggestion of type 3 in a zone named Kitchen is named "Kitchen " followed by
        // the type-3 name; an unknown type leaves just the trailing space.
        final String name = smart.getParentZoneName() + " " + getSmartName(smart.getType());
        // Remembered before confirmation so onZoneControllerAdded can tie the new controller to
        // this dialog.
        selectedSmartType = smart.getType();
        addSmartDialog = new MessageDialog(context, R.string.add_smart_title, getAddMessage(smart.getType()), R.string.add_smart_positive, R.string.cancel, true) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                // onAdded only logs; the dialog is closed by onZoneControllerAdded once the
                // controller appears.
                presenter.updateDeviceField(smart.getParentZoneId(), smart.getType(), name, new ValueListener<Integer>() {
                    @Override
                    public void onAdded(Integer value) {
                        logger.debug("onAddSmartClick --> onAdded: " + value);
                    }

                    @Override
                    public void onRemoved(Integer value) {
                        logger.debug("onAddSmartClick --> onRemoved: " + value);
                        // A removed result hides the progress dialog.
                        setProgressVisible(false);
                    }
                });
                return false;
            }
        };
        // Only the dialog's buttons close it.
        addSmartDialog.setDialogCancelableOnTouchOutside(false);
    }

    /**
     * Asks for confirmation, then stores the suggestion (zone and type) as dismissed.
     */
    @Override
    public void onDismissSmartClick(AvailableController smart) {
        new MessageDialog(context, R.string.dialog_title, R.string.dismiss_smart_message, R.string.dismiss_smart_positive, R.string.cancel, true) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                // A dismissal is keyed by zone and controller type.
                ObloDismissedController controller = new ObloDismissedController(smart.getParentZoneId(), smart.getType());
                // Needs the logged-in user's id and the active gateway's id from the device cache.
                GatewayManager.getInstance().addDismissedController(controller, DeviceCacheManager.getInstance().getUserObject().getUserId(),
                        DeviceCacheManager.getInstance().getActiveGateway().getGatewayId(), success -> {
                            // On failure nothing changes, and the suggestion stays listed.
                            if (success) {
                                // Runs the same cache step as showDevices over the current
                                // suggestions, then redraws them.
                                DeviceCacheManager.getInstance().setRulesWithCallback(suggestions, result -> showSuggestions());
                            }
                        });
                return true;
            }
        };
    }

    /**
     * The type is unboxed by the switch, so it must not be null; type 10 and any other unlisted
     * type get an empty name.
     */
    public final String getSmartName(Integer type) {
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

    /**
     * Types 4, 7, 10 and any other unlisted type use the default message.
     */
    public final int getAddMessage(int type) {
        switch (type) {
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
}
