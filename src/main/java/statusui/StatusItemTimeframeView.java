/*
 * Grid cell that inflates the statusItemTimeframe layout into itself and shows a status's label,
 * icon and selection indicator. The constructor inflates the layout and finds the child views, so
 * bind works right after construction. bind uses a catalogued label and alarm-mode icon when the
 * lowercased name is known, and otherwise the raw name with an icon chosen by resource index. The
 * indicator and icon take the item's state as selected. The label stays selected and takes the
 * state as activated.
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

public class StatusItemTimeframeView extends StatusItemBase implements ContentDescriber, Initializable {


    // --- VIEW UTILS
    public ImageView icon;
    public TextView label;
    public View indicator;
    public Context context;
    public boolean active = false;



    public StatusItemTimeframeView(Context context) {
        super(context);
        this.context=context;
        initFields();
    }

    public static StatusItemTimeframeView inflate(Context context){
        StatusItemTimeframeView statusItemView=new StatusItemTimeframeView(context);
        // Called by hand because the view is constructed in code, so the framework never calls it.
        statusItemView.onFinishInflate();
        return statusItemView;
    }

    @Override
    public void bind(CollectionStatus item) {
        // Lowercasing with Locale.ROOT makes the lookup independent of the device language.
        if (ServiceCatalog2.hasStatusLabel(item.getName().toLowerCase(Locale.ROOT))) {
            label.setText(ServiceCatalog2.getStatusLabel(item.getName().toLowerCase(Locale.ROOT)));
            icon.setImageResource(StatusMaps.getAlarmModeId(item.getName().toLowerCase(Locale.ROOT)));
        } else {
            label.setText(item.getName());
            icon.setImageResource(StatusMaps.getModeByIndex(item.getResourceId()));
        }
        indicator.setSelected(item.getState());
        icon.setSelected(item.getState());
        // The label is always selected, so only its activated flag reflects whether the item is
        // on.
        label.setSelected(true);
        label.setActivated(item.getState());

    }

    @Override
    public void initFields() {
        // Inflate view
        View.inflate(getContext(), LayoutIds.statusItemTimeframe, this);
        // Get views
        icon = findViewById(ViewIds.statusIcon);
        label = findViewById(ViewIds.statusLabel);
        indicator = findViewById(ViewIds.statusIndicator);
    }

    @Override
    public void setContentDescriptions(String postfix, Object... values) {
        // postfix builds ids such as status_text_view_3; values are not used.
        label.setContentDescription(String.format("status_text_view_%s",postfix));
        icon.setContentDescription(String.format("status_image_view_%s",postfix));
    }


}
