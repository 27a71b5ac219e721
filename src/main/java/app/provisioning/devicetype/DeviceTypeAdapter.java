/*
 * Feeds the device type list: it reuses a recycled DeviceTypeItemView or creates one, has it bind
 * its icon and texts by position, and reports 11 rows, or 12 when the active gateway passes the
 * same linking check used by DeviceTypeItemView and DeviceTypeFragment.
 */
package app.provisioning.devicetype;

import app.DeviceCacheManager;

import app.model2.Gateway;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.ItemListAdapter;

import app.util2.ResourceConfig;

/**
 * DeviceTypeAdapter used for rendering supported device type list
 */
public class DeviceTypeAdapter extends ItemListAdapter {

    public final Context context;

    /**
     * Row count without the gateway link row; getCount raises it to 12 when the linking check
     * passes.
     */
    public int count=11;

    public DeviceTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        DeviceTypeItemView view;
        if (convertView == null) {
            view = DeviceTypeItemView.create(context);
        } else {
            view = (DeviceTypeItemView) convertView;
        }
        view.bindType(position);
        view.setContentDescriptions(String.valueOf(position));
        return view;
    }

    @Override
    public int getCount() {
        Gateway gw = DeviceCacheManager.getInstance().getActiveGateway();
        // Example: with linking enabled and version " 2.3", trimming gives "2.3" and its first
        // digit 2 is above 0, so the list gets 12 rows; "0.9" gives 0 and leaves the count
        // unchanged.
        if (ResourceConfig.isGwLinkingEnabled() &&  gw != null && gw.getOgbVersion() != null && Integer.parseInt(String.valueOf(gw.getOgbVersion().trim().charAt(0)))>0) {
            count = 12;
        }
        return count;
    }
}
