/*
 * Shows one device as a list cell with its name and an icon. The constructor inflates the cell
 * layout and looks up the three child views, and create then runs onFinishInflate. bind fills the
 * views from an ObloDevice and derives accessibility content descriptions from the shown name.
 */
package ui.device;

import app.devices.DeviceCatalog;
import app.model2.ObloDevice;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.util2.CommonUtils;
import app.util2.ContentDescriber;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;

public class DeviceCellView extends LinearLayout implements ContentDescriber, Initializable {
    /**
     * These stay null until initFields runs. The constructor calls it, so they are set before
     * bind.
     */
    public LinearLayout container;
    public ImageView iconView;
    public TextView titleView;

    public DeviceCellView(Context context) {
        super(context);
        this.initFields();
    }

    public static DeviceCellView create(Context context) {
        DeviceCellView view = new DeviceCellView(context);
        view.onFinishInflate();
        return view;
    }

    public void bind(ObloDevice device) {
        this.titleView.setText(device.getDeviceName());
        // The SimpleAlert class gets a fixed icon only when CommonUtils.isShh600Device() is true.
        // Every other case asks DeviceCatalog for an icon by class, manufacturer and model.
        // getClassName must not return null here, because equals is called on its result.
        if((device.getClassName().equals("SimpleAlert")) && (CommonUtils.isShh600Device())) {
            this.iconView.setImageResource(ResourceIds.simpleAlertIcon);
        }
        else {
            this.iconView.setImageResource(DeviceCatalog.resolveCode(device.getClassName(), device.getDeviceManufacturer(), device.getDeviceModelName()));
        }

        // The descriptions use the text as shown on screen. For example, a device named Hall gives
        // the container wallmote_device_Hall_cell_view.
        this.setContentDescriptions(this.titleView.getText().toString());
    }

    @Override
    public void initFields() {
        View.inflate(this.getContext(), LayoutIds.wallmoteDeviceCellLayout, this);
        this.titleView = this.findViewById(ResourceIds2.titleTextId);
        this.iconView = this.findViewById(ResourceIds2.iconImageId);
        this.container = this.findViewById(ResourceIds2.containerId);
    }

    @Override
    public void setContentDescriptions(String name, Object... args) {
        this.container.setContentDescription(String.format("wallmote_device_%s_cell_view", name));
        this.titleView.setContentDescription(String.format("wallmote_device_%s_text_view", name));
        this.iconView.setContentDescription(String.format("wallmote_device_%s_image_view", name));
    }
}
