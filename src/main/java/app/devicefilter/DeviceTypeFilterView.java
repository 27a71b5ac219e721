/*
 * Row view for one filter choice. The constructor inflates the layout into the view and looks up
 * its children. bind then fills the icon, name and radio state from a FilterItem and the
 * FilterListener's current filter. The radio is checked when the current filter's device type
 * equals the item's, or, with no filter, when the item's name equals the no-filter string
 * resource.
 */
package app.devicefilter;

import androidx.core.content.ContextCompat;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.Initializable;

import smarthome.filter.ui.FilterListener;

import app.util2.ContentDescriber;

public class DeviceTypeFilterView extends RelativeLayout implements ContentDescriber, Initializable {
    public RelativeLayout container;
    public TextView nameView;
    public ImageView iconView;
    public RadioButton radioButton;

    public boolean initialized = false;

    public DeviceTypeFilterView(Context context) {
        super(context);
        // Children are looked up here so they exist before bind or setContentDescriptions runs.
        initFields();
    }

    public static DeviceTypeFilterView create(Context context) {
        DeviceTypeFilterView item = new DeviceTypeFilterView(context);
        // The framework calls onFinishInflate only after XML inflation, so a view built in code
        // has to call it itself.
        item.onFinishInflate();
        return item;
    }

    public void bind(FilterItem item, FilterListener filter) {
        if (iconView != null) {
            // An image resource of 0 hides the icon.
            iconView.setVisibility(item.getImageResource() == 0 ? GONE : VISIBLE);
            iconView.setImageResource(item.getImageResource());
            iconView.setColorFilter(ContextCompat.getColor(getContext(), ColorIds.filterIconTint));
        }
        nameView.setText(item.getName());

        // With no filter set, the item carrying the default name is the checked one
        if (filter.getFilter() != null) {
            // Device types are compared with ==, by reference.
            if (filter.getFilter().getDeviceType() == item.getDeviceType()) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        } else if (filter.getFilter() == null && item.getName().equals(getResources().getString(StringIds2.noFilterItemName))) {
            radioButton.setChecked(true);
        } else if (filter.getFilter() == null && !item.getName().equals(getResources().getString(StringIds2.noFilterItemName))) {
            radioButton.setChecked(false);
        }
        // Set background for item, depends if it's tablet or phone layout
        if (SmartHomeApplication.isTabletLayout()) {
            container.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void initFields() {
        // The layout is inflated with this view as its parent, so the ids below are found among
        // its children.
        inflate(getContext(), LayoutIds.deviceTypeFilterItem, this);

        container = findViewById(ResourceIds2.deviceTypeFilterContainer);
        nameView = findViewById(ResourceIds2.deviceTypeFilterName);
        iconView = findViewById(ResourceIds2.deviceTypeFilterIcon);
        radioButton = findViewById(ResourceIds2.deviceTypeFilterRadio);
    }

    @Override
    public void setContentDescriptions(String id, Object... args) {
        // FilterItemAdapter passes the position as id, giving descriptions such as
        // device_type_filter_text_view_3.
        nameView.setContentDescription(String.format("device_type_filter_text_view_%s", id));
        iconView.setContentDescription(String.format("device_type_filter_image_view_%s", id));
        radioButton.setContentDescription(String.format("device_type_filter_radio_button_%s", id));
    }
}
