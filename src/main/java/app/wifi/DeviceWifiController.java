package app.wifi;

import app.DeviceCacheManager;
import app.events.ResultEvent;
import app.model2.Gateway;
import app.presenter2.BasePresenter;
import app.res.StringIds2;
import app.util2.PermissionHandler;

import apconfig.ApConfigView;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.jalbetec.camera.CameraWifiManager;
import com.jalbetec.camera.IPCameraType;
import com.jalbetec.camera.WlanInfo;
import com.lorreno.opensdk.utils.NetWorkUtil;
import com.smarthome.stratus.mqtt.commands.BusType;
import com.telnovel.smarthome.presentation.framework.PresenterView;

import java.util.ArrayList;

/**
 * Puts a device on the home Wi-Fi through the device's own access point: the phone joins the
 * device's network, the device (reached at the network's gateway address) lists the WLANs it sees,
 * the user picks one and gives its password, the device gets these settings, and the app then
 * connects to its gateway again.
 */
public class DeviceWifiController extends BasePresenter {

    /** The request code the screen handles in onRequestPermissionsResult. */
    public static final int PERMISSION_REQUEST_CODE = 155;

    public ApConfigView view;
    public Activity activity;
    public String deviceType;
    public IPCameraType cameraType;
    public CameraWifiManager wifiManager;
    /** The Wi-Fi network the phone was on before it joined the device's access point. */
    public String savedSsid;

    public DeviceWifiController(Context context) {
        super(context, "DeviceWifiController");
    }

    @Override
    public void attachView(PresenterView view) {
        this.view = (ApConfigView) view;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setCameraType(IPCameraType cameraType) {
        this.cameraType = cameraType;
    }

    public boolean isBroadLinkDevice() {
        return BusType.BROADLINKIPBUS.toString().equals(deviceType);
    }

    public void initWifiManagers() {
        wifiManager = new CameraWifiManager(cameraType);
        wifiManager.load3rdPartySdk();
    }

    /**
     * The Wi-Fi name needs the location permission: without it the request is made, and the
     * screen calls saveCurrentSsid again once it is granted.
     */
    @Override
    public void start() {
        super.start();
        subscribeToGatewayEvents();
        if (view.checkPermissions()) {
            saveCurrentSsid();
        } else {
            new PermissionHandler(activity).requestUngranted(activity, PermissionHandler.LOCATION_PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (view.isPermissionRequestPending() && view.checkPermissions()) {
            saveCurrentSsid();
        }
    }

    public void saveCurrentSsid() {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        if (info != null && info.getSSID() != null && !WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            savedSsid = info.getSSID().replace("\"", "");
        }
    }

    public String getSavedSsid() {
        return savedSsid;
    }

    /**
     * Asks the device for the networks it sees. The list reaches the screen through
     * onWlanListLoaded, on the main thread.
     */
    public void loadWlanList() {
        if (wifiManager == null) {
            view.onWlanListLoaded(new ArrayList<>());
            return;
        }
        view.showProgress(context.getString(StringIds2.loading));
        new Thread(() -> {
            ArrayList<WlanInfo> list = wifiManager.getWifiNetworksFromCamera(NetWorkUtil.getGatewayIp(context));
            activity.runOnUiThread(() -> {
                view.hideProgress();
                view.onWlanListLoaded(list);
            });
        }).start();
    }

    /**
     * Gives the device the chosen network and its password, then waits for the gateway: the
     * phone returns to its own network once the device leaves access-point mode.
     */
    public void configureWifi(WlanInfo wlan, String password) {
        if (wifiManager == null) {
            // No camera SDK was set up for this device type.
            view.showErrorOnUi(String.valueOf(deviceType));
            return;
        }
        view.showProgress(context.getString(StringIds2.pleaseWait));
        String deviceIp = NetWorkUtil.getGatewayIp(context);
        new Thread(() -> {
            wifiManager.configureDeviceToWifi(wlan.getWlanSSID(), password, wlan.getWlanEncry(), deviceIp);
            activity.runOnUiThread(() -> {
                view.setConnectingState(true);
                view.showProgress(context.getString(StringIds2.stringIdConnecting));
                connectToGateway2(DeviceCacheManager.getInstance().getActiveGateway());
            });
        }).start();
    }

    public void connectToGateway2(Gateway gateway) {
        selectGateway(gateway);
    }

    @Override
    public void processGatewayEvent(ResultEvent event) {
        switch (event.getType()) {
            case CONNECTED_LOCAL:
            case CONNECTED_CLOUD:
                view.onGatewayReady();
                view.onGatewayConnected();
                break;
            case DISCONNECTED:
            case CONNECTION_LOST:
                view.gatewayIsDisconnected();
                break;
            case GW_IS_LOCKED:
                view.onLockedAction(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleError(Throwable error) {
        view.showErrorOnUi(error.getMessage());
    }
}
