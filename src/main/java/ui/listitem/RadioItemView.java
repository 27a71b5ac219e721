/*
 * List row showing an alarm category's icon, title and a non-clickable radio button reflecting
 * whether the category is selected. The row is built in code through create. The constructor
 * inflates the layout and looks up its children. bind fills them and sets content descriptions
 * keyed by the title.
 */
package ui.listitem;

import app.model2.AlarmCategory;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.framework.Initializable;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

public class RadioItemView extends LinearLayout implements ContentDescriber, Initializable {

    public ImageView icon;
    public TextView label;
    public RadioButton radioButton;
    public LinearLayout cell;

    public static RadioItemView create(Context context) {
        RadioItemView itemView = new RadioItemView(context);
        // The row is built in code rather than inflated from XML, so onFinishInflate is called by
        // hand.
        itemView.onFinishInflate();
        return itemView;
    }

    public RadioItemView(Context context) {
        super(context);

        initFields();
    }

    public void bind(AlarmCategory category) {
        icon.setImageResource(category.getIconResId());
        label.setText(category.getTitle());
        radioButton.setChecked(category.isSelected());
        // The radio button is not clickable, so its checked state comes only from the category
        // passed to bind.
        radioButton.setClickable(false);

        // A category titled Fire gives, for example,
        // "alarm_smart_notification_filter_by_Fire_radio_button".
        setContentDescriptions(label.getText().toString());
    }

    @Override
    public void initFields() {
        View.inflate(getContext(), LayoutIds.layoutT5, this);

        icon = findViewById(ResourceIds2.P7);
        label = findViewById(ResourceIds2.T7);
        radioButton = findViewById(ResourceIds2.V7);
        // The cell uses the same view id as the checkbox row's cell.
        cell = findViewById(ResourceIds2.O5);
    }

    @Override
    public void setContentDescriptions(String componentId, Object... args) {
        label.setContentDescription(String.format("alarm_smart_notification_filter_by_%s_text_view", componentId));
        icon.setContentDescription(String.format("alarm_smart_notification_filter_by_%s_image_view", componentId));
        radioButton.setContentDescription(String.format("alarm_smart_notification_filter_by_%s_radio_button", componentId));
        cell.setContentDescription(String.format("alarm_smart_notification_filter_by_%s_cell_view", componentId));
    }
}
