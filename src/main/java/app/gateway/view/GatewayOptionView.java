/*
 * Renders one row of a gateway's options list, picked by position from a fixed table of nine icon
 * and label pairs. bindOption rebuilds that table for the given gateway and resets the row to full
 * opacity with details hidden. It then applies per-row logic: row 0 shows firmware update status,
 * row 1 asks the status tracker for a count and fills details when the callback arrives, and rows
 * 0, 7 and 8 may be dimmed by applyAlpha. Dimming depends on admin mode read from
 * SharedPrefHandler, on whether the current user owns the gateway, and on activation, replacement
 * and online state.
 */
package app.gateway.view;

import app.DeviceCacheManager;
import app.core.SharedPrefHandler;
import app.database.GatewayManager;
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

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.Initializable;

import java.util.Locale;
import java.util.Objects;

public class GatewayOptionView extends RelativeLayout implements ContentDescriber, Initializable {
    public RelativeLayout cell;
    public TextView details;
    /**
     * Source of the admin-mode flag that decides whether rows 0 and 8 and the firmware details are
     * drawn at full or reduced opacity.
     */
    public SharedPrefHandler gatewayHelper;
    public ImageView icon;
    /**
     * Nine entries indexed by row position; rebuilt on each bindOption call because entries 0 and
     * 3 depend on the gateway.
     */
    public OptionItem[] options;
    public View separator;
    public TextView title;

    public GatewayOptionView(Context context) {
        super(context);
        initFields();
    }

    public static GatewayOptionView create(Context context) {
        GatewayOptionView gatewayOptionView = new GatewayOptionView(context);
        gatewayOptionView.onFinishInflate();
        return gatewayOptionView;
    }

    public void bindOption(final int position, final Gateway gateway) {
        // position must be 0 to 8; any other value throws ArrayIndexOutOfBoundsException at
        // options[position] below.
        options = new OptionItem[]{
        new OptionItem(gateway, gateway.isLorneFen() ? ResourceIds.firmwareOptionVirtualIcon : ResourceIds.firmwareOptionIcon, gateway.isLorneFen() ? ResourceIds.firmwareUpdateOptionVirtualIcon : ResourceIds.firmwareUpdateOptionIcon, StringIds2.firmwareOptionTitle),
        new OptionItem(ResourceIds.countOptionIcon, StringIds2.countOptionTitle),
        new OptionItem(ResourceIds.gatewayOption2Icon, StringIds2.gatewayOption2Title),
        new OptionItem(gateway.isLorneFen() ? ResourceIds.lorneFenIcon : ResourceIds.gatewayOption3Icon, StringIds2.gatewayOption3Title),
        new OptionItem(ResourceIds.gatewayOption4Icon, StringIds2.gatewayOption4Title),
        new OptionItem(ResourceIds.gatewayOptionCommonIcon, StringIds2.gatewayOption5Title),
        new OptionItem(ResourceIds.gatewayOptionCommonIcon, StringIds2.gatewayOption6Title),
        new OptionItem(ResourceIds.gatewayOptionCommonIcon, StringIds2.gatewayOption7Title),
        new OptionItem(ResourceIds.gatewayOption8Icon, StringIds2.gatewayOption8Title)};
        // Restore full opacity and hide details first, because applyAlpha and the firmware and
        // count paths change these only for some rows, and a later bind must not inherit an
        // earlier row's state.
        icon.setImageAlpha(255);
        icon.setImageResource(options[position].iconRes);
        title.setAlpha(1.0f);
        title.setText(options[position].labelRes);
        details.setAlpha(1.0f);
        details.setVisibility(GONE);
        // Row 0 sets its firmware icon and details before applyAlpha runs, so any dimming applies
        // to the final icon.
        if (position == 0) {
            updateStatus(position, gateway);
            applyAlpha(position, gateway);
        }
        if (position == 8) {
            applyAlpha(position, gateway);
        }
        // The count arrives through a callback, so row 1's details may be filled after bindOption
        // returns.
        if (position == 1) {
            observeCount(gateway.getSerialNumber());
        }
        if (position == 7) {
            applyAlpha(position, gateway);
        }
    }

    public final void observeCount(String serialNumber) {
        // Passes showCount as the callback; the tracker decides when it runs.
        GatewayManager.getInstance().getStatusTracker().getCountForGateway(serialNumber, count -> showCount(count));
    }

    public final void updateStatus(int position, Gateway gateway) {
        // An update counts as available when either the gateway firmware flag or the node firmware
        // flag is true. Both are unboxed with booleanValue, so a null flag throws
        // NullPointerException.
        icon.setImageResource(gateway.getFirmwareUpgrade().getAvailable().booleanValue() || gateway.getFirmwareForNodesAvailable().booleanValue() ? gateway.isLorneFen() ? ResourceIds.firmwareUpdateOptionVirtualIcon : ResourceIds.firmwareUpdateOptionIcon : gateway.isLorneFen() ? ResourceIds.firmwareOptionVirtualIcon : ResourceIds.firmwareOptionIcon);
        details.setVisibility(gateway.getFirmwareUpgrade().getAvailable().booleanValue() || gateway.getFirmwareForNodesAvailable().booleanValue() ? View.VISIBLE : View.GONE);
        details.setText(gateway.getFirmwareUpgrade().getAvailable().booleanValue() || gateway.getFirmwareForNodesAvailable().booleanValue() ? getContext().getText(StringIds2.firmwareUpdateAvailable) : "");
        if (position == 0) {
            // Outside admin mode the details text is drawn at 0.1 opacity.
            details.setAlpha(gatewayHelper.isAdminMode() ? 1.0f : 0.1f);
        }
    }

