/*
 * Hosts the device configuration step of home setup. It builds a list of the device followed by
 * chosen services, hands it to DeviceConfigurationAdapter, and serves as both listener interfaces
 * the rows call back. initView reads the bridge argument, finds the views, takes the hosting
 * context as its DeviceConfigurationListener, and configures the adapter, in that order. onResume
 * refills the list from the current device, so setDevice or loadDevice must run before the
 * fragment resumes. Confirm, the done menu item and every row edit end in calls on the host
 * listener.
 */
package device.setup;

import app.DeviceCacheManager;
import app.presenter2.SpacingItemDecoration;
import app.devices.DeviceCatalog;
import app.json.ServiceValue;
import logging.Logger2;
import app.model2.SmartDevice;
import app.model2.Service2;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.util2.CommonUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.mvp.homeSetup.HomeSetupActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceConfigurationFragment extends BaseFragment implements View.OnClickListener, DeviceConfigurationAdapter.ServiceEditListener, DeviceConfigurationAdapter.ButtonStateListener {
    public Logger2 logger = Logger2.forClass(DeviceConfigurationFragment.class);
    public RecyclerView servicesList;
    public DeviceConfigurationAdapter adapter;
    public ProgressDialog2 progressDialog;
    public Button confirmButton;
    public ImageView deviceIcon;
    public LinearLayout areaContainer;
    /**
     * Null until setDevice or loadDevice is called; onResume builds nothing while it stays null.
     */
    public SmartDevice device = null;
    public TextView titleText;
    public DeviceConfigurationListener listener;
    /**
     * Reused list with the device always at index 0 and services after it; it is cleared and
     * refilled on every resume.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * Set by the host. It shows the area container and the title, hides the done menu item, allows
     * the roller shutter row, and is inverted into the adapter's areas flag.
     */
    public boolean showAreas = false;
    public boolean bridgeGateway = false;

    public DeviceConfigurationFragment() {
        super("DeviceConfigurationFragment");
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        // A disabled confirm button is dimmed to half opacity so its state is visible.
        this.confirmButton.setEnabled(enabled);
        float alpha;
        if (enabled) {
            alpha = 1.0F;
        } else {
            alpha = 0.5F;
        }

        this.confirmButton.setAlpha(alpha);
    }

    public final boolean hasOutlets(SmartDevice device) {
        boolean result;
        // True when at least one service is found under "OutletService"; a null device gives
        // false.
        if (device != null && !device.findServices("OutletService").isEmpty()) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public final boolean hasRollerShutter(SmartDevice device) {
        boolean result;
        // Needs both the roller shutter service and its "Type" property, because that property is
        // what the service row offers as its type choice.
        if (device != null && device.getServices().containsKey("RollerShutterService") && device.getServices().get("RollerShutterService").getPropertyMap().containsKey("Type")) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Closes the progress dialog opened by the bridge confirm path and drops pending cache
     * entries. It then asks the host to show the given page before skipping on.
     */
    public void onDeviceDeleted(int page) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        DeviceCacheManager.getInstance().clearPending();
        if (this.listener != null) {
            this.listener.selectPage(page);
            this.listener.skip();
        }

    }

    @Override
    public void saveService(String serviceName, String propertyName, ServiceValue value) {
        // A command needs both a host and a device id. When either is missing the edit is dropped
        // and the keyboard stays open.
        if (this.listener != null && this.device != null) {
            this.listener.sendCommand(this.device.getDeviceId(), serviceName, propertyName, value);
            this.hideKeyboard();
        }
    }

    public void loadDevice(int deviceId) {
        // An id not in the cache leaves device null.
        this.device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId);
    }

    @Override
    public void initFields() {
        this.deviceIcon = this.getView().findViewById(ResourceIds2.deviceIcon);
        this.confirmButton = this.getView().findViewById(ResourceIds2.confirmButton);
        this.areaContainer = this.getView().findViewById(ResourceIds2.areaContainer);
        this.servicesList = this.getView().findViewById(ResourceIds2.servicesList);
        this.titleText = this.getView().findViewById(ResourceIds2.deviceTitle);
    }

    @Override
    public void initView() {
        // The bridge flag must be read and the views found before setupAdapter, which reads
        // bridgeGateway and attaches to servicesList. The listener is assigned first so the
        // adapter receives it.
        this.readBridgeArgument();
        this.initFields();
        // The hosting context must implement DeviceConfigurationListener, or this cast throws.
        this.listener = (DeviceConfigurationListener)this.getContext();
        this.setupAdapter();
        this.confirmButton.setOnClickListener(this);
    }

    private void readBridgeArgument() {
        Bundle arguments = this.getArguments();
        // Without the argument, as with newInstance, bridgeGateway keeps its false default.
        if (arguments != null && arguments.containsKey("isBridgeGateway")) {
            this.bridgeGateway = arguments.getBoolean("isBridgeGateway");
        }

    }

    public static DeviceConfigurationFragment newInstance() {
        return new DeviceConfigurationFragment();
    }

    public static DeviceConfigurationFragment newBridgeInstance(boolean bridgeGateway) {
        DeviceConfigurationFragment fragment = new DeviceConfigurationFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("isBridgeGateway", bridgeGateway);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setDevice(SmartDevice device) {
        this.device = device;
    }

    public void setShowAreas(boolean showAreas) {
        this.showAreas = showAreas;
    }

    @Override
    public void hideKeyboard() {
        // "input_method" is the input method service name. The keyboard is hidden only while the
        // fragment has a view whose window token can be used.
        InputMethodManager inputMethodManager = (InputMethodManager)this.getContext().getSystemService("input_method");
        if (this.getView() != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
        }

    }

    public final void setupAdapter() {
        // The adapter and its listeners are created only on the first call. The decoration,
        // adapter and layout manager are attached on every call.
        if (this.adapter == null) {
            this.adapter = new DeviceConfigurationAdapter(this.getContext());
            this.adapter.setServiceItemInterface(this);
            this.adapter.setDeviceItemInterface(this);
            this.adapter.setDeviceConfigurationInterface(this.listener);
            // The row's areas field shows only when neither bridge mode nor the fragment's own
            // showAreas is on. bridgeGateway false with showAreas false gives true; any other pair
            // gives false.
            this.adapter.setShowAreasField(!this.bridgeGateway && !this.showAreas);
            this.adapter.setBridgeGateway(this.bridgeGateway);
        }

        int spacing = this.getResources().getDimensionPixelOffset(DimenIds.listItemSpacing);
        this.servicesList.addItemDecoration(new SpacingItemDecoration(spacing));
        this.servicesList.setAdapter(this.adapter);
        this.servicesList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds2.confirmButton && this.listener != null) {
            // Outside bridge mode, confirm simply moves on; in bridge mode the typed name goes to
            // the host for checking first.
            if (!this.bridgeGateway) {
                this.listener.skip();
            } else {
                // Position 0 is the device row because onResume adds the device first. If that row
                // is not laid out, the holder is null and the click does nothing.
                RecyclerView.ViewHolder holder = this.servicesList.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    // This non-cancelable dialog stays up until onDeviceDeleted dismisses it.
                    this.progressDialog = ProgressDialog2.show(this.getActivity());
                    this.progressDialog.setCancelable(false);
                    TextView nameView = holder.itemView.findViewById(ResourceIds2.deviceNameEdit);
                    this.listener.checkName(nameView.getText().toString());
                }
            }
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Assumes the hosting activity is a HomeSetupActivity, whose action bar gets an up button.
        androidx.appcompat.app.ActionBar actionBar = ((HomeSetupActivity)this.getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        inflater.inflate(MenuIds.deviceConfiguration, menu);
        this.setMenuItemVisible(menu.findItem(ResourceIds2.actionDone));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);
        return inflater.inflate(LayoutIds.fragmentDeviceConfiguration, container, false);
    }

    private void finishEditing() {
        if (this.listener != null) {
            // Pending changes are reset and then saved, in that order, through the host.
            this.listener.resetChanges();
            this.listener.saveChanges();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == ResourceIds2.actionDone) {
            this.finishEditing();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.device != null) {
            this.areaContainer.setVisibility(this.showAreas ? View.VISIBLE : View.GONE);
            this.titleText.setVisibility(this.showAreas ? View.VISIBLE : View.GONE);
            this.titleText.setText(DeviceCatalog.getTitle(this.device.getClassName()));
            // One device class on one device type gets a fixed icon; every other device resolves
            // its icon from class, manufacturer and model.
            if (this.device.getClassName().equals("SimpleAlert") && CommonUtils.isShh600Device()) {
                this.deviceIcon.setImageResource(ResourceIds.simpleAlertIcon);
            } else {
                this.deviceIcon.setImageResource(DeviceCatalog.resolveCode(this.device.getClassName(), this.device.getDeviceManufacturer(), this.device.getDeviceModelName()));
            }

            this.items.clear();
            this.items.add(this.device);
            // The roller shutter row is added only when areas are shown, and it always comes
            // before the outlet rows.
            if (this.hasRollerShutter(this.device) && this.showAreas) {
                this.items.add(this.device.getServices().get("RollerShutterService"));
            }

            if (this.hasOutlets(this.device)) {
                // Outlets are added in name order, and only those with a "DeviceType" or "Name"
                // property, which are the fields a ServiceItemView can edit.
                Iterator iterator = CommonUtils.sortPresetsByName(this.device.findServices("OutletService")).iterator();

                while(iterator.hasNext()) {
                    Service2 service = (Service2)iterator.next();
                    if (service.getPropertyMap().containsKey("DeviceType")) {
                        this.items.add(service);
                    } else if (service.getPropertyMap().containsKey("Name")) {
                        this.items.add(service);
                    }
                }
            }

            this.adapter.setCollection(this.items);
        }

    }

    public void selectChannels(int index) {
        if (this.listener != null) {
            // Passes every device id in the cache along with the chosen index.
            this.listener.selectChannels(DeviceCacheManager.getInstance().getDeviceIds(), index);
        }
    }

    private void setMenuItemVisible(MenuItem item) {
        item.setVisible(!this.showAreas);
    }

    public void notifyAdapterChanged() {
        if (this.adapter != null) {
            // Makes every row rebind, which reapplies the current listeners and flags.
            this.adapter.notifyDataSetChanged();
        }

    }
}
