/*
 * Renders one gateway as a list row: its title, an icon chosen from activation, mode, lock and
 * online state, a status label, the row's enabled state and accessibility descriptions. The
 * constructor inflates the row layout and caches its child views through initFields, which must
 * finish before bind touches them. bind can be called directly, or through refresh or the Observer
 * update callback; both of those post it to the view's message queue so it runs later on the UI
 * thread. When a bound gateway is being replaced and matches the active gateway by serial number,
 * bind also asks the hosting NavigationActivity's gateway manager to handle the replacement.
 */
package app.gateway.view;

import app.DeviceCacheManager;
import app.gateway.model.CloudConnectionState;
import app.gateway.model.GatewayMode2;
import app.gateway.model.OnlineState;
import app.model2.Gateway;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ContentDescriber;
import app.util2.ResourceConfig;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import logging.Logger2;

import java.util.Observable;
import java.util.Observer;

public class GatewayItemView extends RelativeLayout implements Observer, ContentDescriber, Initializable {
    
    /**
     * Kept alongside getContext(): bind reads preset gateway names from it and casts it to
     * NavigationActivity when a replacement must be handled, so that path needs the view to be
     * created with such an activity as its context.
     */
    public final Context context;
    public RelativeLayout cell;
    public View badge;
    /**
     * Per-instance logger; bind writes each gateway's name and state to it at verbose level.
     */
    public Logger2 log = Logger2.forClass(GatewayItemView.class);
    public View footer;
    public ImageView icon;
    public TextView status;
    public TextView title;

    public GatewayItemView(Context context) {
        super(context);
        this.context = context;
        initFields();
    }

    /**
     * Builds the view and then calls onFinishInflate itself, since a view constructed in code does
     * not receive that callback from inflation.
     */
    public static GatewayItemView create(Context context) {
        GatewayItemView gatewayItemView = new GatewayItemView(context);
        gatewayItemView.onFinishInflate();
        return gatewayItemView;
    }

