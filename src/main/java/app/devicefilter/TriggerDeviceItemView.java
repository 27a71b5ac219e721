/*
 * Row in a rule's device list. The constructor inflates the layout and looks up its children. bind
 * fills the name and then, depending on the layout, either the tablet label text and service grid
 * image or the phone icon. Images come from DeviceCatalog.resolveCode using the class name,
 * manufacturer and model name. Tablets make only the label clickable; phones make the whole row
 * clickable.
 */
package app.devicefilter;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.widgets.ServiceGridLayout;

import app.util2.CommonUtils;

import ruleadapter.RuleItemView;

import app.devices.DeviceCatalog;

import app.model2.ObloDevice;

/**
 * This class represents view of one line in the list of devices of a rule
 */
public class TriggerDeviceItemView extends RuleItemView {
    public TextView labelView;
    public TextView nameView;
    public ServiceGridLayout serviceGrid;
    public ImageView iconView;

    public TriggerDeviceItemView(Context context) {
        super(context);
        initFields();
    }

    public static TriggerDeviceItemView create(Context context) {
        TriggerDeviceItemView view = new TriggerDeviceItemView(context);
        // onFinishInflate is called by hand because the view is built in code, not inflated from
        // XML.
        view.onFinishInflate();
        return view;
    }

    private void setDeviceImageVisible(int resource) {
        serviceGrid.setImageResId(resource);
    }

    public void bind(ObloDevice device, boolean isTriggerEnabled) {
        nameView.setText(device.getDeviceName());
        if (SmartHomeApplication.isTabletLayout()) {
            labelView.setText(isTriggerEnabled ?
                    getResources().getString(StringIds2.triggerEnabledLabel) : getResources().getString(StringIds2.triggerDisabledLabel));
        }
        // Phones always get an icon. Tablets set the service grid image for every device except
        // controllers, which leave the grid as it was.
        if (!SmartHomeApplication.isTabletLayout()) {
            // A SimpleAlert gets a fixed icon when isShh600Device is true; every other device is
            // resolved through DeviceCatalog. A null class name throws here.
            if (device.getClassName().equals("SimpleAlert") && CommonUtils.isShh600Device()) {
                iconView.setImageResource(ResourceIds.simpleAlertIcon);
            } else {
                iconView.setImageResource(DeviceCatalog.resolveCode(device.getClassName(), device.getDeviceManufacturer(), device.getDeviceModelName()));
            }
        } else {
            // Everything but controller
            if (!device.isController())
                setDeviceImageVisible(DeviceCatalog.resolveCode(device.getClassName(), device.getDeviceManufacturer(), device.getDeviceModelName()));
        }
    }

    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.triggerDeviceItem, this);

        labelView = findViewById(ResourceIds2.addTriggerLabel);
        nameView = findViewById(ResourceIds2.triggerDeviceName);
        serviceGrid = findViewById(ResourceIds2.triggerServiceGrid);
        iconView = findViewById(ResourceIds2.triggerDeviceIcon);
    }

    public void setAddTriggerClickListener(OnClickListener clickListener) {
        if (SmartHomeApplication.isTabletLayout()) {
            labelView.setOnClickListener(clickListener);
        } else {
            setOnClickListener(clickListener);
        }
    }
}
