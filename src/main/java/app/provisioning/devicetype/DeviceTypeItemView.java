/*
 * Displays one row of the device type list as an icon, a title and a description, inflated from a
 * layout into this RelativeLayout. The constructor inflates the layout and finds the three child
 * views, and create adds an explicit onFinishInflate call. bindType then fills the views for a
 * list position. DeviceTypeAdapter calls bindType and setContentDescriptions for each row it
 * shows. Which content a position gets depends on the same gateway linking check that sets the
 * adapter's row count and drives the fragment's click handling.
 */
package app.provisioning.devicetype;

import app.res.ResourceIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.DeviceCacheManager;

import app.model2.Gateway;

import app.util2.ResourceConfig;

import logging.Logger2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;

import app.util2.ContentDescriber;

/**
 * DeviceTypeItemView used for representing one device type in list
 */
public class DeviceTypeItemView extends RelativeLayout implements ContentDescriber, Initializable {

    /**
     * Child views are found in initFields and stay null until the constructor has run it.
     */
    public TextView titleText;
    public TextView descriptionText;
    public ImageView icon;
    public Logger2 logger = Logger2.forClass(DeviceTypeItemView.class);

    /**
     * Constructor where all fields are initialized
     *
     * @param context Context object.
     */
    public DeviceTypeItemView(Context context) {
        super(context);
        // Runs in the constructor so every instance has its child views before bindType or
        // setContentDescriptions use them.
        initFields();
    }

    /**
     * Creates a DeviceTypeItemView.
     *
     * @param context the context
     * @return the created item view
     */
    public static DeviceTypeItemView create(Context context) {
        DeviceTypeItemView view = new DeviceTypeItemView(context);
        // Called by hand because this view is built in code rather than inflated from XML, so the
        // framework does not invoke it for this instance.
        view.onFinishInflate();
        return view;
    }

