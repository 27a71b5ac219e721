/*
 * Row view for one DeviceTypeItem that inflates its own layout, shows the item's icon and name,
 * and mirrors the item's selection through its Observer update. In tablet layouts it shows either
 * a dialog indicator or a secondary icon, depending on the dialog flag, which must be set before
 * bind. It also tags its child views with content descriptions built from the position.
 */
package app.ui.device;

import app.model2.DeviceTypeItem;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import app.util2.ContentDescriber;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.Initializable;

import java.util.Observable;
import java.util.Observer;

public class DeviceTypeCellView extends LinearLayout implements Observer, ContentDescriber,
                                                                Initializable {

    public ImageView iconView;
    public ImageView secondaryIconView;
    public TextView nameView;

    public boolean dialog = false;

    public DeviceTypeCellView(Context context) {
        super(context);

        initFields();
    }

    /**
     * The constructor has already inflated the layout and found the child views. onFinishInflate,
     * which normally runs only after XML inflation, is then invoked directly.
     */
    public static DeviceTypeCellView create(Context context) {
        DeviceTypeCellView cell = new DeviceTypeCellView(context);
        cell.onFinishInflate();
        return cell;
    }

    /**
     * iconView is null-checked because the layout may lack it, but nameView is assumed present.
     * The final update call applies the item's current selection, because update otherwise runs
     * only when the item notifies its observers.
     */
    public void bind(DeviceTypeItem item) {
        if (this.iconView != null) {
            this.iconView.setImageResource(item.getImageResource());
        }
        this.nameView.setText(item.getName());

        if (SmartHomeApplication.isTabletLayout()) {
            RelativeLayout layout = findViewById(ResourceIds2.cellContainer);
            ImageView dialogIndicator = findViewById(ResourceIds2.dialogIndicator);

            dialogIndicator.setVisibility(dialog ? View.VISIBLE : View.GONE);
            secondaryIconView.setVisibility(!dialog ? View.VISIBLE : View.GONE);
        }

        this.update(null, item);
    }

    @Override
    public void initFields() {
        View.inflate(getContext(), LayoutIds.deviceTypeCell, this);

        this.iconView = findViewById(ResourceIds2.deviceTypeImage);

        this.secondaryIconView = findViewById(ResourceIds2.secondaryImage);

        this.nameView = findViewById(ResourceIds2.deviceTypeText);
    }

    @Override
    public void setContentDescriptions(String position, Object... params) {
        if (this.iconView != null) {
            this.iconView.setContentDescription(
                    String.format("device_type_image_view_%s", position));
        }
        this.nameView.setContentDescription(String.format("device_type_text_view_%s", position));
        this.setContentDescription(String.format("device_type_cell_view_%s", position));
    }

    public void setDialog(boolean dialog) {
        this.dialog = dialog;
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (arg instanceof DeviceTypeItem) {
            this.setSelected(((DeviceTypeItem) arg).isSelected());
        }
    }
}
