/*
 * Shows one text line for a device property, a service or any other TextHolder in a list. The
 * constructor inflates the item layout and finds its text view. bind picks the text by the item's
 * runtime type, and setLabel sets the text from an audio source name.
 */
package ui.device;

import app.model2.DeviceProperty;
import app.model2.Service2;
import app.core.TextHolder;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;
import app.util2.ServiceDescriptions;
import app.util2.ValueTranslator;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;

public class PropertyItemView extends LinearLayout implements ContentDescriber, Initializable {
    public TextView textView;

    public PropertyItemView(Context context) {
        super(context);
        this.initFields();
    }

    public static PropertyItemView create(Context context) {
        PropertyItemView view = new PropertyItemView(context);
        view.onFinishInflate();
        return view;
    }

    public void bind(TextHolder item) {
        if((item instanceof DeviceProperty)) {
            // A property shows the name of its currently selected option
            DeviceProperty property = (DeviceProperty)item;
            // The value's index selects an entry of the options list, so it must fall inside that
            // list. For example, index 1 shows the second option's name, translated.
            String optionName = property.getOptions().get(property.getValue().getIndex()).getName();
            this.textView.setText(ValueTranslator.translateLabel(optionName));
        }
        else if((item instanceof Service2)) {
            // A service with no text of its own falls back to a label that
            // ServiceDescriptions.prefixLabel builds from its name.
            this.textView.setText(item.getText() == null ? ServiceDescriptions.prefixLabel(((Service2)item).getName()) : item.getText());
        }
        else {
            this.textView.setText(item.getText());
        }
    }

    @Override
    public void initFields() {
        View.inflate(this.getContext(), LayoutIds.propertyItemLayout, this);
        this.textView = this.findViewById(ResourceIds2.itemTextId);
    }

    @Override
    public void setContentDescriptions(String name, Object... args) {
        // For a name such as volume, the text view gets device_property_item_text_view_volume and
        // the whole row gets list_item_volume.
        this.textView.setContentDescription(String.format("device_property_item_text_view_%s", name));
        this.setContentDescription(String.format("list_item_%s", name));
    }

    public void setLabel(String label) {
        this.textView.setText(ValueTranslator.getAudioSourceName(label));
    }
}