    public final void showCount(Integer num) {
        // Counts from 1 to 99 show the number, e.g. 5 gives "5 " followed by the row title; 100 or
        // more is capped, e.g. 150 gives "99+ " followed by the title.
        if (num.intValue() > 0 && num.intValue() < 100) {
            icon.setImageResource(ResourceIds.countOptionActiveIcon);
            details.setVisibility(VISIBLE);
            details.setText(String.format(Locale.getDefault(), "%d %s", num, getResources().getString(StringIds2.countOptionTitle)));
            return;
        }
        if (num.intValue() > 99) {
            icon.setImageResource(ResourceIds.countOptionActiveIcon);
            details.setVisibility(VISIBLE);
            details.setText(String.format(Locale.getDefault(), "99+ %s", getResources().getString(StringIds2.countOptionTitle)));
            return;
        }
        // Zero or negative counts hide details and keep the plain count icon set by bindOption.
        details.setVisibility(GONE);
    }

    public final void applyAlpha(int position, Gateway gateway) {
        // Options 7 and 8 are dimmed for users other than the gateway's owner
        if (ResourceConfig.isPrimarySecondaryUserEnabled() && position == 8 && !Objects.equals(DeviceCacheManager.getInstance().getUserObject().getUserId(), gateway.getUserId()) && !SmartHomeApplication.getInstance().hasSupportFeature()) {
            // Image alpha runs from 0 to 255, so 30 is about 12 percent opacity, in line with the
            // 0.1 title alpha used with it.
            icon.setImageAlpha(30);
            title.setAlpha(0.1f);
        } else if (ResourceConfig.isPrimarySecondaryUserEnabled() && position == 7 && !Objects.equals(DeviceCacheManager.getInstance().getUserObject().getUserId(), gateway.getUserId())) {
            icon.setImageAlpha(30);
            title.setAlpha(0.1f);
        } else if (gateway.getActivated() && !gateway.getReplacementInProgress()) {
            if (position == 8 || position == 0) {
                icon.setImageAlpha(gatewayHelper.isAdminMode() ? 255 : 30);
                title.setAlpha(gatewayHelper.isAdminMode() ? 1.0f : 0.1f);
            }
        } else if ((gateway.getGatewayState().getPrimaryState() != OnlineState.ONLINE && gateway.getGatewayState().getSecondaryState() != OnlineState.ONLINE) || gateway.getReplacementInProgress()) {
            // Alpha changes here only when both states are OFFLINE or a replacement is running;
            // any other mix of non-online states leaves the defaults.
            if ((gateway.getGatewayState().getPrimaryState() != OnlineState.OFFLINE || gateway.getGatewayState().getSecondaryState() != OnlineState.OFFLINE) && !gateway.getReplacementInProgress()) {
                return;
            }
            // Row 8 is always dimmed in this case; the other rows reach full opacity only in admin
            // mode.
            icon.setImageAlpha(position != 8 && gatewayHelper.isAdminMode() ? 255 : 30);
            title.setAlpha((position != 8 && gatewayHelper.isAdminMode()) ? 1.0f : 0.1f);
        } else if (position == 8) {
            icon.setImageAlpha(gatewayHelper.isAdminMode() ? 255 : 30);
            title.setAlpha(gatewayHelper.isAdminMode() ? 1.0f : 0.1f);
        }
    }

    @Override // com.telnovel.smarthome.presentation.framework.Initializable
    public void initFields() {
        View.inflate(getContext(), LayoutIds.gatewayOptionLayout, this);
        // Fetched once here and read by applyAlpha and updateStatus on each bind.
        gatewayHelper = SharedPrefHandler.getInstance(getContext());
        icon = findViewById(ResourceIds2.optionIcon);
        title = findViewById(ResourceIds2.optionTitle);
        separator = findViewById(ResourceIds2.optionSeparator);
        details = findViewById(ResourceIds2.optionDetails);
        cell = findViewById(ResourceIds2.optionCell);
    }

    @Override // app.util2.ContentDescriber
    public void setContentDescriptions(String selector, Object... args) {
        // args[0] must be a String. A missing argument throws ArrayIndexOutOfBoundsException,
        // and any other type throws ClassCastException.
        title.setContentDescription(String.format("gateway_%s_option_text_view_%s", (String) args[0], selector));
        // For example, selector "3" with args[0] "Home" gives gateway_Home_option_image_view_3.
        icon.setContentDescription(String.format("gateway_%s_option_image_view_%s", (String) args[0], selector));
        details.setContentDescription(String.format("gateway_%s_option_details_text_view_%s", (String) args[0], selector));
        cell.setContentDescription(String.format("gateway_%s_option_cell_view_%s", (String) args[0], selector));
    }

    /**
     * Pairs one row's drawable resource id with its string resource id.
     */
    public final class OptionItem {
        public int iconRes;
        public int labelRes;

        // Picks the update icon when a firmware upgrade is available
        public OptionItem(Gateway gateway, int iconRes, int updateIconRes, int labelRes) {
            // The node firmware flag counts as well, the same test updateStatus uses, so row 0
            // starts with the update icon before updateStatus sets it again.
            this.iconRes = (gateway.getFirmwareUpgrade().getAvailable().booleanValue() || gateway.getFirmwareForNodesAvailable().booleanValue()) ? updateIconRes : iconRes;
            this.labelRes = labelRes;
        }

        public OptionItem(int iconRes, int labelRes) {
            this.iconRes = iconRes;
            this.labelRes = labelRes;
        }
    }
}
