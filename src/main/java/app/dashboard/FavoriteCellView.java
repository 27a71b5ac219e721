/*
 * Renders one dashboard favorite as a card and switches its layout between a rule entry and a
 * device or service entry, based on the item's port compared with FavoriteType values. The
 * constructor inflates the layout and looks up the child views, and bindItem later fills them from
 * a GatewayInfo. bindItem picks the service label, the settings icon, the visible sections and the
 * enabled or disabled styling, using rule and device state from DeviceCacheManager. Tapping the
 * run-rule button opens a confirmation dialog, and confirming it sends the item's identifier to
 * the presenter, which must already be set through setPresenter.
 */
package app.dashboard;

import app.DeviceCacheManager;
import app.automation.ObloRule;
import app.collections.PropertyMap;
import app.gateway.model.FavoriteType;
import app.gateway.model.DeviceStatus;
import app.gateway.model.ScreenType;
import app.model2.GatewayInfo;
import app.model2.ObloDevice;
import app.model2.DeviceProperty;
import app.model2.Service2;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.CommonUtils;
import app.util2.ContentDescriber;
import app.util2.ServiceDescriptions;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import logging.Logger2;
import ruleadapter.RuleItemView;

/**
 * Manages the dashboard item
 */
public class FavoriteCellView  extends RuleItemView implements ContentDescriber, Initializable {
    public final Logger2 logger = Logger2.forClass(FavoriteCellView.class);

    /**
     * The item currently shown; bindItem replaces it, and the run-rule dialog reads it when the
     * user taps.
     */
    public GatewayInfo item;
    /**
     * Only the positive button of the run-rule confirmation dialog uses this.
     */
    public DashboardPresenter presenter;

    public RelativeLayout headerLayout;
    public LinearLayout contentContainer;
    public ImageButton settingsButton;
    public TextView nameText, serviceText;
    public TextView descriptionText;
    public ImageView runRuleButton;
    public RelativeLayout bottomLayout;
    public TextView enableRuleText;
    public LinearLayout ruleLayout;
    public RelativeLayout deviceStatusLayout;
    public CardView cardView;

    public Context context;

    /**
     * Passing a null item is allowed here, because fields are filled only later by bindItem.
     */
    public FavoriteCellView(GatewayInfo item, Context context) {
        super(context);
        this.context = context;
        this.item = item;

        initFields();
    }

