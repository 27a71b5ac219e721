/*
 * A single row in the location filter list showing a member's name, icon and radio button.
 * Construction inflates the layout and looks up the child views; bind then fills them from a zone
 * member and the filter listener. It marks the radio checked when the member's id equals the
 * selected zone (mode 0) or selected device (mode 1), and sets accessibility descriptions from the
 * displayed name.
 */
package smarthome.filter.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model2.ZoneMember;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;
import app.util2.StatusMaps;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.Initializable;

public class LocationFilterItemView extends LinearLayout implements ContentDescriber, Initializable{

    public FilterListener listener = null;

    public TextView titleText;
    public RadioButton checkBox;
    public ImageView icon;
    public RelativeLayout container;

    public LocationFilterItemView(Context context) {
        super(context);

        this.initFields();
    }

    public static LocationFilterItemView create(Context context){
        LocationFilterItemView itemView = new LocationFilterItemView(context);
        // The view is built in code, not inflated from XML, so the framework would not call
        // onFinishInflate on its own.
        itemView.onFinishInflate();
        return itemView;
    }


    public   void bind(ZoneMember device, FilterListener filterListener, int mode){
        this.listener = filterListener;
        if(SmartHomeApplication.isTabletLayout()){
            container.setBackgroundColor(Color.TRANSPARENT);
        }
        titleText.setText(device.getName());
        titleText.setSelected(true);
        // When the listener has no selected zone (or no selected device in mode 1), the radio's
        // checked state is left as the previous binding set it.
        if(mode == 0){
            if(listener.getSelectedZone() != null){
                if(listener.getSelectedZone().getId().intValue() == device.getId().intValue()){
                    checkBox.setChecked(true);
                } else{
                    checkBox.setChecked(false);
                }
            }
        } else if(mode == 1){
            if(listener.getSelectedDevice() != null){
                if(listener.getSelectedDevice().getId().intValue() == device.getId().intValue()){
                    checkBox.setChecked(true);
                } else{
                    checkBox.setChecked(false);
                }
            }
        }
        // A result of -1 leaves the current icon unchanged; any other value is used as an image
        // resource id.
        if(StatusMaps.getDeviceTypeOfDevice(device) != -1){
            icon.setImageResource(StatusMaps.getDeviceTypeOfDevice(device));
        }
        setContentDescriptions(titleText.getText().toString());
    }



    @Override
    public void initFields(){
        inflate(getContext(), LayoutIds.locationFilterItem, this);
        container = findViewById(ResourceIds2.container);
        titleText = findViewById(ResourceIds2.titleText);
        checkBox = findViewById(ResourceIds2.checkBox);
        icon = findViewById(ResourceIds2.icon);
    }

    @Override
    public void setContentDescriptions(String position, Object... args) {
        // Descriptions embed the given string, here the row's name, e.g. name Kitchen gives
        // device_Kitchen_location_filter_radio_button.
        checkBox.setContentDescription(String.format("device_%s_location_filter_radio_button",position));
        titleText.setContentDescription(String.format("device_%s_location_filter_text_view", position));
        icon.setContentDescription(String.format("device_%s_location_filter_image_view", position));
    }

}
