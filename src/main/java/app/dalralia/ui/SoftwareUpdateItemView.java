/*
 * A single row of the software update name list: a name label, an optional icon and an optional
 * cell container, all from one layout. The text is set by setItemName and the accessibility
 * descriptions separately by setContentDescriptions, so callers must call both, as NameListAdapter
 * does.
 */
package app.dalralia.ui;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.framework.Initializable;

public class SoftwareUpdateItemView extends RelativeLayout implements ContentDescriber, Initializable {

    public TextView nameView;
    public ImageView iconView;
    public RelativeLayout cellView;

    public SoftwareUpdateItemView(Context context) {
        super(context);
        initFields();
    }

    public static SoftwareUpdateItemView create(Context context) {
        SoftwareUpdateItemView updateItem = new SoftwareUpdateItemView(context);
        updateItem.onFinishInflate();
        return updateItem;
    }

    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.viewSoftwareUpdateItem, this);
        nameView = findViewById(ResourceIds2.itemNameText);
        iconView = findViewById(ResourceIds2.itemIcon);
        cellView = findViewById(ResourceIds2.itemCell);
    }

    @Override
    public void setContentDescriptions(String senderDescription, Object... params) {
        nameView.setContentDescription(String.format("software_updates_text_view_%s", senderDescription));
        // Icon and cell are null-checked because the layout may leave them out; the name label is
        // required.
        if (iconView != null) {
            iconView.setContentDescription(String.format("software_updates_image_view_%s", senderDescription));
        }
        if (cellView != null) {
            cellView.setContentDescription(String.format("software_updates_cell_view_%s", senderDescription));
        }
    }


    /**
     * Sets only the text; the descriptions keep whatever tag was last applied.
     */
    public void setItemName(String text) {
        this.nameView.setText(text);
    }

}
