/*
 * List row showing a device's icon, name and a non-clickable checkbox that mirrors the device's
 * unsaved-changes flag. The row is built in code through create. The constructor inflates the row
 * layout into the view and looks up its children. bind then fills them and derives the test
 * content descriptions from the device name.
 */
package ui.listitem;

import app.devices.DeviceCatalog;
import app.model2.SmartDevice;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.util2.CommonUtils;
import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.framework.Initializable;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CheckboxItemView extends LinearLayout implements ContentDescriber, Initializable {

    public ImageView icon;
    public TextView label;
    public CheckBox checkBox;
    public LinearLayout cell;

    public static CheckboxItemView create(Context context) {
        CheckboxItemView itemView = new CheckboxItemView(context);
        // The view is built in code rather than inflated from XML, so the framework would not call
        // onFinishInflate, and it is called by hand here.
        itemView.onFinishInflate();
        return itemView;
    }

    public CheckboxItemView(Context context) {
        super(context);

        initFields();
    }

    public void bind(SmartDevice device) {
        // SimpleAlert devices get a fixed icon when isShh600Device is true. Otherwise the icon is
        // resolved from the class name, manufacturer and model.
        if (device.getClassName().equals("SimpleAlert") && CommonUtils.isShh600Device())
            icon.setImageResource(ResourceIds.resourceIdFb);
        else {
            icon.setImageResource(DeviceCatalog.resolveCode(device.getClassName(), device.getDeviceManufacturer(), device.getDeviceModelName()));
        }

        label.setText(device.getDeviceName());
        checkBox.setChecked(device.isUnsavedChanges());
        // The checkbox is made non-clickable, so its state changes only through bind.
        checkBox.setClickable(false);

        // The displayed name becomes the component id. For example, a device named Hall gets
        // "device_Hall_dialog_item_checkbox" on its checkbox.
        setContentDescriptions(label.getText().toString());
    }

    @Override
    public void initFields() {
        // Inflating with this as the root adds the layout's views as children of this row.
        View.inflate(getContext(), LayoutIds.layoutU5, this);

        icon = findViewById(ResourceIds2.M5);
        label = findViewById(ResourceIds2.Z5);
        checkBox = findViewById(ResourceIds2.v5);
        cell = findViewById(ResourceIds2.O5);
    }

    @Override
    public void setContentDescriptions(String componentId, Object... args) {
        label.setContentDescription(String.format("device_%s_dialog_item_text_view", componentId));
        icon.setContentDescription(String.format("device_%s_dialog_item_image_view", componentId));
        checkBox.setContentDescription(String.format("device_%s_dialog_item_checkbox", componentId));
        cell.setContentDescription(String.format("device_%s_dialog_item_cell_view", componentId));
    }
}
