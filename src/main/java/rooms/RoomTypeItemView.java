/*
 * A row with an icon, a label and a radio button for one RoomType. It inflates its own layout in
 * the constructor, copies an item's icon, name and selection into those children on bind, and sets
 * test-style content descriptions from a postfix.
 */
package rooms;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.framework.Initializable;

public class RoomTypeItemView extends LinearLayout implements ContentDescriber, Initializable {
    public ImageView iconView;
    public TextView labelView;
    public RadioButton radioButton;

    public RoomTypeItemView(Context context) {
        super(context);
        initFields();
    }

    public static RoomTypeItemView create(Context context) {
        RoomTypeItemView itemView = new RoomTypeItemView(context);
        // The view is built in code rather than inflated from XML, so onFinishInflate is called
        // here explicitly.
        itemView.onFinishInflate();
        return itemView;
    }

    @Override
    public void initFields() {
        // Inflating with this view as root attaches the layout's views as children, so the
        // findViewById calls below can find them.
        View.inflate(getContext(), LayoutIds.room_type_item, this);
        iconView = findViewById(ResourceIds2.room_type_image);
        labelView = findViewById(ResourceIds2.room_type_text);
        radioButton = findViewById(ResourceIds2.room_type_radio);
    }

    public void bind(RoomType item) {
        iconView.setImageResource(item.getIconResId());
        labelView.setText(item.getName());
        radioButton.setChecked(item.isSelected());
        // Checked and selected state are both driven by the same flag.
        radioButton.setSelected(item.isSelected());
    }

    @Override
    public void setContentDescriptions(String postfix, Object... views) {
        // Each description is a fixed prefix plus the postfix. The adapter passes the position, so
        // row 3 gives room_type_radio_button_3.
        iconView.setContentDescription(String.format("room_type_image_view_%s", postfix));
        labelView.setContentDescription(String.format("room_type_text_view_%s", postfix));
        radioButton.setContentDescription(String.format("room_type_radio_button_%s", postfix));
    }
}
