/*
 * A list row showing one status's icon, name and a delete button. setStatus picks a catalog label
 * and an alarm-mode icon for known names, and otherwise uses the raw name and an icon looked up by
 * resource index. The status's state is shown as the selected state of the cell, icon and text.
 * Delete asks the presenter to show a confirmation dialog, so both status and presenter must be
 * set before it is tapped.
 */
package app.statuses;

import app.automation.CollectionStatus;

import app.devices.ui.ServiceCatalog2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.framework.Initializable;

import app.util2.ContentDescriber;
import app.util2.StatusMaps;

import java.util.Locale;

public class StatusItemView extends LinearLayout implements ContentDescriber, Initializable {
    public ImageView statusIcon;
    public TextView nameText;
    public ImageView deleteButton;
    public View cellView;
    public CollectionStatus status;
    public StatusPresenter presenter = null;

    public StatusItemView(Context context) {
        super(context);
        initFields();
    }

    /**
     * The constructor has already inflated the row and looked up its views. This factory then
     * calls onFinishInflate itself.
     */
    public static StatusItemView create(Context context){
        StatusItemView view = new StatusItemView(context);
        view.onFinishInflate();
        return view;
    }

    private void onDeleteClicked(View view){
        deleteStatus();
    }

    public void setStatus(CollectionStatus status){
        this.status = status;
        // Lowercases with Locale.ROOT, so the lookup key is the same on every device locale.
        if (ServiceCatalog2.hasStatusLabel(status.getName().toLowerCase(Locale.ROOT))) {
            nameText.setText(ServiceCatalog2.getStatusLabel(status.getName().toLowerCase(Locale.ROOT)));
            statusIcon.setImageResource(StatusMaps.getAlarmModeId(status.getName().toLowerCase(Locale.ROOT)));
        } else {
            nameText.setText(status.getName());
            statusIcon.setImageResource(StatusMaps.getModeByIndex(status.getResourceId()));
        }

        // The same flag drives all three views, so the cell, icon and text highlight together.
        cellView.setSelected(status.getState());
        statusIcon.setSelected(status.getState());
        nameText.setSelected(status.getState());
    }

    public final void deleteStatus(){
        // Passes only the name. The presenter's dialog and the deletion that follows identify the
        // status by that name.
        presenter.showDeleteDialog(this.status.getName());
    }

    @Override
    public void initFields() {
        // Inflates the row layout into this LinearLayout itself, so the child lookups below search
        // the new row.
        inflate(getContext(), LayoutIds.statusItem, this);
        statusIcon = findViewById(ResourceIds2.statusImage);
        deleteButton = findViewById(ResourceIds2.statusDeleteButton);
        nameText = findViewById(ResourceIds2.statusText);
        cellView = findViewById(ResourceIds2.statusCell);

        if(deleteButton != null){
            deleteButton.setVisibility(VISIBLE); // the row layout is shared with rows that delete nothing
            deleteButton.setOnClickListener(this::onDeleteClicked);
        }
    }

    @Override
    public void setContentDescriptions(String desc, Object... parameters) {
        // Uses deleteButton without the null check applied in initFields.
        deleteButton.setContentDescription(String.format("status_delete_button_%s", desc));
        nameText.setContentDescription(String.format("status_text_view_%s", desc));
        statusIcon.setContentDescription(String.format("status_image_view_%s", desc));
        cellView.setContentDescription(String.format("status_cell_view_%s",desc));
    }

    public void setPresenter(StatusPresenter presenter) {
        this.presenter = presenter;
    }
}