    /**
     * Sets device type value.
     *
     * @param position the position
     */
    public void bindType(int position) {
        // The check is repeated on every bind, so a row reflects the active gateway at the moment
        // it is drawn.
        Gateway gw = DeviceCacheManager.getInstance().getActiveGateway();
        // Twelve-row layout: positions 0 to 9 match the eleven-row layout, then the gateway link
        // is at 10 and Other at 11. Example: version "1.0" has first digit 1, which is above 0, so
        // this branch is used.
        if (ResourceConfig.isGwLinkingEnabled() &&  gw != null && gw.getOgbVersion() != null && Integer.parseInt(String.valueOf(gw.getOgbVersion().trim().charAt(0)))>0) {
            switch (position) {
                case 0:
                    icon.setImageResource(ResourceIds.deviceTypeAudioIcon);
                    // setText with a resource id and setText with getResources().getString produce
                    // the same text; both forms appear in these cases.
                    titleText.setText(StringIds2.deviceTypeAudio);
                    descriptionText.setText(StringIds2.deviceTypeAudioDescription);
                    break;
                case 1:
                    icon.setImageResource(ResourceIds.deviceTypeLightsIcon);
                    titleText.setText(StringIds2.deviceTypeLights);
                    descriptionText.setText(StringIds2.deviceTypeLightsDescription);
                    break;
                case 2:
                    icon.setImageResource(ResourceIds.deviceTypeHeatingCoolingIcon);
                    titleText.setText(StringIds2.deviceTypeHeatingCooling);
                    descriptionText.setText(StringIds2.deviceTypeHeatingCoolingDescription);
                    break;
                case 3:
                    icon.setImageResource(ResourceIds.deviceTypeIpCamerasIcon);
                    titleText.setText(StringIds2.deviceTypeIpCameras);
                    descriptionText.setText(StringIds2.deviceTypeIpCamerasDescription);
                    break;
                case 4:
                    icon.setImageResource(ResourceIds.deviceTypeSwitchesIcon);
                    titleText.setText(StringIds2.deviceTypeSwitches);
                    descriptionText.setText(StringIds2.deviceTypeSwitchesDescription);
                    break;
                case 5:
                    icon.setImageResource(ResourceIds.deviceTypeShuttersIcon);
                    titleText.setText(StringIds2.deviceTypeShutters);
                    descriptionText.setText(StringIds2.deviceTypeShuttersDescription);
                    break;
                case 6:
                    icon.setImageResource(ResourceIds.deviceTypeSceneControllersIcon);
                    titleText.setText(StringIds2.deviceTypeSceneControllers);
                    descriptionText.setText(StringIds2.deviceTypeSceneControllersDescription);
                    break;
                case 7:
                    icon.setImageResource(ResourceIds.deviceTypeSensorsIcon);
                    titleText.setText(StringIds2.deviceTypeSensors);
                    descriptionText.setText(StringIds2.deviceTypeSensorsDescription);
                    break;
                case 8:
                    icon.setImageResource(ResourceIds.deviceTypeAccessControlIcon);
                    titleText.setText(getResources().getString(StringIds2.deviceTypeAccessControl));
                    descriptionText.setText(getResources().getString(StringIds2.deviceTypeAccessControlDescription));
                    break;
                case 9:
                    icon.setImageResource(ResourceIds.deviceTypeSolarEnergyIcon);
                    titleText.setText(getResources().getString(StringIds2.deviceTypeSolarEnergy));
                    descriptionText.setText(getResources().getString(StringIds2.deviceTypeSolarEnergyDescription));
                    break;
                // Only this branch has a gateway link row, at the same position the fragment sends
                // to onGatewayLinkSelected.
                case 10:
                    icon.setImageResource(ResourceIds.deviceTypeGatewayLinkIcon);
                    titleText.setText(getResources().getString(StringIds2.deviceTypeGatewayLink));
                    descriptionText.setText(getResources().getString(StringIds2.deviceTypeGatewayLinkDescription));
                    break;
                case 11:
                    icon.setImageResource(ResourceIds.deviceTypeOtherIcon);
                    titleText.setText(StringIds2.deviceTypeOther);
                    descriptionText.setText(StringIds2.deviceTypeOtherDescription);
                    break;
            }
        } else {
            // Eleven rows, with Other at position 10. A position without a case leaves the views
            // showing whatever a recycled row held before.
            switch (position) {
                case 0:
                    icon.setImageResource(ResourceIds.deviceTypeAudioIcon);
                    titleText.setText(StringIds2.deviceTypeAudio);
                    descriptionText.setText(StringIds2.deviceTypeAudioDescription);
                    break;
                case 1:
                    icon.setImageResource(ResourceIds.deviceTypeLightsIcon);
                    titleText.setText(StringIds2.deviceTypeLights);
                    descriptionText.setText(StringIds2.deviceTypeLightsDescription);
                    break;
                case 2:
                    icon.setImageResource(ResourceIds.deviceTypeHeatingCoolingIcon);
                    titleText.setText(StringIds2.deviceTypeHeatingCooling);
                    descriptionText.setText(StringIds2.deviceTypeHeatingCoolingDescription);
                    break;
                case 3:
                    icon.setImageResource(ResourceIds.deviceTypeIpCamerasIcon);
                    titleText.setText(StringIds2.deviceTypeIpCameras);
                    descriptionText.setText(StringIds2.deviceTypeIpCamerasDescription);
                    break;
                case 4:
                    icon.setImageResource(ResourceIds.deviceTypeSwitchesIcon);
                    titleText.setText(StringIds2.deviceTypeSwitches);
                    descriptionText.setText(StringIds2.deviceTypeSwitchesDescription);
                    break;
                case 5:
                    icon.setImageResource(ResourceIds.deviceTypeShuttersIcon);
                    titleText.setText(StringIds2.deviceTypeShutters);
                    descriptionText.setText(StringIds2.deviceTypeShuttersDescription);
                    break;
                case 6:
                    icon.setImageResource(ResourceIds.deviceTypeSceneControllersIcon);
                    titleText.setText(StringIds2.deviceTypeSceneControllers);
                    descriptionText.setText(StringIds2.deviceTypeSceneControllersDescription);
                    break;
                case 7:
                    icon.setImageResource(ResourceIds.deviceTypeSensorsIcon);
                    titleText.setText(StringIds2.deviceTypeSensors);
                    descriptionText.setText(StringIds2.deviceTypeSensorsDescription);
                    break;
                case 8:
                    icon.setImageResource(ResourceIds.deviceTypeAccessControlIcon);
                    titleText.setText(getResources().getString(StringIds2.deviceTypeAccessControl));
                    descriptionText.setText(getResources().getString(StringIds2.deviceTypeAccessControlDescription));
                    break;
                case 9:
                    icon.setImageResource(ResourceIds.deviceTypeSolarEnergyIcon);
                    titleText.setText(getResources().getString(StringIds2.deviceTypeSolarEnergy));
                    descriptionText.setText(getResources().getString(StringIds2.deviceTypeSolarEnergyDescription));
                    break;
                case 10:
                    icon.setImageResource(ResourceIds.deviceTypeOtherIcon);
                    titleText.setText(StringIds2.deviceTypeOther);
                    descriptionText.setText(StringIds2.deviceTypeOtherDescription);
                    break;

            }
        }
        // Runs for every position and marks the description as selected, which a TextView needs
        // before it will scroll as a marquee when its layout sets that ellipsize mode.
        descriptionText.setSelected(true);

    }

    /**
     * Gets device type string value
     *
     * @return device type value
     */
    public String getDeviceType(){
        // Returns the displayed, localized title rather than one of the fragment's type keys, so
        // the value depends on the UI language.
        return titleText.getText().toString();
    }

    /**
     * Initialize layout fields.
     */
    @Override
    public void initFields() {
        // Inflating with this as the root attaches the layout's views as children, which is why
        // findViewById on this can then find them.
        View.inflate(getContext(), LayoutIds.itemDeviceType, this);
        icon = this.<ImageView>findViewById(ResourceIds2.deviceTypeIcon);
        titleText = this.<TextView>findViewById(ResourceIds2.deviceTypeTitle);
        descriptionText = this.<TextView>findViewById(ResourceIds2.deviceTypeDescription);
    }

    /**
     * Set Content Descriptions for UI elements.
     *
     * @param prefix the prefix for all UI elements
     * @param items  additional items, not used here
     */
    @Override
    public void setContentDescriptions(String prefix, Object... items) {
        // The adapter passes the row position as the prefix, so row 3 gets
        // device_type_text_view_3, device_type_description_text_view_3 and
        // device_type_image_view_3; items is ignored.
        titleText.setContentDescription(String.format("device_type_text_view_%s", prefix));
        descriptionText.setContentDescription(String.format("device_type_description_text_view_%s", prefix));
        icon.setContentDescription(String.format("device_type_image_view_%s", prefix));
    }
}
