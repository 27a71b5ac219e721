/*
 * One cell of the home-setup list: an icon and label chosen by position 0–3, dimmed or drawn at
 * full opacity depending on gateway mode and admin mode. Adapters obtain it through create, whose
 * constructor inflates the layout via initFields. They then call bind with a position and set the
 * content descriptions.
 */
package app.gateway.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.DeviceCacheManager;
import app.core.SharedPrefHandler;
import app.gateway.model.GatewayMode2;
import app.model2.Gateway;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.Initializable;

import logging.Logger2;

public class HomeSetupCellView extends RelativeLayout implements ContentDescriber, Initializable {

    public Logger2 log = Logger2.forClass(HomeSetupCellView.class);
    public RelativeLayout container;
    public ImageView icon;
    public TextView label;
    public SharedPrefHandler settings;

    public HomeSetupCellView(Context context) {
        super(context);
        this.initFields();
    }

    /**
     * Calls onFinishInflate by hand because the view is built in code, not inflated from XML, so
     * that hook would not otherwise run.
     */
    public static HomeSetupCellView create(Context context) {
        HomeSetupCellView dynamicGroupView = new HomeSetupCellView(context);
        dynamicGroupView.onFinishInflate();
        return dynamicGroupView;
    }

    /**
     * Positions outside 0–3 match no case, so a recycled view keeps its previous icon and label.
     */
    public void bind(int pos) {
        switch (pos) {
            case 0:
                // Position 0 picks its icon from the application's active gateway, while the
                // dimming below reads the active gateway from DeviceCacheManager.
                Gateway gateway = SmartHomeApplication.getInstance().getActiveGateway();
                if (gateway != null && gateway.isLorneFen()) {
                    icon.setImageResource(ResourceIds.resourceIdVirtualElectricalDevicesIcon);
                } else {
                    icon.setImageResource(ResourceIds.resourceIdElectricalDevicesIcon);
                }
                label.setText(this.getResources().getString(StringIds2.electrical_devices));

                break;
            case 1:
                icon.setImageResource(ResourceIds.resourceIdSecurityDevicesIcon);
                label.setText(this.getResources().getString(StringIds2.security_devices));
                break;
            case 2:
                icon.setImageResource(ResourceIds.resourceIdHeatingCoolingIcon);
                label.setText(this.getResources().getString(StringIds2.heating_cooling));
                break;
            case 3:
                icon.setImageResource(ResourceIds.resourceIdLightingIcon);
                label.setText(this.getResources().getString(StringIds2.lighting));
                break;
        }

        // Position 0 is always drawn at full opacity. The other cells, when dimmed, use image
        // alpha 30 of 255 and label alpha 0.1.
        if (pos == 0) {
            this.icon.setImageAlpha(255);
            this.label.setAlpha(1.0f);
        } else {

            // Cells are always dimmed when the cached active gateway's node count equals the
            // bridge mode value; otherwise they are dimmed only outside admin mode.
            if (DeviceCacheManager.getInstance().getActiveGateway() != null && DeviceCacheManager.getInstance().getActiveGateway().getNodeCount() == GatewayMode2.GATEWAY_MODE_BRIDGE.getValue()) {
                this.icon.setImageAlpha(30);
                this.label.setAlpha(0.1f);
            } else {

                this.icon.setImageAlpha(!this.settings.isAdminMode() ? 30 : 255);
                this.label.setAlpha(!this.settings.isAdminMode() ? 0.1f : 1.0f);

            }

        }
    }

    @Override
    public void initFields() {
        // Inflates into this view itself, so the child lookups below must come after it.
        inflate(this.getContext(), LayoutIds.layoutHomeSetupCell, this);
        settings = SharedPrefHandler.getInstance(getContext());
        this.container = this.findViewById(ResourceIds2.resourceIdCellContainer);
        this.icon = this.findViewById(ResourceIds2.resourceIdCellIcon);
        this.label = this.findViewById(ResourceIds2.resourceIdCellLabel);
    }

    @Override
    public void setContentDescriptions(String viewId, Object... values) {
        // values is ignored and only viewId feeds the three descriptions; for example, viewId 2
        // gives home_setup_cell_view_2.
        this.container.setContentDescription(String.format("home_setup_cell_view_%s", viewId));
        this.label.setContentDescription(String.format("home_setup_text_view_%s", viewId));
        this.icon.setContentDescription(String.format("home_setup_image_view_%s", viewId));
    }
}
