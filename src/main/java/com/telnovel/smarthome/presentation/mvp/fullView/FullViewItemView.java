/*
 * A row view for one mode item: the constructor inflates the item layout into this LinearLayout
 * and finds the icon and text children, bind copies non-null resource ids onto them, and
 * setContentDescriptions tags both children with the row position.
 */
package com.telnovel.smarthome.presentation.mvp.fullView;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.framework.Initializable;

public class FullViewItemView extends LinearLayout implements ContentDescriber, Initializable {

    public ImageView icon;
    public TextView text;

    public FullViewItemView(Context context) {
        super(context);
        initFields();
    }

    public static FullViewItemView create(Context context) {
        FullViewItemView itemView = new FullViewItemView(context);
        // Runs onFinishInflate by hand, which the framework calls only for views inflated from
        // XML.
        itemView.onFinishInflate();

        return itemView;
    }

    public void bind(FullViewAdapter.ModeItem modeItem) {

        // A null id leaves the previous image or text in place, which shows on recycled rows that
        // are bound again.
        if (modeItem.getIconRes() != null) {
            icon.setImageResource(modeItem.getIconRes());
        }

        if (modeItem.getTextRes() != null) {
            text.setText(modeItem.getTextRes());
        }
    }

    @Override
    public void initFields() {
        // Inflating with this as root attaches the layout's views as children, so the lookups
        // below find them.
        inflate(getContext(), LayoutIds.fullViewItem, this);

        icon = this.findViewById(ResourceIds2.fullViewItemIcon);
        text = this.findViewById(ResourceIds2.fullViewItemText);
    }

    @Override
    public void setContentDescriptions(String position, Object... params) {
        // For position "2" the descriptions become remote_full_view_image_view_2 and
        // remote_full_view_text_view_2; params are ignored.
        icon.setContentDescription(String.format("remote_full_view_image_view_%s", position));
        text.setContentDescription(String.format("remote_full_view_text_view_%s", position));
    }
}