    /**
     * Runs onFinishInflate by hand, because this view is built in code rather than inflated from
     * XML.
     */
    public static FavoriteCellView create(GatewayInfo item, Context context){
        FavoriteCellView view = new FavoriteCellView(item, context);
        view.onFinishInflate();
        return view;
    }
    @Override
    public void initFields() {
        // Inflates the cell layout into this view, so every findViewById below searches that
        // layout.
        View.inflate( getContext(), LayoutIds.favoriteCell, this );

        headerLayout = findViewById( ResourceIds2.favoriteHeaderLayout);
        contentContainer = findViewById( ResourceIds2.favoriteContentContainer );
        ruleLayout = findViewById(ResourceIds2.favoriteRuleLayout);
        deviceStatusLayout = findViewById(ResourceIds2.favoriteDeviceStatusLayout);
        nameText = findViewById( ResourceIds2.favoriteNameText );
        descriptionText = findViewById( ResourceIds2.favoriteDescriptionText );
        settingsButton = findViewById( ResourceIds2.favoriteSettingsButton );
        runRuleButton = findViewById(ResourceIds2.favoriteRunRuleButton);
        serviceText = findViewById(ResourceIds2.favoriteServiceText);
        enableRuleText = findViewById(ResourceIds2.favoriteEnableRuleText);
        bottomLayout = findViewById(ResourceIds2.favoriteBottomLayout);
        cardView = findViewById(ResourceIds2.favoriteCardView);

        // The click handler is attached only when the layout contains a run-rule button.
        if(runRuleButton != null){
            runRuleButton.setOnClickListener(view -> onRunRuleClick(view));
        }
    }
    private void onRunRuleClick(View view){
        confirmRemove();
    }
    /**
     * The dialog appears only when the item is explicitly enabled; a null or false flag makes the
     * tap do nothing.
     */
    public void confirmRemove() {

        if(item != null && Boolean.TRUE.equals(item.getEnabled())){
            String ruleName = item != null? item.getAddress() : "";
            // The question reads as the resource message, a space, the item's address and a
            // question mark.
            new MessageDialog(getContext(), StringIds2.confirmDialogTitle, getContext().getString( StringIds2.confirmDialogMessage) + " " + ruleName  +"?", StringIds2.confirmDialogPositive, StringIds2.confirmDialogNegative, true) {
                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    dismissDialog();
                }

                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    // The request is sent only while an item is bound; returning true signals the
                    // dialog that the click was handled.
                    if(item != null){
                        presenter.cancelRequest2(item.getIdentifier());
                    }
                    return true;
                }
            };

        }
    }

    /**
     * Device control views go into the container that bindItem hides for rule favorites.
     */
    public void addContent(DeviceControlView controlView) {
        contentContainer.addView( controlView );
    }

    public void bindItem(GatewayInfo item, boolean modifyMode) {

        if ( item != null ) {
            this.item = item;
            // Only an empty, non-null address falls back to the default favorite name; a null
            // address is passed to setText unchanged.
            String itemString = (item.getAddress() != null && item.getAddress().isEmpty()) ? getResources().getString(StringIds2.defaultFavoriteName) : item.getAddress();
            nameText.setText(itemString);
            nameText.setSelected(true);
            // The first matching case wins: location label, then rule type, then power service (by
            // label or a model starting with "power").
            String label = ServiceDescriptions.label(item.getModel(), item.getIdentifier(), ScreenType.DASHBOARD);
            // Read location for devices from city and country;
            if (label.equals(context.getString(StringIds2.locationLabel))) {
                // For example, a device whose address service holds City "Lyon" and Country
                // "France" shows "Lyon, France" instead of the generic location label.
                label = resolveLocation(item, label);
            }else if(item.getPort() == FavoriteType.FAVORITE_TYPE_RULE.getValue()){
                label = context.getString(StringIds2.ruleLabel);
            }else if(label.equals(getContext().getString(StringIds2.powerServiceLabel)) || item.getModel().startsWith("power")){
                label = ServiceDescriptions.adjustLabel(label, item.getModel());
            }
            serviceText.setText(label);

            if(item.getPort() == FavoriteType.FAVORITE_TYPE_RULE.getValue()){
                // This runs after the name was set above, so a rule with a null or empty address
                // shows the default rule name string resource.
                if(item.getAddress() == null || item.getAddress().equals("")){
                    nameText.setText(StringIds2.defaultRuleName);
                }
                // Refreshes the rule's enabled flag from the cache on every bind; a rule missing
                // from the cache is treated as disabled, which later applies the disabled style.
                ObloRule rule = DeviceCacheManager.getInstance().getRuleById(item.getIdentifier());
                item.setEnabled(rule != null ? rule.isActive() : false);
                // Rule cells show an icon only in modify mode, yet the tag is set to the modify
                // icon in both modes.
                settingsButton.setImageDrawable(modifyMode ? getContext().getDrawable(ResourceIds.favoriteModifyIcon) : null);
                settingsButton.setTag(ResourceIds.favoriteModifyIcon);
            }else{
                // The drawable and the tag use the same resource id, so click handlers can read
                // the tag to tell which mode the icon stands for.
                settingsButton.setImageDrawable(getContext().getDrawable(modifyMode ? ResourceIds.favoriteModifyIcon : ResourceIds.favoriteSettingsIcon));
                settingsButton.setTag(modifyMode ? ResourceIds.favoriteModifyIcon : ResourceIds.favoriteSettingsIcon);

                // A favorite still named the default name hides its settings button outside modify
                // mode; no other case changes this visibility here.
                if(context.getString(StringIds2.defaultFavoriteName).equals(item.getAddress())){
                    settingsButton.setVisibility(modifyMode ? View.VISIBLE : View.GONE);
                }
                runRuleButton.setVisibility(View.GONE);

                // The status banner is considered only for device favorites that are present in
                // the cache.
                if(item.getPort() == FavoriteType.FAVORITE_TYPE_DEVICE.getValue()
                        && DeviceCacheManager.getInstance().getDeviceByIdOrNull(item.getIdentifier()) != null){
                    // The banner shows for any status other than online or ready; an offline
                    // device, for example, makes it VISIBLE.
                    deviceStatusLayout.setVisibility(DeviceCacheManager.getInstance().getDeviceByIdOrNull(item.getIdentifier()).getStatusType() != DeviceStatus.DEVICE_ONLINE
                    && DeviceCacheManager.getInstance().getDeviceByIdOrNull(item.getIdentifier()).getStatusType() != DeviceStatus.DEVICE_READY ? View.VISIBLE : View.GONE);
                }

            }
            // The content container and the rule layout are exclusive: exactly one of them is
            // visible, depending on whether the item is a rule.
            contentContainer.setVisibility(item.getPort() == FavoriteType.FAVORITE_TYPE_RULE.getValue() ? View.GONE : View.VISIBLE);
            ruleLayout.setVisibility(item.getPort() == FavoriteType.FAVORITE_TYPE_RULE.getValue() ? View.VISIBLE : View.GONE);

            // A null enabled flag counts as enabled.
            if(item.getEnabled() == null || item.getEnabled()){
                applyEnabledStyle();
            }else{
                applyDisabledStyle();
            }

            // Accessibility ids are keyed by the displayed name, so they are set last, after the
            // name may have been replaced by a default.
            setContentDescriptions(nameText.getText().toString());
        }
    }

    /**
     * Fades the texts and the run button to the shared disabled alpha, blocks the button and shows
     * the enable-rule hint.
     */
    public final void applyDisabledStyle() {
        nameText.setAlpha(CommonUtils.disabledAlpha);
        descriptionText.setAlpha(CommonUtils.disabledAlpha);
        serviceText.setAlpha(CommonUtils.disabledAlpha);
        enableRuleText.setAlpha(CommonUtils.disabledAlpha);
        runRuleButton.setAlpha(CommonUtils.disabledAlpha);
        runRuleButton.setEnabled(false);
        enableRuleText.setVisibility(View.VISIBLE);
        enableRuleText.setSelected(true);
    }

    /**
     * Reverses applyDisabledStyle: full alpha, button clickable again, hint hidden.
     */
    public final void applyEnabledStyle() {
        nameText.setAlpha(CommonUtils.enabledAlpha);
        descriptionText.setAlpha(CommonUtils.enabledAlpha);
        serviceText.setAlpha(CommonUtils.enabledAlpha);
        enableRuleText.setAlpha(CommonUtils.enabledAlpha);
        runRuleButton.setAlpha(CommonUtils.enabledAlpha);
        runRuleButton.setEnabled(true);
        enableRuleText.setVisibility(View.GONE);
    }

    /**
     * Returns the label unchanged when the device, its services, the "AddressService" entry or the
     * City key is missing, or when either city or country is null or has no value.
     */
    public final String resolveLocation(GatewayInfo item, String label) {
        ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(item.getIdentifier());
        if(device == null || device.getServices() == null)
            return label;
        Service2 addresService= device.getServices().get("AddressService");
        if(addresService == null)
            return label;
        PropertyMap propertyMap = addresService.getPropertyMap();
        if(propertyMap.containsKey("City")) {
            DeviceProperty city = (DeviceProperty) propertyMap.get("City");
            DeviceProperty country = (DeviceProperty) propertyMap.get("Country");

            if(city != null && city.getValue() != null && country != null && country.getValue() != null){
                try {
                    label = city.getValue().getDisplayValue() + ", " + country.getValue().getDisplayValue();
                } catch (Exception e) {
                    label = "";

                }
            }
        }
        return label;
    }

    /**
     * Has no effect when the layout has no settings button; the adapter calls this on every bind,
     * replacing the previous listener.
     */
    public void setSettingsClickListener( final OnClickListener listener ) {
        if ( settingsButton != null ) {
            settingsButton.setOnClickListener( listener );
        }
    }

    public void setPresenter(DashboardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setContentDescriptions(String prefix, Object... args) {
        // With prefix "Lamp" this gives "favorite_Lamp_text_view"; the args parameter is ignored.
        nameText.setContentDescription(String.format("favorite_%s_text_view", prefix));
        settingsButton.setContentDescription(String.format("favorite_%s_full_view_button", prefix));
        serviceText.setContentDescription(String.format("favorite_%s_service_text_view", prefix));
        runRuleButton.setContentDescription(String.format("favorite_rule_%s_run_rule_button",prefix));
        descriptionText.setContentDescription(String.format("favorite_rule_%s_run_rule_text_view",prefix));
        enableRuleText.setContentDescription(String.format("favorite_rule_%s_enable_rule_text_view",prefix));
    }
}
