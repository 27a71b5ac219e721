/*
 * Shows one status as an icon and a label inside a selectable cell. bind picks the label and icon
 * from the status name or resource index, and mirrors the status's state onto all three child
 * views. StatusItemAdapter sets the descriptions using the row position.
 */
package smarthome.ui.scenario;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.automation.CollectionStatus;
import app.devices.ui.ServiceCatalog2;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;
import app.util2.StatusMaps;

import com.telnovel.smarthome.presentation.framework.Initializable;

/**
 @see StatusItemAdapter
 */
public class StatusItemView extends LinearLayout implements ContentDescriber, Initializable {
    private TextView nameText;
    private ImageView iconView;
    private View selectionView;

    /**
     * Constructor
     * inflates the layout and finds the child views
     * @param context is the view context
     */
    public StatusItemView(Context context) {
        super(context);
        initFields();
    }

    public static StatusItemView create(Context context) {
        StatusItemView view = new StatusItemView(context);
        // The view is built in code rather than inflated from XML, so onFinishInflate is called by
        // hand.
        view.onFinishInflate();
        return view;
    }


    public void bind(CollectionStatus status) {
        // A lower-cased name that has a catalog label gets that label and an alarm-mode icon. Any
        // other name is shown as written, with the icon looked up by its resource index.
        if (ServiceCatalog2.hasStatusLabel(status.getName().toLowerCase())) {
            nameText.setText(ServiceCatalog2.getStatusLabel(status.getName().toLowerCase()));
            iconView.setImageResource(StatusMaps.getAlarmModeId(status.getName().toLowerCase()));
        } else {
            nameText.setText(status.getName());
            iconView.setImageResource(StatusMaps.getModeByIndex(status.getResourceId()));
        }
        // All four flags follow one boolean. After a tap toggles the state and the list rebinds,
        // the cell, icon and text all switch together.
        selectionView.setSelected(status.getState());
        iconView.setSelected(status.getState());
        nameText.setSelected(status.getState());
        nameText.setActivated(status.getState());
    }

    @Override
    public void initFields() {
        View.inflate(getContext(), LayoutIds.statusItemLayout, this);

        iconView = findViewById(ResourceIds2.statusItemIcon);
        nameText = findViewById(ResourceIds2.statusItemName);
        selectionView = findViewById(ResourceIds2.statusItemCell);
    }

    @Override
    public void setContentDescriptions(String key, Object... params) {
        // For key "2", all three descriptions end in _2; params are ignored.
        nameText.setContentDescription(String.format("alarm_smart_custom_status_text_view_%s", key));
        iconView.setContentDescription(String.format("alarm_smart_custom_status_image_view_%s", key));
        selectionView.setContentDescription(String.format("alarm_smart_custom_status_cell_view_%s", key));
    }
}
