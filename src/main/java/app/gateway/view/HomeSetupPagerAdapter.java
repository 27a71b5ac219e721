/*
 * Supplies the four home-setup cells (positions 0–3) to an ItemListAdapter list, recycling
 * HomeSetupCellView instances and binding each cell to its own position. isEnabled decides which
 * cells react to taps. Outside CreateLorneFenActivity it uses the same gateway-mode and admin-mode
 * rules that bind uses for dimming, so an enabled cell is exactly an undimmed one.
 */
package app.gateway.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.DeviceCacheManager;
import app.core.SharedPrefHandler;
import app.gateway.model.GatewayMode2;
import app.model2.Gateway;

import com.telnovel.smarthome.presentation.framework.ItemListAdapter;
import com.telnovel.smarthome.presentation.mvp.lorneFen.CreateLorneFenActivity;

public class HomeSetupPagerAdapter extends ItemListAdapter {

    public Context context;
    public SharedPrefHandler settings;

    public HomeSetupPagerAdapter(Context context) {
        this.context = context;
        settings = SharedPrefHandler.getInstance(context);
    }

    @Override
    public View createView(int pos, View convertView, ViewGroup parent) {
        HomeSetupCellView dynamicView;
        if (convertView == null) {
            dynamicView = HomeSetupCellView.create(this.context);
        } else {
            // The cast assumes recycled views always come from this adapter.
            dynamicView = (HomeSetupCellView) convertView;
        }

        dynamicView.bind(pos);
        dynamicView.setContentDescriptions(String.valueOf(pos));

        return dynamicView;
    }

    public int getCount() {
        // Fixed at four, matching the cases in HomeSetupCellView.bind.
        return 4;
    }

    /**
     * Inside CreateLorneFenActivity, every cell follows admin mode. With a bridge-mode
     * active gateway, only position 0 is enabled. Otherwise position 0 is always enabled and the
     * rest follow admin mode.
     */
    public boolean isEnabled(int pos) {

        if (context instanceof CreateLorneFenActivity) {
            return settings.isAdminMode();
        }

        Gateway gateway = DeviceCacheManager.getInstance().getActiveGateway();
        if (gateway != null && DeviceCacheManager.getInstance().getActiveGateway().getNodeCount() == GatewayMode2.GATEWAY_MODE_BRIDGE.getValue()) {
            return pos == 0;

        } else {
            return pos == 0 || settings.isAdminMode();
        }
    }
}
