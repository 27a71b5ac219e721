/*
 * A fragment that lists the device models of one group, grouped under brand headers, and adds a
 * generic-camera section at the end. A tap on a row passes the choice on to the parent fragment's
 * ManualProvisioningListener, either directly or through dialogs, picked by the row's bus, model
 * name and inclusion type. newInstance stores the group and gateway flags as arguments. initView
 * reads them, builds the list and registers the click handler. The cameraType field carries the
 * camera kind from showCameraTypeOptions to showDeviceOptions, and selectedPosition carries the
 * last tapped row to onResume.
 */
package app.devicelist;

import app.res.LayoutIds;

import app.DeviceCacheManager;

import app.gateway.model.CloudConnectionState;
import app.gateway.model.InclusionType;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalbetec.camera.IPCameraType;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import collections.CollectionFactory;

import app.util2.ResourceConfig;

import sortablelist.FunctionalList;

import app.devices.DeviceCatalog;

import com.smarthome.stratus.mqtt.commands.BusType;

import app.res.StringIds2;
import app.res.ResourceIds;
import app.res.ResourceIds2;

import provisioning.wizard.ManualProvisioningListener;

/**
 * Every rule about which rows appear and what a tap starts lives here. The listener gets the
 * result of each tap.
 */
public class ProvisioningDeviceModelFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    private DeviceListAdapter adapter;
    private String deviceType;
    /**
     * Replaced in initView by the catalog's models for deviceType, minus hidden ones, sorted by
     * display name.
     */
    private FunctionalList<DeviceCatalog.DeviceInfo2> deviceList = CollectionFactory.newList();
    /**
     * One brand per listed device, so it holds duplicates until uniqueBrands collapses them.
     */
    private FunctionalList<String> brands = CollectionFactory.newList();
    private ImageView imageView;
    /**
     * -1 means no row to restore. onItemClick sets it and onResume consumes it.
     */
    private int selectedPosition = -1;

    /**
     * Set only when the parent fragment implements ManualProvisioningListener. Every provisioning
     * action is sent to it.
     */
    private ManualProvisioningListener listener;

    /**
     * Maps each unique brand string to its devices in display-name order. It is filled in initView
     * and read when the adapter is filled.
     */
    private HashMap<String, ArrayList<DeviceCatalog.DeviceInfo2>> devicesByBrand = new HashMap<>();

    /**
     * Set by showCameraTypeOptions and reset to GENERIC on each list tap. showDeviceOptions reads it to
     * choose its labels and whether its choices start Imou setup.
     */
    private IPCameraType cameraType = IPCameraType.GENERIC;

    /**
     * Both flags default to false when the argument bundle lacks the key.
     */
    private boolean gatewayVirtual;
    private boolean gatewaySHH600;

    /**
     * Bundle keys shared by newInstance, which writes them, and loadArguments, which reads them.
     */
    private static final String DEVICE_TYPE = "deviceType";
    private static final String GATEWAY_VIRTUAL = "mActiveGatewayIsVirtual";
    private static final String GATEWAY_SHH600 = "mActiveGatewayIsSHH600";

    public ProvisioningDeviceModelFragment() {
        super("DeviceProvisioningDeviceModelFragment");
    }

    /**
     * The type argument becomes deviceType, the group passed to DeviceCatalog.listByGroup.
     */
    public static ProvisioningDeviceModelFragment newInstance(String type, boolean isActiveGatewayVirtual,
                                                              boolean isShh600){
        ProvisioningDeviceModelFragment fragment = new ProvisioningDeviceModelFragment();
        Bundle args = new Bundle();
        args.putString(DEVICE_TYPE, type);
        args.putBoolean(GATEWAY_VIRTUAL, isActiveGatewayVirtual);
        args.putBoolean(GATEWAY_SHH600,isShh600);
        fragment.setArguments(args);
        return fragment;
    }

    // A model is hidden when it is unsupported, or not available on a virtual gateway
    private boolean isHiddenItem(DeviceCatalog.DeviceInfo2 e) {
        // The first operand hides any model that fails either the supported or the enabled check.
        // On a virtual gateway, every model for which isLocked is false is hidden as well.
        return !(DeviceCatalog.isSupportedModel(e.getLongId(), e.getModelName()) &&
                DeviceCatalog.isEnabled(e.getLongId()))
                || (gatewayVirtual && !DeviceCatalog.isLocked(e.getLongId()));
    }

    private static int compareByName(DeviceCatalog.DeviceInfo2 deviceInfo1, DeviceCatalog.DeviceInfo2 deviceInfo2) {
        return deviceInfo1.getDisplayName().compareToIgnoreCase(deviceInfo2.getDisplayName());
    }

    /**
     * Returns an empty string for any brand other than the two known keys. The caller checks for
     * that and skips the move.
     */
    private String getBrandLabel(String brand){
        String name = "";

        switch (brand){
            case "livina":
                name = "Livina";
                break;

            case "schwaiger":
                name = "Schwaiger";
                break;
        }

        return name;
    }

    /**
     * Exact, case-sensitive matches. For these models showCameraTypeOptions offers only its first
     * choice.
     */
    private boolean isIgnoredModel(String model) {
        return ("Ansjer C611W4".equals(model))
                || ("Ansjer C511W4".equals(model))
                || ("Imou Cue 2".equals(model))
                || ("Not supported".equals(model));
    }

    /**
     * Moves the first element equal to brand to index 0 and leaves any later duplicates where they
     * are. Order still comes out right, because uniqueBrands keeps first occurrences. For example,
     * [Acme, Acme, Livina, Livina] becomes [Livina, Acme, Acme, Livina] and then [Livina, Acme].
     */
    private void moveToTop(FunctionalList<String> list, String brand) {
        String topItem = "";
        FunctionalList<String> tmp = list.filter(e -> ProvisioningDeviceModelFragment.isSameString(brand, e));

        if (tmp != null && tmp.size() > 0){
            topItem = tmp.get(0);
        }

        // When no element matches, topItem stays empty and the list is left unchanged.
        if(!topItem.equals("")){
            list.remove(topItem);
            list.add(0, topItem);
        }
    }

    private static boolean isSameString(String brand, String e) {
        return e.equals(brand);
    }

    /**
     * Keeps the first occurrence of each string in the input order, comparing case-sensitively.
     * [B, A, B] gives [B, A].
     */
    private ArrayList<String> uniqueBrands(FunctionalList<String> brands){
        ArrayList<String> tmp = new ArrayList<>();
        for(String brand: brands){
            if(!tmp.contains(brand)){
                tmp.add(brand);
            }
        }

        return tmp;
    }

    /**
     * When true for an ONVIF-bus model, the tap leads to the Imou camera flow instead of the
     * iVideon one.
     */
    private boolean isImouModel(String model){
        return model.equals("Imou Cue 2")
            || model.equals("Imou Ranger 2A")
            || model.equals("Imou Ranger IQ")
            || model.equals("Imou Bullet 2")
            || model.equals("Imou Turret")
            || model.equals("Imou Bullet 2E")
            || model.equals("Imou Ranger 2A 4MP")
            || model.equals("Imou Bullet 2 4MP")
            || model.equals("Imou Bullet 2S")
            || model.equals("Imou Bullet 2S 4MP")
            || model.equals("Imou Cruiser")
            || model.equals("Imou Cruiser 4MP")
            || model.equals("Not supported");
    }

    /**
     * When true for a TUTK-bus model, the tap uses TUTK_ANSJER, which falls through to
     * startCameraSetup rather than the TUTK app link.
     */
    private boolean isAnsjerModel(String model){
        return model.equals("Ansjer C199W4")
            || model.equals("Ansjer C511W4")
            || model.equals("Ansjer C611W4");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_device_provisioning_device_model, container, false);
    }

    @Override
    public void initFields() {
        adapter = new DeviceListAdapter(getContext());

        listView = getView().findViewById(ResourceIds2.lv_deviceModels);
        imageView = getView().findViewById(ResourceIds2.iv_selected_device);
        // Reads gatewaySHH600, so loadArguments must already have run. initView calls them in that
        // order.
        imageView.setImageResource(gatewaySHH600 ? ResourceIds.deviceImageShh600
                : ResourceIds.deviceImageDefault);
    }

    @Override
    public void initView() {
        // Must come first: initFields and the list filtering depend on deviceType and both gateway
        // flags.
        loadArguments();

        initFields();

        // With any other parent, listener stays unset.
        if(getParentFragment() instanceof ManualProvisioningListener){
            listener = (ManualProvisioningListener)getParentFragment();
        }

        listView.setAdapter(adapter);

        deviceList.clear();
        brands.clear();

        // Filtering happens before brands are collected, so a brand whose models are all hidden
        // gets no header.
        deviceList = DeviceCatalog.listByGroup(deviceType);
        deviceList.removeWhere(e -> isHiddenItem(e));

        // One brand entry per remaining device, put in sortDefault order before the preferred
        // brand is moved to the front.
        brands = deviceList.map(DeviceCatalog.DeviceInfo2::getBrand).sortDefault();

        // Resolves to "Livina", which moveToTop can find only if getBrand returns that exact
        // spelling.
        String movableBrand = getBrandLabel("livina");
        if(!movableBrand.isEmpty()){
            moveToTop(brands, movableBrand);
        }

        // Sorted before grouping, so each brand's rows appear in case-insensitive display-name
        // order.
        Collections.sort(deviceList, (d1, d2) -> compareByName(d1, d2));

        adapter.clear();

        // Header order is the order of first appearance in brands, so the moved brand comes first.
        ArrayList<String> brandAux = uniqueBrands(brands);

        for(String brand: brandAux){
            ArrayList<DeviceCatalog.DeviceInfo2> tmpBrandList = new ArrayList<>();
            for(DeviceCatalog.DeviceInfo2 tmp: deviceList){
                // Brand matching ignores case here, while uniqueBrands does not. So "acme" and
                // "Acme" get two headers, each listing the devices of both spellings. The contains
                // check stops a device from appearing twice in one group.
                if(tmp.getBrand().equalsIgnoreCase(brand) && !tmpBrandList.contains(tmp)){
                    tmpBrandList.add(tmp);
                }
            }

            devicesByBrand.put(brand, tmpBrandList);
        }

        // Each header is followed right away by its own devices, which is how getItemViewType
        // tells headers from items.
        for(String brand: brandAux){
            adapter.addHeader(brand);

            for(DeviceCatalog.DeviceInfo2 tmp: devicesByBrand.get(brand)){
                adapter.addItem(tmp);
            }
        }

        // A synthetic entry that has only a display name and flag values. onItemClick recognizes
        // it by that display name, not by bus or id.
        DeviceCatalog.DeviceInfo2 generic = new DeviceCatalog.DeviceInfo2(null, null, null, false,
                false, false, null, null, null, true, true, "",
                getString(StringIds2.generic_camera_main_current_page_generic), 0, 0, 0, 0, "", "");

        adapter.addHeader(getString(StringIds2.dp_device_nonvmg_title4));
        adapter.addItem(generic);

        // The second synthetic entry shares the generic header and appears only when the config
        // flag is on. onItemClick matches it by its title string.
        if(ResourceConfig.isWiseCameraEnabled()){
            DeviceCatalog.DeviceInfo2 wise = new DeviceCatalog.DeviceInfo2(null, null, null, false,
                    false, false, null, null, null, true, true, "",
                    getString(StringIds2.add_generic_camera_ver2_camera_title), 0, 0, 0, 0, "", "");

            adapter.addItem(wise);
        }

        listView.setOnItemClickListener(this);
    }

    private void loadArguments(){
        Bundle args = getArguments();
        if (args != null){
            if (args.containsKey(DEVICE_TYPE))
                deviceType = args.getString(DEVICE_TYPE);

            if (args.containsKey(GATEWAY_VIRTUAL))
                gatewayVirtual = args.getBoolean(GATEWAY_VIRTUAL);

            if (args.containsKey(GATEWAY_SHH600))
                gatewaySHH600 = args.getBoolean(GATEWAY_SHH600);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A brand header row stands for no device.
        if (adapter.getItemViewType(position) == 1) return;
        // Remembered so onResume can scroll back to this row after the next resume.
        selectedPosition = position;
        // Cleared on every tap, so showDeviceOptions never sees a type left over from an earlier
        // row. Only showCameraTypeOptions sets it again.
        cameraType = IPCameraType.GENERIC;
        DeviceCatalog.DeviceInfo2 item = adapter.getItem(position);
        // The branches are checked in order and the first match wins. The two synthetic rows come
        // first, then bus-specific flows, and the plain addDevice call comes last.
        if (item.getDisplayName() != null && item.getDisplayName().equalsIgnoreCase(getString(StringIds2.generic_camera_main_current_page_generic))) {
            listener.addDevice(getString(StringIds2.new_device_name), "", null, null, null, adapter.getItem(position).getImageFileName(), adapter.getItem(position).getModelTag(),false,false);
        } else if (item.getDisplayName() != null && item.getDisplayName().equalsIgnoreCase(getString(StringIds2.add_generic_camera_ver2_camera_title))) {
            listener.addIpDevice(getString(StringIds2.new_device_name), adapter.getItem(position).getLongId(), BusType.WISEIPBUS.toString(), "");
        } else if (item.getBus() != null && item.getBus().equals(BusType.DOORBIRDIPBUS.toString())) {
            showDoorbirdDialog(position);
        } else if (item.getBus() != null && item.getBus().equalsIgnoreCase(BusType.TUTKIPBUS.toString())) {
            // The bus is compared ignoring case here, unlike the exact comparisons used for the
            // other buses.
            if (item.getModelName() != null && isAnsjerModel(item.getModelName())) {
                showCameraTypeOptions(IPCameraType.TUTK_ANSJER, position, item.getModelName());
            } else {
                showCameraTypeOptions(IPCameraType.TUTK, position, item.getModelName());
            }
        } else if(item.getModelName().equals("Not supported")){
            showUnsupportedOptions(item);
        }  else if (item.getBus() != null && item.getBus().equals(BusType.ONVIFIPBUS.toString())) {
            if (item.getModelName() != null && isImouModel(item.getModelName())) {
                showCameraTypeOptions(IPCameraType.IMOU, position, item.getModelName());
            } else {
                showCameraTypeOptions(IPCameraType.iVIDEON, position, item.getModelName());
            }
        } else if (item.getBus() != null && item.getBus().equals(BusType.IVIDEONNVRIPBUS.toString()) && gatewayVirtual) {
            listener.addIpDevice(item.getModelName(), item.getLongId(), item.getBus(), "");
        } else if (item.getBus() != null && item.getBus().equals(BusType.MODBUSIPBUS.toString())) {
            forwardModbus(item.getModelName(), item.getBus(), item.getModelTag(), item.getImageFileName());
        } else if (item.getInclusionType() != null && item.getInclusionType().equals(InclusionType.YALE.getInclusionType())) {
            provisionYale(item.getInclusionType(), item.getModelName(), item.getLongId(), item.getBus());
        } else if (item.getBus() != null && item.getBus().equals(BusType.RESTIPBUS.toString())) {
            showRestDialog(item.getModelName(), item.getBus());
        } else if (ResourceConfig.isDeviceOptionsEnabled()){
            showDeviceOptions(position, null, null, 0);
        } else {
            listener.addDevice(adapter.getItem(position).getModelName(), "", adapter.getItem(position).getBus(), null, null, adapter.getItem(position).getImageFileName(), adapter.getItem(position).getModelTag(),false,false);
        }
    }

    private void provisionYale(String inclusionType,
                               String deviceModelName,
                               String deviceLongId,
                               String bus) {
        listener.onYaleDeviceSelected(inclusionType, deviceModelName, deviceLongId, bus);
    }

    private void forwardModbus(String deviceModelName, String bus, String deviceModelTag, String imageFileName) {
        listener.onModbusDeviceSelected(deviceModelName, bus, deviceModelTag, imageFileName);
    }

    @Override
    public void onResume() {
        // Restores the scroll position once, then resets it so later resumes leave the list alone.
        if(selectedPosition > -1) {
            listView.setSelection(selectedPosition);
            selectedPosition = -1;
        }

        super.onResume();
    }

    /**
     * The address parameter receives the tapped model's name from onItemClick. The chosen type is
     * stored in cameraType before the dialog opens, for showDeviceOptions to read.
     */
    private void showCameraTypeOptions(final IPCameraType type, final int position, final String address){
        cameraType = type;

        ArrayList<String> items = new ArrayList<>();

        items.add(getString(StringIds2.ipc_android_pages_generalcamerainit5_text1));

        // For ignored models the dialog has one row, so which is always 0.
        if(!isIgnoredModel(address)){
            items.add(getString(StringIds2.wireless_connect_wizard_help_ap));
        }

        new ListDialog<String>(getContext(), StringIds2.device_list_header_text, items) {
            @Override
            public void onItemClick(DialogInterface dialog, int which) {
                // For the first choice, TUTK opens an app link, IMOU moves on to
                // showDeviceOptions, and every other type, TUTK_ANSJER included, starts camera
                // setup.
                if(which == 0){
                    if(type == IPCameraType.TUTK) {
                        // The link depends on the device language. An empty URL means nothing is
                        // opened.
                        String baseUrl = ResourceConfig.getTutkAppUrl(Locale.getDefault().getLanguage());

                        if(!baseUrl.isEmpty()){
                            Intent installTutkAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl));
                            ProvisioningDeviceModelFragment.this.startActivity(Intent.createChooser(installTutkAppIntent,
                                    ProvisioningDeviceModelFragment.this.getString(StringIds2.ipc_bell_install_tutk_app_title)));
                        }
                    } else if(type == IPCameraType.IMOU){
                        // Passes which (0) as the mode, so the Imou callbacks can tell this path
                        // from the second choice.
                        showDeviceOptions(position, null, null, which);
                    } else {
                        listener.startCameraSetup(adapter.getItem(position).getModelName(),
                                adapter.getItem(position).getLongId(),
                                type);
                    }
                } else if(which == 1){
                    // On a virtual gateway the model is added as an IP device, and its bus follows
                    // the camera type: the TUTK bus for TUTK types, the ONVIF bus otherwise.
                    if(gatewayVirtual) {
                        listener.addIpDevice(address, adapter.getItem(position).getLongId(),
                                (type.isTUTKType())? BusType.TUTKIPBUS.toString() : BusType.ONVIFIPBUS.toString(),
                                "");
                    } else {
                        // Imou always gets the options dialog with mode 1. Other types get it only
                        // when the config flag is on, and are otherwise added directly without
                        // image or tag.
                        if (ResourceConfig.isDeviceOptionsEnabled() && !gatewayVirtual){
                            showDeviceOptions(position, null, null, which);
                        } else {
                            if (type == IPCameraType.IMOU) {
                                showDeviceOptions(position, null, null, which);
                            } else {
                                listener.addDevice(adapter.getItem(position).getModelName(), "", adapter.getItem(position).getBus(), null, null, null, null,false,false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPositiveClick(int which) {

            }
        };
    }

    /**
     * The first choice adds the model as is. The second reports it, but only while the active
     * gateway is locally connected.
     */
    private void showUnsupportedOptions(DeviceCatalog.DeviceInfo2 item){
        ArrayList<String> items = new ArrayList<>();

        items.add(getResources().getString(StringIds2.restful_camera_base_url));
        items.add(getResources().getString(StringIds2.ipc_bell_common));

        new ListDialog<String>(getContext(), StringIds2.device_list_header_text, items){

            @Override
            public void onItemClick(DialogInterface dialog, int which) {
                if(which == 0){
                    listener.addDevice(item.getModelName(), "", item.getBus(), null, null, item.getImageFileName(), item.getModelTag(),false,false);
                } else if(which == 1){
                    // Only available while the active gateway is connected locally
                    if(DeviceCacheManager.getInstance().getActiveGateway() != null
                            && DeviceCacheManager.getInstance().getActiveGateway().getGatewayState().getConnectionState() == CloudConnectionState.LOCAL_CONNECTED){
                        // When there is no active gateway or it is not locally connected, nothing
                        // is reported and a message dialog is shown instead.
                        listener.reportUnsupportedModel(item.getModelName(), item.getBus());
                    } else {
                        MessageDialog.show(ProvisioningDeviceModelFragment.this.getActivity(), StringIds2.ok,
                                ProvisioningDeviceModelFragment.this.getString(StringIds2.dialog_sorry_to_interrupt));
                    }
                }
            }

            @Override
            public void onPositiveClick(int which) {

            }
        };
    }

    /**
     * ssid and password are null except on the Doorbird path, where they hold the user and
     * password typed in. mode is 0 or 1 and is passed on only to the Imou callbacks.
     */
    private void showDeviceOptions(final int position, final String ssid, final String password, final int mode){
        List<String> items = new ArrayList<>();
        if (cameraType.equals(IPCameraType.IMOU)) {
            items.add(getString(StringIds2.device_manual_provisioning_device_model_dialog_imou_2));
        } else {
            items.add(getString(StringIds2.device_manual_provisioning_device_model_dialog_2));
        }
        items.add(getString(StringIds2.device_wireless_connect_help_event_device_clear));

        new ListDialog<String>(getContext(), StringIds2.device_manual_provisioning_device_model_dialog_options, items) {
            @Override
            public void onItemClick(DialogInterface dialog, int which) {
                // cameraType is read when the user taps, and holds the value set by the latest
                // showCameraTypeOptions since the last row tap.
                if (cameraType.equals(IPCameraType.IMOU)) {
                    if (which == 0) {
                        listener.startImouProvisioning(IPCameraType.IMOU, adapter.getItem(position).getBus(),
                                adapter.getItem(position).getModelName(), adapter.getItem(position).getLongId(), mode);

                        // Returning here keeps an Imou first choice from also reaching the generic
                        // addDevice below.
                        return;
                    }
                }
                // For non-Imou types, the first choice adds the device and passes along any
                // credentials.
                if(which == 0){
                    listener.addDevice(adapter.getItem(position).getModelName(), "", adapter.getItem(position).getBus(), ssid, password, null, null,false,false);
                } else if(which == 1) {
                    if (cameraType.equals(IPCameraType.IMOU)) {
                        listener.startImouAlternativeSetup(adapter.getItem(position).getModelName(), adapter.getItem(position).getBus(), mode);
                    } else {
                        // Sets the selected model before the credentials, in that order.
                        listener.setSelectedDeviceModel(adapter.getItem(position).getModelName(), adapter.getItem(position).getBus());
                        listener.setCredentials(ssid, password);
                    }
                }
            }

            @Override
            public void onPositiveClick(int which) {

            }
        };
    }

    /**
     * Both fields must be filled before anything continues. Returning false leaves the device
     * unadded.
     */
    private void showDoorbirdDialog(final int position){
        new InputDialog(getContext(), StringIds2.schwaiger_300_input_dialog_first_title,
                StringIds2.type_special, StringIds2.type_special,
                StringIds2.type_password, StringIds2.type_password,
                StringIds2.dialog_error, StringIds2.discard){

            @Override
            public boolean onPositiveClick(DialogInterface dialog, String which) {
                String user = "", password = "";

                // A missing input view counts as an empty string and so fails the check below.
                if(getFirstInput() != null){
                    user = getFirstInput().getText().toString();
                }

                if(getSecondInput() != null){
                    password = getSecondInput().getText().toString();
                }

                if(user.equals("") || password.equals("")){
                    return false;
                }

                // Sends the user and password to showDeviceOptions as its ssid and password, with
                // mode 0.
                if (ResourceConfig.isDeviceOptionsEnabled()){
                    showDeviceOptions(position, user, password, 0);
                } else {
                    listener.addDevice(adapter.getItem(position).getModelName(), "", adapter.getItem(position).getBus(), user, password, null, null, false,false);
                }

                return true;
            }
        };
    }

    /**
     * The tag parameter receives the tapped item's bus from onItemClick. Both the base URL and the
     * REST URI are required.
     */
    private void showRestDialog(String model, String tag){
        new InputDialog(getContext(), StringIds2.restful_camera_base_url,
                StringIds2.type_special, StringIds2.type_special,
                StringIds2.type_password, StringIds2.type_password,
                StringIds2.dialog_error, StringIds2.discard){

            @Override
            public boolean onPositiveClick(DialogInterface dialog, String which) {
                String baseUrl = "", restUri = "";

                if(getFirstInput() != null){
                    baseUrl = getFirstInput().getText().toString();
                }

                if(getSecondInput() != null){
                    restUri = getSecondInput().getText().toString();
                }

                if(baseUrl.equals("") || restUri.equals("")){
                    return false;
                }

                // The base URL and URI go in the same argument slots that other paths use for ssid
                // and password.
                listener.addDevice(model, null, tag, baseUrl, restUri, null, null,false,false);
                return true;
            }
        };
    }
}
