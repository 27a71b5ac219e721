/*
 * Grid cell that inflates the statusItemPlain layout into itself and shows a status's label, icon
 * and selection indicator. The constructor inflates the layout and finds the three child views, so
 * bind can be called right after construction. bind uses a catalogued label and alarm-mode icon
 * when the lowercased name is known. Otherwise it shows the raw name and an icon chosen by
 * resource index. The item's state is copied into the selected state of all three views.
 */
package statusui;

import app.automation.CollectionStatus;

import app.res.LayoutIds;
import app.res.ViewIds;

import app.devices.ui.ServiceCatalog2;

import app.util2.ContentDescriber;
import app.util2.StatusMaps;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;

import java.util.Locale;

public class StatusItemPlainView extends StatusItemBase implements ContentDescriber , Initializable {

    // --- VIEW UTILS
    public ImageView icon;
    public TextView label;
    public View indicator;
    public Context context;

    public StatusItemPlainView(Context context) {
        super(context);
        this.context = context;
        initFields();
    }

    public static StatusItemPlainView inflate(Context context){
        StatusItemPlainView statusItemView=new StatusItemPlainView(context);
        // Called by hand because the view is built in code, so the framework does not call it.
        statusItemView.onFinishInflate();
        return statusItemView;
    }

    @Override
    public void bind(CollectionStatus item) {
        // Lowercasing with Locale.ROOT keeps the lookup key independent of the device language.
        if (ServiceCatalog2.hasStatusLabel(item.getName().toLowerCase(Locale.ROOT))) {
            label.setText(ServiceCatalog2.getStatusLabel(item.getName().toLowerCase(Locale.ROOT)));
            icon.setImageResource(StatusMaps.getAlarmModeId(item.getName().toLowerCase(Locale.ROOT)));
        } else {
            label.setText(item.getName());
            icon.setImageResource(StatusMaps.getModeByIndex(item.getResourceId()));
        }
        indicator.setSelected(item.getState());
        icon.setSelected(item.getState());
        // Here the label's selected state follows the item, so an item that is off leaves the
        // label unselected.
        label.setSelected(item.getState());

    }

    @Override
    public void initFields() {
        // Inflate view
        View.inflate(getContext(), LayoutIds.statusItemPlain, this);
        // Get views
        icon = findViewById(ViewIds.statusIcon);
        label = findViewById(ViewIds.statusLabel);
        indicator = findViewById(ViewIds.statusIndicator);
    }

    @Override
    public void setContentDescriptions(String postfix, Object... values) {
        // postfix builds ids such as status_text_view_3; values are not used.
        label.setContentDescription(String.format("status_text_view_%s", postfix));
        icon.setContentDescription(String.format("status_image_view_%s", postfix));
    }
}
