/*
 * A single status cell that inflates its own layout and shows a RuleStatus as a label and icon,
 * with selection marks taken from the item's state. It is built through create, which also calls
 * onFinishInflate, and MiscStatusAdapter binds it once for each row.
 */
package ui.rulestatus;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.automation.RuleStatus;

import app.devices.ui.ServiceCatalog2;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import app.util2.ContentDescriber;
import app.util2.StatusMaps;

import com.telnovel.smarthome.presentation.framework.Initializable;

import java.util.Locale;

public class StatusCellView extends LinearLayout implements ContentDescriber, Initializable {

    public RuleStatus item;
    public TextView labelView;
    public ImageView iconView;
    public View selectionMarker;

    public Context context;

    public StatusCellView(Context context ) {
        super(context );
        this.context = context;
        initFields();
    }

    public static StatusCellView create(Context context ) {
        StatusCellView view = new StatusCellView(context );
        view.onFinishInflate();
        return view;
    }


    public void bind( RuleStatus item ) {

        this.item = item;
        // A name the service catalog knows, matched lower-cased with the root locale, gets the
        // catalog's label and an icon looked up by that name; any other name is shown as it is,
        // with an icon chosen by the item's resource id.
        if ( ServiceCatalog2.hasStatusLabel((item.getName().toLowerCase(Locale.ROOT)) ) ) {
            labelView.setText(ServiceCatalog2.getStatusLabel(item.getName().toLowerCase(Locale.ROOT)));
            iconView.setImageResource(StatusMaps.getAlarmModeId(item.getName().toLowerCase(Locale.ROOT)));
        }
        else {
            labelView.setText(item.getName());
            iconView.setImageResource(StatusMaps.getModeByIndex(item.getResourceId()));
        }

        // The marker, the icon and the label's activated flag follow item.getState(), while the
        // label's selected flag is set to true whatever the state.
        selectionMarker.setSelected(item.getState());
        iconView.setSelected(item.getState());
        labelView.setSelected(true);
        labelView.setActivated(item.getState());
        // Descriptions are set from the label text here, but MiscStatusAdapter calls
        // setContentDescriptions with the row position right after bind, so the position suffix is
        // the one that remains.
        setContentDescriptions(labelView.getText().toString());

    }

    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.statusCell, this);

        iconView = findViewById(ResourceIds2.statusIcon);
        labelView = findViewById(ResourceIds2.statusLabel);
        selectionMarker = findViewById(ResourceIds2.selectionMarker);
    }

    @Override
    public void setContentDescriptions(String index, Object... args) {
        // Each of the three views gets a fixed prefix followed by the given suffix; the extra args
        // are ignored.
        iconView.setContentDescription(String.format("add_rule_status_image_view_%s", index));
        labelView.setContentDescription(String.format("add_rule_status_text_view_%s", index));
        setContentDescription(String.format("add_rule_status_cell_view_%s", index));
    }
}
