/*
 * Renders one AvailableController as a row with an icon, title, description, add and dismiss
 * controls, and a collapse button that opens a detail panel. bind picks the texts and icon by item
 * type, dims the row and disables add outside admin mode, and uses two flags to choose which
 * controls show. onClick toggles the item's dismissible flag, updates the panel and reports the
 * new state to the action listener. updateVisibility reads a cached zone member at the stored
 * position and decides whether the dismiss button shows. The constructor's initFields must finish
 * before bind, since bind uses every view field and the shared-preferences controller.
 */
package app.velrilia;

import app.DeviceCacheManager;
import app.core.DeviceTreeUtils;
import app.core.SharedPrefHandler;
import app.model2.AvailableController;
import app.model2.ZoneMember;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.framework.Initializable;

import logging.Logger2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmartItemView extends LinearLayout implements View.OnClickListener, Initializable, ContentDescriber {

    public Logger2 logger = Logger2.forClass(SmartItemView.class);
    public ImageView iconView;
    public ImageView collapseButton;

    public TextView titleView;
    public TextView statusView;
    public TextView descriptionView;
    public TextView addButton;
    public TextView dismissButton;
    public LinearLayout addLayout;
    public LinearLayout detailLayout;
    public LinearLayout dismissLayout;
    public LinearLayout availableLayout;
    /**
     * The item currently bound; onClick flips its dismissible flag in place, so the change stays
     * on the object the adapter holds.
     */
    public AvailableController item;
    /**
     * Shared-preferences handler used only to read admin mode in bind.
     */
    public SharedPrefHandler controller;
    public SmartItemActionListener listener;
    /**
     * Index used by updateVisibility and reported to the action listener; SmartItemListAdapter
     * fills it from its zoneId.
     */
    public int position;

    public SmartItemView(Context context) {
        super(context);
        initFields();
    }

    public static SmartItemView create(Context context){
        SmartItemView itemView = new SmartItemView(context);
        itemView.onFinishInflate();
        return itemView;

    }
    /**
     * Binds one item. Control visibility is only changed inside the branches below, so a reused
     * row keeps any visibility an earlier bind set on a path not taken now.
     */
    public void bind(AvailableController item,
                     boolean showAddButton,//used for controling dismiss button,whether the dismiss button should be shown or not
                     boolean showDismissButton,//used for controlling add/installed button
                     SmartItemActionListener actionListener,
                     int position) {
        listener = actionListener;

        this.position = position;
        this.item = item;
        // setup view based on item

        addButton.setEnabled(controller.isAdminMode());
        // Outside admin mode the whole row is drawn at 10% opacity, alongside the disabled add
        // button.
        setAlpha(controller.isAdminMode() ? 1.0f : 0.1f);

        // Types 1 to 11 each set a title, description and icon; any other type keeps the previous
        // texts and icon.
        switch (this.item.getType()) {
            case 1:
                titleView.setText(getResources().getString(StringIds2.smartType1Title));
                descriptionView.setText(getResources().getString(StringIds2.smartType1Description));
                iconView.setImageResource(ResourceIds.smartType1Icon);
                break;
            case 2:
                titleView.setText(getResources().getString(StringIds2.smartType2Title));
                descriptionView.setText(getResources().getString(StringIds2.smartType2Description));
                iconView.setImageResource(ResourceIds.smartType2Icon);
                break;
            case 3:
                titleView.setText(getResources().getString(StringIds2.smartType3Title));
                descriptionView.setText(getResources().getString(StringIds2.smartType3Description));
                iconView.setImageResource(ResourceIds.smartType3Icon);
                break;
            case 4:
                titleView.setText(getResources().getString(StringIds2.smartType4Title));
                descriptionView.setText("You can now enable Security Smart");
                iconView.setImageResource(ResourceIds.smartType4Icon);
                break;
            case 5:
                titleView.setText(getResources().getString(StringIds2.smartType5Title));
                descriptionView.setText(getResources().getString(StringIds2.smartType5Description));
                iconView.setImageResource(ResourceIds.smartType5ItemIcon);
                break;
            case 6:
                titleView.setText(getResources().getString(StringIds2.smartType6Title));
                descriptionView.setText(getResources().getString(StringIds2.smartType6Description));
                iconView.setImageResource(ResourceIds.smartType6Icon);
                break;
            case 7:
                titleView.setText(getResources().getString(StringIds2.smartType7Title));
                descriptionView.setText(getResources().getString(StringIds2.smartType7Description));
                iconView.setImageResource(ResourceIds.smartType7Icon);
                break;
            case 8:
                titleView.setText(getResources().getString(StringIds2.smartType8Title));
                descriptionView.setText(getResources().getString(StringIds2.smartType8Description));
                iconView.setImageResource(ResourceIds.smartType8Icon);
                break;
            case 9:
                titleView.setText(getResources().getString(StringIds2.smartType9Title));
                descriptionView.setText(getResources().getString(StringIds2.smartType9Description));
                iconView.setImageResource(ResourceIds.smartType9Icon);
                break;
            case 10:
                titleView.setText(getResources().getString(StringIds2.smartType10Title));
                descriptionView.setText(getResources().getString(StringIds2.smartType10Description));
                iconView.setImageResource(ResourceIds.smartType10Icon);
                break;
            case 11:
                titleView.setText(getResources().getString(StringIds2.smartType11Title));
                descriptionView.setText(getResources().getString(StringIds2.smartType11Description));
                iconView.setImageResource(ResourceIds.smartType11Icon);
                break;
            default:
                break;
        }

        titleView.setSelected(true);
        descriptionView.setSelected(true);

        // The view is its own click handler for the collapse button; see onClick.
        collapseButton.setOnClickListener(this);

        // Three outcomes: showAddButton true shows the collapse button and hides the add area;
        // only showDismissButton true shows the add area and hides the collapse button; both false
        // hide the dismiss area and clear the row background.
        if (showAddButton || showDismissButton) {
            if (showAddButton) {
                collapseButton.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);
            } else {
                addLayout.setVisibility(View.VISIBLE);
                collapseButton.setVisibility(View.GONE);
            }
        } else {
            dismissLayout.setVisibility(View.GONE);
            availableLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        statusView.setSelected(true);

        // The detail panel opens only when the item is dismissible and showAddButton is true; for
        // example, a dismissible item with showAddButton false keeps it hidden.
        detailLayout.setVisibility(item.isDismissible() && showAddButton ? VISIBLE : GONE);
        // An open item shows the collapse arrow turned 180 degrees.
        collapseButton.setRotation(item.isDismissible() ? 180 : 0);
        // The dismiss button check only matters in the mode where the collapse button is shown.
        if (showAddButton) {
            updateVisibility();
        }

        setContentDescriptions(titleView.getText().toString());
    }

    /**
     * Hides the dismiss button when the assigned-zone value for the cached zone's level is 1 or 2
     * and shows it otherwise.
     */
    public void updateVisibility() {

        int zoneType=0;
        // The -1 start value keeps the dismiss button visible when no member is found or its type
        // matches none of the three levels.
        int commandValue=-1;

        ZoneMember zoneMember = DeviceCacheManager.getInstance().getZoneMembers().get(position);
        if (zoneMember != null) {
            zoneType = zoneMember.getZType();
            // The zone type picks the level: primary reads home, tertiary reads floor, device
            // reads room; for instance a device-type zone whose room value is 2 hides the button.
            if (DeviceTreeUtils.isPrimaryType(zoneType)) {
                commandValue = item.getAssignedZone().getHome();
            } else if (DeviceTreeUtils.isTertiaryType(zoneType)) {
                commandValue = item.getAssignedZone().getFloor();
            } else if (DeviceTreeUtils.isDeviceType(zoneType)) {
                commandValue = item.getAssignedZone().getRoom();
            }
        }
        dismissButton.setVisibility(commandValue == 1 || commandValue == 2 ? View.GONE: View.VISIBLE);
    }

    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.smartItem, this);
        // Fetched once per view and reused by every bind.
        controller = SharedPrefHandler.getInstance(getContext());

        titleView = findViewById(ResourceIds2.smartTitle);
        descriptionView = findViewById(ResourceIds2.smartDescription);
        iconView = findViewById(ResourceIds2.smartIcon);
        addLayout = findViewById(ResourceIds2.smartAddLayout);
        statusView = findViewById(ResourceIds2.smartStatus);
        addButton = findViewById(ResourceIds2.smartAddButton);
        dismissButton = findViewById(ResourceIds2.smartDismissButton);
        collapseButton = findViewById(ResourceIds2.smartCollapseButton);
        detailLayout = findViewById(ResourceIds2.smartDetailLayout);
        availableLayout = findViewById(ResourceIds2.smartAvailableLayout);
        dismissLayout = findViewById(ResourceIds2.smartDismissLayout);
    }

    /**
     * Fires for the collapse button; the panel follows the new flag here even if showAddButton was
     * false at bind time.
     */
    @Override
    public void onClick(View v) {
        item.setDismissible(!item.isDismissible());
        detailLayout.setVisibility(item.isDismissible() ? View.VISIBLE : View.GONE);
        // Assumes bind received a non-null action listener before the first tap.
        listener.onSmartItemAction(item,position, item.isDismissible());
    }

    /**
     * The same listener goes on the add button and on its surrounding layout, so a tap on either
     * counts as an add.
     */
    public void setAddSmartClickListener(OnClickListener listener) {
        addButton.setOnClickListener(listener);
        addLayout.setOnClickListener(listener);
    }

    @Override
    public void setContentDescriptions(String idName, Object... viewList) {

        // idName is appended to each description; with "3" the title gets "smart_text_view_3".
        titleView.setContentDescription(String.format("smart_text_view_%s", idName));
        iconView.setContentDescription(String.format("smart_image_view_%s", idName));
        descriptionView.setContentDescription(String.format("smart_description_text_view_%s", idName));
        collapseButton.setContentDescription(String.format("smart_collapse_button_%s", idName));
        addButton.setContentDescription(String.format("smart_add_button_%s", idName));
        statusView.setContentDescription(String.format("smart_add_button_%s", idName));
        dismissButton.setContentDescription(String.format("smart_dismiss_button_%s", idName));
    }

    public void setDismissSmartClickListener(OnClickListener dismissListener) {
        dismissButton.setOnClickListener(dismissListener);
    }

    public void setOnAvailableControllerItemViewListener(OnClickListener listener) {
        availableLayout.setOnClickListener(listener);
    }

}
