/*
 * Shows the active gateway's devices in a grid and forwards what the user picks in per-device
 * option dialogs to the hosting activity through SetupPresenter. initView finds the views, builds
 * the adapter and progress dialog, and attaches the adapter. onResume and updateStatus then call
 * refresh, which runs refreshList on the UI thread to reload devices from the host and update the
 * freemium device-count summary. deviceCount, lastLevel, lastCount and remainingCount are shared
 * between refreshList, updateSummary and onAddRequested. The context captured in onAttach feeds
 * the adapter and dialogs, so attachment has to come before initView.
 */
package app.gateway;

import app.DeviceCacheManager;
import app.devices.DeviceCatalog;
import app.gateway.model.InclusionType;
import app.model2.ObloDevice;
import app.model2.Service2;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;
import app.res.ThemeIds;
import app.settings2.ErrorMessages;
import app.util2.CommonUtils;
import app.util2.ContentDescriber;
import app.util2.ResourceConfig;
import androidx.core.view.MenuItemCompat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.widgets.PageIndicator;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import collections.CollectionFactory;

import logging.Logger2;

public class HomeSetupWizardFragment
        extends BaseFragment
        implements BaseListAdapter.OnSettingsClickListener<ObloDevice>, ContentDescriber {

    public final Logger2 log = Logger2.forClass(HomeSetupWizardFragment.class);

    /**
     * Created once in showProgress and shown after a confirmed device or sensor action;
     * refreshList and updateStatus dereference it, so showProgress must have run first.
     */
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public PageIndicator pageIndicator;
    public TextView summaryText;
    public FloatingActionButton addButton;
    public DeviceListAdapter adapter;
    public SetupPresenter host;
    /**
     * Null until onAttach stores the attached context; initFields hands it to the adapter.
     */
    public Context context = null;
    /**
     * Size of the host's device list at the last refreshList, 0 until the first refresh; it
     * decides the flag passed to setItems and is the starting count in updateSummary.
     */
    public int deviceCount = 0;
    /**
     * lastLevel and lastCount hold the inputs of the last summary text; -1 makes the first
     * updateSummary rebuild it.
     */
    public int lastLevel = -1;
    public int lastCount = -1;
    /**
     * Counted devices after excluding alert and weather devices; -1 until updateSummary runs, so
     * until then onAddRequested lets any limit of zero or more through.
     */
    public int remainingCount = -1;

    public HomeSetupWizardFragment() {
        super("HomeSetupWizard4");
    }

    public static HomeSetupWizardFragment newInstance() {
        return new HomeSetupWizardFragment();
    }

    @Override
    public void initFields() {
        // getView() must already return the inflated layout from onCreateView, otherwise these
        // lookups throw.
        recyclerView = getView().findViewById(ResourceIds2.recyclerViewId);
        pageIndicator = getView().findViewById(ResourceIds2.pageIndicatorId);
        summaryText = getView().findViewById(ResourceIds2.summaryTextId);

        addButton = getView().findViewById(ResourceIds2.addButtonId);
        // A tap on the add button goes through onAddClicked to onAddRequested and its device-limit
        // check.
        addButton.setOnClickListener(view -> HomeSetupWizardFragment.this.onAddClicked(view));
        adapter = new DeviceListAdapter(context);

        // The host is cached only when the activity implements SetupPresenter; getSetupHost() retries
        // later.
        if (getActivity() instanceof SetupPresenter) {
            host = (SetupPresenter) getActivity();
        }

        // The page indicator is always hidden; the summary starts visible only under freemium, and
        // refreshList recomputes its visibility later.
        pageIndicator.setVisibility(View.GONE);
        if (ResourceConfig.isFreemiumEnabled()) {
            summaryText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        // initFields must come before setupRecyclerView, which attaches the adapter created there;
        // showProgress only creates the dialog and does not show it.
        initFields();
        showProgress();
        setupRecyclerView();
    }

    public final void updateMenuItem(MenuItem menuItem) {
        // The action item is hidden once CommonUtils.isDeviceReady() is true;
        // setContentDescriptions reads the item as its first element.
        menuItem.setVisible(!CommonUtils.isDeviceReady());
        setContentDescriptions(null, menuItem);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(LayoutIds.homeSetupWizardFragment, container, false);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(StringIds.homeSetupWizardMenu, menu);
        updateMenuItem(menu.findItem(ResourceIds2.menuActionId));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The back item closes the whole activity, the action item opens the start dialog, and any
        // other item goes to the superclass.
        if (id == ResourceIds2.menuBackId) {
            finishActivity();
            return true;
        }
        if (id == ResourceIds2.menuActionId) {
            showStartDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void setupRecyclerView() {

        // Tablet layouts show three columns, everything else a single column.
        int gridCount = SmartHomeApplication.isTabletLayout() ? 3 : 1;
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), gridCount));
        recyclerView.setAdapter(adapter);
        // Tapping a row's settings control comes back as onSettingsClickListener, which opens
        // showDeviceMenu.
        adapter.setSettingsClickListener(this);
    }

    public final void showErrorDialog(Integer message) {
        // Returns without a dialog once the fragment is detached, since there is no activity to
        // show it on.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        // ErrorMessages maps the error code to an alternative string id; 0 means no mapping, and
        // then the generic error text is used.
        int alternativeMessageId = ErrorMessages.getAltMessageResId(message);
        String messageText = alternativeMessageId != 0 ? context.getString(
                alternativeMessageId) : context.getString(StringIds2.genericErrorMessage);
        MessageDialog.show(getActivity(), StringIds2.errorTitle, messageText);
    }

    public final void showDeviceMenu(ObloDevice device) {

        // Z-Wave is detected only by a service under the key "ZWaveService"; the flag is handed to
        // whichever option dialog opens.
        Service2 zwaveService = device.getServices().get("ZWaveService");
        boolean zwave = zwaveService != null;

        // Ready or online devices get the sensor options; any other status gets the device
        // options.
        switch (device.getStatusType()) {
            case DEVICE_READY:
            case DEVICE_ONLINE:
                showSensorOptions(device, zwave);
                break;
            default:
                showDeviceOptions(device, zwave);
                break;
        }
    }

    public final void showDeviceOptions(final ObloDevice device, final boolean zwave) {
        // The click handler matches the picked text against these same strings, so Save is always
        // first and every label must be distinct.
        final List<String> options = new ArrayList<>();
        options.add(getString(StringIds2.saveOption));

        // Weather and "Not supported" devices get only Save; inside this branch the class is never
        // "Not supported", so Bind is added for every class except HoymilesGenericInverter.
        if (!device.getClassName().equals("ObloWeatherDevice") && !device.getClassName().equals("Not supported")) {
            options.add(getString(StringIds2.deviceActionOption));
            if (!device.getClassName().equals("Not supported")
                    && !device.getClassName().equals("HoymilesGenericInverter")) {
                if (!device.getClassName().equals("Not supported") || !DeviceCatalog.getKeyForTitle(
                        device.getDeviceManufacturer()).equals(InclusionType.YALE.getInclusionType())) {
                    options.add(getString(StringIds2.bindOption));
                }
            }
        }

        // The enable/disable toggle needs the hidden-devices feature and a gateway version, read
        // as an int from DeviceCacheManager, of at least 416.
        if (ResourceConfig.isHiddenDevicesEnabled() && DeviceCacheManager.getInstance().getOhmVersionAsInt() >= 416) {
            options.add(getString(StringIds2.toggleEnabledOption));
        }

        // Only item clicks act in this dialog; its positive button does nothing.
        new ListDialog<String>(context, StringIds2.optionsDialogTitle, options) {

            @Override
            public void onItemClick(DialogInterface dialog, int index) {
                String optionItem = options.get(index);
                // The host is looked up on each click through getHostFrom, so a host not cached in
                // initFields is still found.
                if (optionItem.equals(getString(StringIds2.saveOption))) {
                    getHostFrom(HomeSetupWizardFragment.this).saveDevice(device);
                } else if (optionItem.equals(getString(StringIds2.deviceActionOption))
                        && device.getClassName().equals("ObloWeatherDevice")) {
                    getHostFrom(HomeSetupWizardFragment.this).setVisibilityFlag(device.getDeviceId(), !device.isEnabled());
                } else if (optionItem.equals(getString(StringIds2.deviceActionOption))) {
                    // The action runs only after the user confirms. The progress dialog then stays
                    // up until refreshList or updateStatus dismisses it.
                    new MessageDialog(
                            getActivity(),
                            StringIds2.deviceActionConfirmTitle, StringIds2.confirmMessage) {
                        @Override
                        public boolean onPositiveClick(DialogInterface dialog) {
                            getHostFrom(HomeSetupWizardFragment.this).setOption(device.getDeviceId(), zwave);
                            getProgressDialog(HomeSetupWizardFragment.this).show();
                            return true;
                        }
                    };
                } else if (optionItem.equals(getString(StringIds2.bindOption))) {
                    getHostFrom(HomeSetupWizardFragment.this).bindDevice(device);
                } else if (optionItem.equals(getString(StringIds2.toggleEnabledOption))) {
                    getHostFrom(HomeSetupWizardFragment.this).setVisibilityFlag(device.getDeviceId(), !device.isEnabled());
                }
            }

            @Override
            public void onPositiveClick(int which) {
            }
        };
    }

    public final void showSensorOptions(final ObloDevice device, final boolean enable) {
        final List<String> options = new ArrayList<>();
        options.add(getString(StringIds2.saveOption));

        // Alert, weather and "Not supported" devices get only Save; every other class also gets
        // the sensor action, and Bind unless it is HoymilesGenericInverter.
        if (!device.getClassName().equals("SimpleAlert")
                && !device.getClassName().equals("Not supported")
                && !device.getClassName().equals("ObloWeatherDevice")
                && !device.getClassName().equals("Not supported")) {
            options.add(getString(StringIds2.sensorActionOption));
            if (!device.getClassName().equals("Not supported")
                    && !device.getClassName().equals("HoymilesGenericInverter")
                    && (!device.getClassName().equals("Not supported") || !DeviceCatalog
                    .getKeyForTitle(device.getDeviceManufacturer()).equals(InclusionType.YALE.getInclusionType()))) {
                options.add(getString(StringIds2.bindOption));
            }
        }

        if (ResourceConfig.isHiddenDevicesEnabled() && DeviceCacheManager.getInstance().getOhmVersionAsInt() >= 416) {
            options.add(getString(StringIds2.toggleEnabledOption));
        }

        new ListDialog<String>(context, StringIds2.optionsDialogTitle, options) {

            @Override
            public void onItemClick(DialogInterface dialog, int index) {
                String optionItem = options.get(index);
                if (optionItem.equals(getString(StringIds2.saveOption))) {
                    getHostFrom(HomeSetupWizardFragment.this).saveDevice(device);
                } else if (optionItem.equals(getString(StringIds2.sensorActionOption))) {
                    // enable is the Z-Wave flag from showDeviceMenu: Z-Wave devices go straight to
                    // updateDevice, others need confirmation and then show the progress dialog
                    // after setDeviceIndex.
                    if (enable) {
                        getHostFrom(HomeSetupWizardFragment.this).updateDevice(device);
                    } else {
                        new MessageDialog(
                                getActivity(),
                                StringIds2.sensorActionConfirmTitle, StringIds2.confirmMessage) {
                            @Override
                            public boolean onPositiveClick(DialogInterface dialog) {
                                getHostFrom(HomeSetupWizardFragment.this).setDeviceIndex(device.getDeviceId());
                                getProgressDialog(HomeSetupWizardFragment.this).show();
                                return true;
                            }
                        };
                    }
                } else if (optionItem.equals(getString(StringIds2.bindOption))) {
                    getHostFrom(HomeSetupWizardFragment.this).bindDevice(device);
                } else if (optionItem.equals(getString(StringIds2.toggleEnabledOption))) {
                    getHostFrom(HomeSetupWizardFragment.this).setVisibilityFlag(device.getDeviceId(), !device.isEnabled());
                }
            }

            @Override
            public void onPositiveClick(int which) {
            }
        };
    }

    private void showStartDialog() {
        List<String> options = new ArrayList<>();
        // Start is the only entry, so index 0 always means it, and updateDevice receives null
        // instead of a device.
        options.add(getResources().getString(StringIds2.startOption));

        new ListDialog<String>(context, StringIds2.optionsDialogTitle, options) {

            @Override
            public void onItemClick(DialogInterface dialog, int index) {
                switch (index) {

                    case 0:
                        getHostFrom(HomeSetupWizardFragment.this).updateDevice(null);
                        break;
                }
            }

            @Override
            public void onPositiveClick(int which) {
            }
        };
    }

    /**
     * Static accessors let the anonymous dialog classes reach this fragment's dialog and host.
     */
    public static ProgressDialog getProgressDialog(HomeSetupWizardFragment fragment) {
        return fragment.progressDialog;
    }

    /**
     * Goes through getSetupHost, so the activity is cast and cached if initFields did not already
     * do so.
     */
    public static SetupPresenter getHostFrom(HomeSetupWizardFragment fragment) {
        return fragment.getSetupHost();
    }

    private void onAddClicked(View view) {
        onAddRequested();
    }

    /**
     * The limit applies only in a freemium mode with a subscription lock mode (-1 means none). Then
     * getDevicesLimit() is the limit, compared with remainingCount from updateSummary.
     */
    public final void onAddRequested() {
        // Either freemium flag enables the check, and a lock mode of -1 skips it; with limit 5 and
        // remainingCount 5 adding is refused, with limit 5 and remainingCount 4 it proceeds.
        if ((ResourceConfig.isFreemiumEnabled() || ResourceConfig
                .isEnivaFreemiumEnabled()) && DeviceCacheManager.getInstance().getActiveGateway().getSubscriptionLockMode()
                != -1) {
            int remainingLevels = DeviceCacheManager.getInstance().getActiveGateway().getDevicesLimit();
            // A limit of -1 means no limit; otherwise adding stops once the counted devices reach it
            if (remainingLevels <= remainingCount && remainingLevels != -1) {
                // A limit of 0 always reaches this branch, because remainingCount is never below
                // -1, and gets its own message.
                if (remainingLevels == 0) {
                    MessageDialog.show(getActivity(), StringIds2.errorTitle,
                            context.getString(StringIds2.noDevicesAllowedMessage));
                } else {
                    MessageDialog.show(getActivity(), StringIds2.errorTitle, context
                            .getString(StringIds2.deviceLimitReachedMessage));
                }
            } else {
                // An allowed add request is passed to the host as reboot().
                getSetupHost().reboot();
            }
        } else {
            getSetupHost().reboot();
        }
    }

    public final void refreshList() {
        log.debug("refresh: ");

        // The progress dialog shown after a confirmed action is closed by any list refresh, as
        // well as by updateStatus.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The host's devices are copied into a fresh list before the adapter receives them.
        List<ObloDevice> items = CollectionFactory.newArrayList();
        items.addAll(getSetupHost().loadDevices());

        // The flag is true only when a previous nonzero count exists and the list has grown: 3 to
        // 4 gives true, while 0 to 4, 4 to 4 or 4 to 3 give false.
        if (deviceCount == 0 || deviceCount >= getSetupHost().loadDevices().size()) {
            adapter.setItems(items, false);
        } else {
            adapter.setItems(items, true);
        }

        // Recorded for the next comparison and used by updateSummary as the starting count.
        deviceCount = getSetupHost().loadDevices().size();

        if (summaryText != null) {
            // The summary is recomputed under either freemium flag when a gateway with a lock mode
            // exists, but it becomes visible only under isFreemiumEnabled.
            if ((ResourceConfig.isFreemiumEnabled() || ResourceConfig.isEnivaFreemiumEnabled()) && DeviceCacheManager
                    .getInstance().getActiveGateway() != null && DeviceCacheManager.getInstance().getActiveGateway()
                    .getSubscriptionLockMode() != -1) {
                updateSummary();
            }
            summaryText.setVisibility((!ResourceConfig.isFreemiumEnabled() || DeviceCacheManager.getInstance()
                    .getActiveGateway() == null || DeviceCacheManager.getInstance().getActiveGateway()
                    .getSubscriptionLockMode() == -1) ? View.GONE : View.VISIBLE);
        }
    }

    public final void updateSummary() {
        if (DeviceCacheManager.getInstance().getActiveGateway() != null) {
            // The text is rebuilt only when the limit or the device count changed since the last
            // call, so repeated refreshes with the same values skip the loop.
            int currentLevel = DeviceCacheManager.getInstance().getActiveGateway().getDevicesLimit();

            if (currentLevel != lastLevel || deviceCount != lastCount) {
                lastLevel = currentLevel;
                lastCount = deviceCount;
                remainingCount = lastCount;
                // Alert and weather devices are not counted
                for (ObloDevice device : DeviceCacheManager.getInstance().getDevicesObservable()) {
                    if (device.getClassName().equals("SimpleAlert") || device.getClassName()
                            .equals("ObloWeatherDevice")) {
                        remainingCount--;
                    }
                }
                // With count 4 and limit 10 this reads as the devices label, ": 4, ", the limit
                // label and ": 10"; a limit of -1 shows the unlimited label instead.
                summaryText.setText(getString(StringIds2.devicesLabel) + ": " + remainingCount + ", " + getString(
                        StringIds2.limitLabel) + ": " + (lastLevel == -1 ? getString(StringIds2.unlimitedLabel)
                        : currentLevel));
            }
        }
    }

    public void showProgress() {
        // Built once and then reused; it cannot be cancelled by touch or back, so only the dismiss
        // calls in refreshList and updateStatus close it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, ThemeIds.progressDialogTheme);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTitle(null);
            progressDialog.setMessage(getString(StringIds2.progressMessage));
            progressDialog.setCancelable(false);
        }
    }

    private SetupPresenter getSetupHost() {
        // Unlike initFields, this casts without checking, so an activity that does not implement
        // SetupPresenter throws ClassCastException here.
        if (host == null) {
            host = (SetupPresenter) getActivity();
        }
        return host;
    }

    public final void showErrorOnUi(Integer error) {
        showErrorDialog(error);
    }

    @Override
    public void refresh() {
        // refreshList touches views, so it is posted to the UI thread; getActivity() must be
        // non-null when this is called.
        getActivity().runOnUiThread(HomeSetupWizardFragment.this::refreshList);
    }

    @Override
    public void onSettingsClickListener(ObloDevice obloDevice, View view) {
        showDeviceMenu(obloDevice);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the adapter, the option dialogs and the progress dialog, which all need it
        // before initView runs.
        this.context = context;
    }

    public void updateStatus(Integer message) {

        // The progress dialog closes first; then, only while attached, the error dialog is posted
        // before the list refresh.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showErrorOnUi(message));
            refresh();
        }
    }

    public final void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The device list is reloaded from the host every time the fragment returns to the
        // foreground.
        refresh();
    }

    @Override
    public void setContentDescriptions(String fragmentName, Object... elements) {
        // Only the first element is used, and it must be a MenuItem; fragmentName is ignored, and
        // updateMenuItem passes null for it.
        MenuItemCompat.setContentDescription((MenuItem) elements[0], getResources().getString(StringIds2.menuActionDescription));
    }
}
