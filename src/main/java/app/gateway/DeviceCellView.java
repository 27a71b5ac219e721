/*
 * Builds one device row. The constructor inflates the layout into this view and caches its
 * children in public fields, which every later call uses. bind fills the row from a device: name,
 * group title, joined area labels, icon, status opacity, status icon and activated state. It sets
 * the content descriptions last, from the name it has just shown. Settings taps go to a listener
 * that the owner installs separately.
 */
package app.gateway;

import app.DeviceCacheManager;
import app.devices.DeviceCatalog;
import app.gateway.model.DeviceStatus;
import app.model2.ObloDevice;
import app.res.R;
import app.util2.CommonUtils;
import app.util2.ContentDescriber;
import app.util2.ResourceConfig;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnovel.smarthome.presentation.framework.Initializable;

import logging.Logger2;

public class DeviceCellView extends LinearLayout implements ContentDescriber, Initializable {

    public final Logger2 log = Logger2.forClass(DeviceCellView.class);
    public View cellView;
    public TextView nameText;
    public TextView zoneText;
    public TextView areaText;
    public ImageView iconImage;
    public ImageButton settingsButton;
    public ConstraintLayout contentLayout;
    public ImageView statusIcon;

    public DeviceCellView(Context context) {
        super(context);

        initFields();
    }

    /**
     * onFinishInflate is called by hand because LayoutInflater only invokes it for views inflated
     * from XML, so its superclass logic would otherwise never run for a view built in code.
     */
    public static DeviceCellView create(Context context) {
        DeviceCellView cellView = new DeviceCellView(context);
        cellView.onFinishInflate();

        return cellView;
    }

    /**
     * Ready and online devices show at full opacity. Any other status dims the row to 0.4 and sets
     * the settings button's alpha to 1.0.
     */
    private void setVisibilityStatus(DeviceStatus status) {
        log.debug("setAreasForDevice: " + status.name());
        switch (status) {
            case DEVICE_READY:
            case DEVICE_ONLINE:
                cellView.setAlpha(1.0f);
                break;
            default:
                cellView.setAlpha(0.4f);
                settingsButton.setAlpha(1.0f);
        }
    }
    /**
     * The flag only drives the activated state of the row. The device's class name and label list
     * must not be null, since equals is called on one and the other is iterated.
     */
    public void bind(ObloDevice device, boolean firstItemSelected) {
        log.debug("bind: " + device + ", selection: " + firstItemSelected);
        nameText.setText(device.getDeviceName());
        nameText.setSelected(true);
        zoneText.setText(CommonUtils.getGroupTitle(getContext(), device));
        setAreasForDevice(device);
        // A SimpleAlert device gets a fixed drawable when isShh600Device holds. Otherwise the icon
        // is resolved from class name, manufacturer and model.
        if(device.getClassName().equals("SimpleAlert") && CommonUtils.isShh600Device()) {
            iconImage.setImageResource(R.drawable.ic_simple_alert);
        } else {
            int imageResourceId = DeviceCatalog.resolveCode(device.getClassName()
                    , device.getDeviceManufacturer()
                    , device.getDeviceModelName());
            iconImage.setImageResource(imageResourceId);
        }

        setVisibilityStatus(device.getStatusType());
        // The status icon shows only when hidden devices are enabled, the cached version is at
        // least 416 and the device is enabled. Both branches set visibility, so a reused cell
        // never keeps an old result.
        if(ResourceConfig.isHiddenDevicesEnabled() && DeviceCacheManager.getInstance().getOhmVersionAsInt() >= 416 && device.isEnabled()) {
            statusIcon.setVisibility(View.VISIBLE);
        } else {
            statusIcon.setVisibility(View.GONE);
        }
        
        if(firstItemSelected) {
            cellView.setActivated(true);
        } else {
            cellView.setActivated(false);
        }

        setContentDescriptions(nameText.getText().toString());
    }

    @Override
    public void initFields() {
        inflate(getContext(), R.layout.view_device_cell, this);
        cellView = findViewById(R.id.c_device);
        nameText = findViewById(R.id.t_name);
        zoneText = findViewById(R.id.t_zone);
        areaText = findViewById(R.id.t_area);
        iconImage = findViewById(R.id.img_device_icon);
        settingsButton = findViewById(R.id.img_settings);
        contentLayout = findViewById(R.id.l_content);
        statusIcon = findViewById(R.id.img_status);
    }

    /**
     * Joins labels with ", " and then strips the trailing separator. Kitchen and Hall give
     * "Kitchen, Hall, " and then "Kitchen, Hall". No labels leave the text empty.
     */
    public void setAreasForDevice(ObloDevice device){
        log.debug("setAreasForDevice: ");
        String areaNames = "";
        for (String areaName : device.getLabels()) {
            areaNames += areaName + ", ";
        }
        if (!areaNames.isEmpty()) {
            areaNames = areaNames.substring(0, areaNames.length() - 2);
        }
        areaText.setText(!areaNames.isEmpty() ? areaNames : "");
    }

    /**
     * Example: Lamp gives device_Lamp_cell_view. The extra arguments are ignored, and the icon and
     * status views get no description.
     */
    @Override
    public void setContentDescriptions(String value, Object... additionalInfo) {

        cellView.setContentDescription(String.format("device_%s_cell_view", value));
        nameText.setContentDescription(String.format("device_%s_text_view", value));
        zoneText.setContentDescription(String.format("device_%s_zone_text_view", value));
        areaText.setContentDescription(String.format("device_%s_area_text_view", value));
        settingsButton.setContentDescription(String.format("device_%s_settings_image_view", value));
    }

    public void setSettingsClickListener(View.OnClickListener onClickListener) {
        log.debug("setSettingsClickListener: ");
        settingsButton.setOnClickListener(onClickListener);
    }
}
