/*
 * Grid cell that StatusAdapter creates for each row. It inflates the statusItem layout into itself
 * and shows a status's label, icon and selection indicator. It extends LinearLayout directly
 * rather than StatusItemBase, so bind is an ordinary method here, not an override. bind uses a
 * catalogued label and alarm-mode icon for known lowercased names, and otherwise the raw name with
 * an icon chosen by resource index. The indicator and icon take the state as selected, and the
 * label takes it as activated.
 */
package statusui;

import app.automation.CollectionStatus;

import app.devices.ui.ServiceCatalog2;

import app.res.LayoutIds;
import app.res.ViewIds;

import app.util2.ContentDescriber;
import app.util2.StatusMaps;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;

import java.util.Locale;

public class StatusItemView extends LinearLayout implements ContentDescriber, Initializable {

    // --- VIEW UTILS
    public ImageView icon;
    public TextView label;
    public View indicator;


    public StatusItemView(Context context) {
        super(context);
        initFields();
    }

    public static StatusItemView inflate(Context context){
        StatusItemView statusItemView=new StatusItemView(context);
        // Called by hand because the view is built in code, so the framework does not call it.
        statusItemView.onFinishInflate();
        return statusItemView;
    }

    public void bind(CollectionStatus item) {
        // Lowercasing with Locale.ROOT keeps the catalogue lookup the same whatever the device
        // language.
        if (ServiceCatalog2.hasStatusLabel(item.getName().toLowerCase(Locale.ROOT))) {
            label.setText(ServiceCatalog2.getStatusLabel(item.getName().toLowerCase(Locale.ROOT)));
            icon.setImageResource(StatusMaps.getAlarmModeId(item.getName().toLowerCase(Locale.ROOT)));
        } else {
            label.setText(item.getName());
            icon.setImageResource(StatusMaps.getModeByIndex(item.getResourceId()));
        }
        indicator.setSelected(item.getState());
        icon.setSelected(item.getState());
        // The label is always selected, and its activated flag alone shows whether the item is on.
        label.setSelected(true);
        label.setActivated(item.getState());
    }

    @Override
    public void initFields() {
        // Inflate view
        View.inflate(getContext(), LayoutIds.statusItem, this);
        // Get views
        icon = findViewById(ViewIds.statusIcon);
        label = findViewById(ViewIds.statusLabel);
        indicator = findViewById(ViewIds.statusIndicator);
    }

    @Override
    public void setContentDescriptions(String postfix, Object... values) {
        // StatusAdapter passes the row position as postfix, so row 0 gives status_text_view_0;
        // values are not used.
        label.setContentDescription(String.format("status_text_view_%s",postfix));
        icon.setContentDescription(String.format("status_image_view_%s",postfix));
    }

}
