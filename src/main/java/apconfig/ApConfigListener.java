package apconfig;

import app.wifi.DeviceWifiController;

import com.jalbetec.camera.WlanInfo;

import java.util.ArrayList;

/**
 * What the access-point setup pages (instructions, WLAN list, password) need from their activity.
 */
public interface ApConfigListener {

    ArrayList<WlanInfo> getWlanListItems();

    void showWlanList(ArrayList<WlanInfo> list);

    void showPasswordScreen(WlanInfo wlan);

    DeviceWifiController getWifiController();
}
