/*
 * Row view for a single location. initFields inflates the row and finds the icon, title,
 * background container and settings button, and bind fills them from a ZoneMember. The owning
 * adapter supplies the settings click listener, and the member's name feeds the content
 * descriptions of all three child views. The background is transparent in tablet layout and the
 * item background colour otherwise.
 */
package app.zone.layout;

import app.model2.ZoneMember;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;
import app.util2.StatusMaps;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.Initializable;

public class LocationItemView extends LinearLayout implements ContentDescriber, Initializable{

    public ImageView icon = null;
    public TextView title =null;
    public ImageView settingsButton = null;
    public RelativeLayout container= null;

    public LocationItemView(Context context) {
        super(context);
        initFields();
    }

    /**
     * Factory used by the adapter. onFinishInflate is called by hand because this view is created
     * with new rather than by an inflater.
     */
    static public LocationItemView create(Context context) {
        LocationItemView locationListItem = new LocationItemView(context);
        locationListItem.onFinishInflate();
        return locationListItem;
    }

    public void bind(ZoneMember locationCategoryItem) {
        title.setText(locationCategoryItem.getName());
        // Selected state is what a TextView needs for marquee scrolling of a long name, if its
        // layout enables it.
        title.setSelected(true);
        // The icon resource id is chosen by StatusMaps from the member itself.
        icon.setImageResource(StatusMaps.getDeviceTypeOfDevice(locationCategoryItem));
        if(SmartHomeApplication.isTabletLayout()){
            container.setBackgroundColor(Color.TRANSPARENT);
        }else{
            // getColor with a null theme resolves the colour without theme attributes.
            container.setBackgroundColor(getResources().getColor(ColorIds.item_background, null));
        }

        setContentDescriptions(title.getText().toString());
    }

    @Override
    public void initFields() {
        // Inflating with this as root attaches the layout's views to this LinearLayout, so the
        // findViewById calls below can find them.
        inflate(getContext(), LayoutIds.item_location_list, this);
        title = findViewById(ResourceIds2.item_location_list_title);
        icon = findViewById(ResourceIds2.item_location_list_icon);
        container = findViewById(ResourceIds2.item_location_container);
        settingsButton = findViewById(ResourceIds2.manage_location_settings);
    }

    @Override
    public void setContentDescriptions(String s, Object... args) {
        // A title "Garden" gives "layout_Garden_location_image_view",
        // "layout_Garden_location_text_view" and "layout_Garden_location_options_button".
        icon.setContentDescription(String.format("layout_%s_location_image_view", s));
        title.setContentDescription(String.format("layout_%s_location_text_view", s));
        settingsButton.setContentDescription(String.format("layout_%s_location_options_button", s));
    }

    public void setSettingsClickListener(OnClickListener clickListener) {
        settingsButton.setOnClickListener(clickListener);
    }
}