    /**
     * item must be a Gateway, or the cast throws ClassCastException.
     */
    public final void bind(Object item) {
        Gateway gateway = (Gateway) item;
        // The replacement hand-off runs only when all of these hold: the gateway is being
        // replaced, an active gateway exists, and both share the same non-null serial number. The
        // null checks keep equals from being called on a missing serial.
        if (gateway.getReplacementInProgress() && DeviceCacheManager.getInstance().getActiveGateway() != null && gateway.getSerialNumber() != null && gateway.getSerialNumber().equals(DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber())) {
            ((NavigationActivity) context).getGatewayManager().handleGatewayReplacement();
        }
        title.setText(gateway.getName());
        this.log.verbose(gateway.getName() + " status=" + gateway.getGatewayState());
        // Hidden on every bind so a label shown for an earlier gateway does not carry over; only
        // the bridge branches below show it again, and only during installation.
        status.setVisibility(GONE);
        // Activated gateways that are not being replaced pick an icon from mode and cloud
        // connection; all others go by lock mode and online state.
        if (gateway.getActivated() && !gateway.getReplacementInProgress()) {
            // Normal and unsupported modes share the normal icon set; among the remaining modes
            // only bridge sets an icon, so any other mode leaves the image from the previous bind
            // in place.
            if (gateway.getNodeCount() != GatewayMode2.GATEWAY_MODE_NORMAL.getValue() && gateway.getNodeCount() != GatewayMode2.GATEWAY_MODE_UNSUPPORTED.getValue()) {
                if (gateway.getNodeCount() == GatewayMode2.GATEWAY_MODE_BRIDGE.getValue()) {
                    icon.setImageResource(gateway.getGatewayState().getConnectionState() == CloudConnectionState.LOCAL_CONNECTED ? ResourceIds.bridgeLocalIcon : ResourceIds.bridgeIcon);
                }
            } else {
                // A locally connected gateway shows the local icon whether or not it is a LorneFen
                // unit; the LorneFen icon applies only when it is not locally connected.
                icon.setImageResource(gateway.getGatewayState().getConnectionState() == CloudConnectionState.LOCAL_CONNECTED ? ResourceIds.gatewayNormalLocalIcon : gateway.isLorneFen() ? ResourceIds.lorneFenIcon : ResourceIds.gatewayNormalIcon);
            }
        } else if (gateway.getCloudSubscriptionLockMode() != 1 && gateway.getCloudSubscriptionLockMode() != 2) {
            // Reached when the gateway is not activated or is being replaced; lock modes 1 and 2
            // skip straight to the locked icon at the end.
            if (gateway.getNodeCount() == GatewayMode2.GATEWAY_MODE_BRIDGE.getValue() && !gateway.getReplacementInProgress()) {
                // Primary state is checked before secondary, so a bridge online on both shows the
                // primary icon.
                if (gateway.getGatewayState().getPrimaryState() == OnlineState.ONLINE) {
                    icon.setImageResource(ResourceIds.bridgePrimaryOnlineIcon);
                    if (gateway.getInstallationInProgress()) {
                        status.setVisibility(View.VISIBLE);
                    }
                } else if (gateway.getGatewayState().getSecondaryState() == OnlineState.ONLINE) {
                    icon.setImageResource(ResourceIds.bridgeSecondaryOnlineIcon);
                    if (gateway.getInstallationInProgress()) {
                        status.setVisibility(View.VISIBLE);
                    }
                } else {
                    icon.setImageResource(ResourceIds.bridgeOfflineIcon);
                }
            } else {
                // A gateway under replacement fails both online checks here and gets the offline
                // icon.
                if (gateway.getGatewayState().getPrimaryState() == OnlineState.ONLINE && !gateway.getReplacementInProgress()) {
                    icon.setImageResource(ResourceIds.gatewayPrimaryOnlineIcon);
                } else if (gateway.getGatewayState().getSecondaryState() == OnlineState.ONLINE && !gateway.getReplacementInProgress()) {
                    icon.setImageResource(gateway.isLorneFen() ? ResourceIds.lorneFenSecondaryOnlineIcon : ResourceIds.gatewaySecondaryOnlineIcon);
                } else {
                    icon.setImageResource(gateway.isLorneFen() ? ResourceIds.lorneFenOfflineIcon : ResourceIds.gatewayOfflineIcon);
                }
            }
        } else {
            icon.setImageResource(ResourceIds.lockedGatewayIcon);
        }
        // The name checks below run after the state-based choice and override it, in order, so the
        // last name that matches sets the final icon.
        if (ResourceConfig.isLorneFenEnabled() && gateway.getName().equals(this.context.getString(StringIds2.lorneFenName))) {
            icon.setImageResource(ResourceIds.lorneFenNameIcon);
        }
        // Which preset name is compared depends on whether LorneFen support is enabled.
        if (gateway.getName().equals(this.context.getString(ResourceConfig.isLorneFenEnabled() ? StringIds2.presetGatewayNameVirtual : StringIds2.presetGatewayName))) {
            icon.setImageResource(ResourceIds.presetGatewayIcon);
        }
        if (gateway.getName().equals(this.context.getString(StringIds2.otherPresetGatewayName))) {
            icon.setImageResource(ResourceIds.otherPresetGatewayIcon);
        }
        // The row is enabled only when the primary or secondary state is online and no replacement
        // is running.
        setEnabled((gateway.getGatewayState().getPrimaryState() == OnlineState.ONLINE || gateway.getGatewayState().getSecondaryState() == OnlineState.ONLINE) && !gateway.getReplacementInProgress());
        // XOR with true negates the flag, so the title is selected exactly when no replacement is
        // in progress.
        title.setSelected(true ^ gateway.getReplacementInProgress());
        // The name becomes the selector, so a gateway named Home gets gateway_Home_image_view,
        // gateway_Home_text_view and gateway_Home_cell_view.
        setContentDescriptions(gateway.getName());
    }

    /**
     * Goes through the observer path, so the bind is posted rather than run at once.
     */
    public void refresh(Gateway gateway) {
        update(null, gateway);
    }

    @Override // com.telnovel.smarthome.presentation.framework.Initializable
    public void initFields() {
        // Runs from the constructor, so these fields are set before any bind or
        // setContentDescriptions call reads them.
        View.inflate(getContext(), LayoutIds.gatewayItemLayout, this);
        cell = findViewById(ResourceIds2.gatewayCell);
        title = findViewById(ResourceIds2.gatewayTitle);
        status = findViewById(ResourceIds2.gatewayStatus);
        icon = findViewById(ResourceIds2.gatewayIcon);
        footer = findViewById(ResourceIds2.gatewayFooter);
        badge = findViewById(ResourceIds2.gatewayBadge);
    }

    @Override // app.util2.ContentDescriber
    public void setContentDescriptions(String selector, Object... args) {
        icon.setContentDescription(String.format("gateway_%s_image_view", selector));
        title.setContentDescription(String.format("gateway_%s_text_view", selector));
        cell.setContentDescription(String.format("gateway_%s_cell_view", selector));
    }

    @Override // java.util.Observer
    public void update(Observable observable, final Object arg) {
        // Posting defers bind to the view's message queue, so observers may call update from any
        // thread. The argument is cast to Gateway only when the runnable runs, so a wrong type
        // fails then, not here.
        post(new Runnable() {
             @Override // java.lang.Runnable
             public void run() {
                 GatewayItemView.this.bind(arg);
             }
         });
    }
}
