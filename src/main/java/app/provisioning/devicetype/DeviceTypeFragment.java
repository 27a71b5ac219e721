/*
 * Shows the device types the user can provision and forwards a tapped row to the parent fragment
 * when that parent implements ManualProvisioningListener. initView builds the adapter, attaches
 * the click listener and picks the header image. onItemClick maps the tapped position to a fixed
 * type key plus its localized label. It uses the same gateway check as DeviceTypeAdapter and
 * DeviceTypeItemView, so a position means the same row in all three. The last tapped position is
 * kept so onResume can scroll back to it.
 */
package app.provisioning.devicetype;

import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.LayoutIds;
import app.res.StringIds2;

import app.DeviceCacheManager;

import app.model2.Gateway;

import app.util2.CommonUtils;
import app.util2.ResourceConfig;

import provisioning.wizard.ManualProvisioningListener;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * DeviceTypeFragment fragment for displaying supported device types
 */
public class DeviceTypeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public ListView listView;

    public ImageView imageView;

    public DeviceTypeAdapter adapter;

    /**
     * Set only when the parent fragment implements ManualProvisioningListener; otherwise it stays
     * null.
     */
    public ManualProvisioningListener callback;

    /**
     * Last tapped row, or -1 when there is nothing to restore on resume.
     */
    public int selectedPosition = -1;

    /**
     * Type keys are passed to the listener alongside the displayed label; they are fixed strings
     * that do not change with the UI language.
     */
    public final String accessControlDeviceType = "AccessControlDevice";

    public final String audioType = "Audio";

    public final String lightsType = "Lights";

    public final String heatingCoolingType = "HeatingCooling";

    public final String ipCamerasType = "IPCameras";

    public final String switchesType = "Switches";

    public final String shuttersType = "Shutters";

    public final String sceneControllersType = "SceneControllers";

    public final String sensorsType = "Sensors";

    public final String otherType = "Other";

    public final String solarEnergyType = "SolarEnergy";

    /**
     * Instantiates a new Device type fragment.
     */
    public DeviceTypeFragment() {
        super("DeviceProvisioningDeviceTypeFragment");
    }

    /**
     * New instance device type fragment.
     *
     * @return the device type fragment
     */
    public static DeviceTypeFragment newInstance() {
        return new DeviceTypeFragment();
    }

    /**
     * Init fields.
     */
    @Override
    public void initFields() {
        // The lookups below go through getView(), so this relies on the layout from onCreateView
        // already being in place.
        adapter = new DeviceTypeAdapter(getContext());
        listView = getView().findViewById(ResourceIds2.deviceTypeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        if(getParentFragment() instanceof ManualProvisioningListener) {
            callback = (ManualProvisioningListener)getParentFragment();
        }
        imageView = getView().findViewById(ResourceIds2.deviceTypeHeaderImage);
        // The header image differs when CommonUtils reports a Shh600 device.
        imageView.setImageResource(CommonUtils.isShh600Device() ? ResourceIds.deviceTypeHeaderShh600 : ResourceIds.deviceTypeHeader);
    }

    /**
     * Init view.
     */
    @Override
    public void initView() {
        initFields();
    }

    /**
     * On create view.
     *
     * @param inflater           the inflater
     * @param container          the container
     * @param savedInstanceState the saved instance state
     * @return the view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment framework adds the
        // returned view itself.
        return inflater.inflate(LayoutIds.fragmentDeviceType, container, false);
    }

    /**
     * On item click.
     *
     * @param parent   the parent
     * @param view     the view
     * @param position the position
     * @param id       the id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored first so that onResume can return the list to this row when the fragment comes
        // back to the foreground.
        this.selectedPosition = position;
        Gateway gw = DeviceCacheManager.getInstance().getActiveGateway();
        // When this check passes the list has 12 rows: position 10 is the gateway link, which
        // calls onGatewayLinkSelected with no type key, and Other moves to 11. Positions without a
        // case do nothing in either branch.
        if (ResourceConfig.isGwLinkingEnabled() &&  gw != null && gw.getOgbVersion() != null && Integer.parseInt(String.valueOf(gw.getOgbVersion().trim().charAt(0)))>0) {
            switch (position) {
                case 0:
                    callback.onDeviceTypeSelected(audioType, getString(StringIds2.deviceTypeAudio));
                    break;
                case 1:
                    callback.onDeviceTypeSelected(lightsType, getString(StringIds2.deviceTypeLights));
                    break;
                case 2:
                    callback.onDeviceTypeSelected(heatingCoolingType, getString(StringIds2.deviceTypeHeatingCooling));
                    break;
                case 3:
                    callback.onDeviceTypeSelected(ipCamerasType, getString(StringIds2.deviceTypeIpCameras));
                    break;
                case 4:
                    callback.onDeviceTypeSelected(switchesType, getString(StringIds2.deviceTypeSwitches));
                    break;
                case 5:
                    callback.onDeviceTypeSelected(shuttersType, getString(StringIds2.deviceTypeShutters));
                    break;
                case 6:
                    callback.onDeviceTypeSelected(sceneControllersType, getString(StringIds2.deviceTypeSceneControllers));
                    break;
                case 7:
                    callback.onDeviceTypeSelected(sensorsType, getString(StringIds2.deviceTypeSensors));
                    break;
                case 8:
                    callback.onDeviceTypeSelected(accessControlDeviceType, getString(StringIds2.deviceTypeAccessControl));
                    break;
                case 9:
                    callback.onDeviceTypeSelected(solarEnergyType, getString(StringIds2.deviceTypeSolarEnergy));
                    break;
                case 10:
                    callback.onGatewayLinkSelected();
                    break;
                case 11:
                    callback.onDeviceTypeSelected(otherType, getString(StringIds2.deviceTypeOther));
                    break;
            }
        } else {
            // Eleven-row layout that matches the adapter's default count: Other sits at 10 and
            // there is no gateway link row.
            switch (position) {
                case 0:
                    callback.onDeviceTypeSelected(audioType, getString(StringIds2.deviceTypeAudio));
                    break;
                case 1:
                    callback.onDeviceTypeSelected(lightsType, getString(StringIds2.deviceTypeLights));
                    break;
                case 2:
                    callback.onDeviceTypeSelected(heatingCoolingType, getString(StringIds2.deviceTypeHeatingCooling));
                    break;
                case 3:
                    callback.onDeviceTypeSelected(ipCamerasType, getString(StringIds2.deviceTypeIpCameras));
                    break;
                case 4:
                    callback.onDeviceTypeSelected(switchesType, getString(StringIds2.deviceTypeSwitches));
                    break;
                case 5:
                    callback.onDeviceTypeSelected(shuttersType, getString(StringIds2.deviceTypeShutters));
                    break;
                case 6:
                    callback.onDeviceTypeSelected(sceneControllersType, getString(StringIds2.deviceTypeSceneControllers));
                    break;
                case 7:
                    callback.onDeviceTypeSelected(sensorsType, getString(StringIds2.deviceTypeSensors));
                    break;
                case 8:
                    callback.onDeviceTypeSelected(accessControlDeviceType, getString(StringIds2.deviceTypeAccessControl));
                    break;
                case 9:
                    callback.onDeviceTypeSelected(solarEnergyType, getString(StringIds2.deviceTypeSolarEnergy));
                    break;
                case 10:
                    callback.onDeviceTypeSelected(otherType, getString(StringIds2.deviceTypeOther));
                    break;
            }
        }
    }

    /**
     * On resume.
     */
    @Override
    public void onResume() {
        // Scrolls back to the stored row once and then clears it, so later resumes without a new
        // tap do not call setSelection.
        if (selectedPosition > -1) {
            listView.setSelection(selectedPosition);
            selectedPosition = -1;
        }
        super.onResume();
    }
}
