/*
 * Reads the SSID of the current Wi-Fi connection through one lazily created shared instance,
 * returning the placeholder "<SSID>" when Wi-Fi is off.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiSsidProvider {
    public static WifiSsidProvider instance;

    public static WifiSsidProvider getInstance() {
        if(instance == null) {
            instance = new WifiSsidProvider();
        }
        return instance;
    }

    public String getSsid(Activity activity) {
        WifiManager wifiMgr = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiMgr != null && wifiMgr.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            // Strips the quotes Android wraps around readable SSIDs and any angle brackets, so
            // "Home" in quotes becomes Home.
            return wifiInfo.getSSID().replaceAll("\"","").replaceAll("<","").replaceAll(">","");
        }
        return "<SSID>";
    }
}
