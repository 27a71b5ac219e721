/*
 * List row with a service label and a checkbox reflecting whether the service is active. bind
 * computes the label through ServiceDescriptions, adjusting it in two cases, and sets content
 * descriptions from the final label. Clicks are taken on the whole container through
 * setItemCheckedClickListener.
 */
package ui.listitem;

import app.gateway.model.ScreenType;
import app.model2.Service2;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ServiceDescriptions;

import com.telnovel.smarthome.presentation.framework.Initializable;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SmartPinItemView extends LinearLayout implements Initializable {

    public TextView label;
    public CheckBox checkBox;
    public RelativeLayout container;

    public static SmartPinItemView create(Context context) {
        SmartPinItemView itemView = new SmartPinItemView(context);
        itemView.onFinishInflate();
        return itemView;
    }

    public SmartPinItemView(Context context) {
        super(context);

        initFields();
    }

    public void bind(Service2 smartPin, int indexOnServiceWithSameName) {
        // The label depends on the service name, its index among services sharing that name, and
        // the dashboard screen type.
        String pinName = ServiceDescriptions.label(smartPin.getName(), indexOnServiceWithSameName, ScreenType.DASHBOARD);

        // The label is adjusted when it equals a specific string resource or when the service name
        // starts with "power".
        if (pinName.equals(getContext().getString(StringIds2.stringIdZB)) || smartPin.getName().startsWith("power")) {
            pinName = ServiceDescriptions.adjustLabel(pinName, smartPin.getName());
        }

        label.setText(pinName);
        checkBox.setChecked(smartPin.isActive());

        // Content descriptions use the final, possibly adjusted label, for example
        // "smart_pin_Lamp_checkbox".
        label.setContentDescription(String.format("smart_pin_%s_text_view", pinName));
        checkBox.setContentDescription(String.format("smart_pin_%s_checkbox", pinName));
    }

    @Override
    public void initFields() {
        View.inflate(getContext(), LayoutIds.layoutV5, this);

        container = findViewById(ResourceIds2.Ph);
        label = findViewById(ResourceIds2.Th);
        checkBox = findViewById(ResourceIds2.Hh);
    }

    /**
     * The listener goes on the container rather than the checkbox. The checkbox's shown state is
     * set only in bind.
     */
    public void setItemCheckedClickListener(View.OnClickListener listener) {
        container.setOnClickListener(listener);
    }
}
