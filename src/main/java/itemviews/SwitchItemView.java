package itemviews;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.core.SharedPrefHandler;
import app.json.PrimitiveValue;
import app.model2.DeviceProperty;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;
import app.zwave.ZWaveListAdapter;

/**
 * A list row for an on/off property: its label and a switch (id itemSwitch) showing the value. A
 * read-only property's switch cannot be toggled. A toggled switch sets the property's value; for
 * NWiState, the app's own setting, it is also stored in the preferences.
 */
public class SwitchItemView extends LinearLayout implements ContentDescriber, ZWaveListAdapter.OnItemClickListener<DeviceProperty> {

    public final TextView labelView;
    public final SwitchMaterial itemSwitch;
    public String busName;

    public SwitchItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelView = new TextView(context);
        itemSwitch = new SwitchMaterial(context);
        itemSwitch.setId(ResourceIds2.itemSwitch);
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(itemSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public static SwitchItemView create(Context context) {
        return new SwitchItemView(context);
    }

    public void bind(String label, boolean readonly, int valueColor) {
        labelView.setText(label);
        itemSwitch.setTextColor(valueColor);
        itemSwitch.setEnabled(!readonly);
    }

    /**
     * "true" (any case) or "1" turns the switch on; anything else turns it off.
     */
    public void setItemValue(String value) {
        itemSwitch.setChecked("true".equalsIgnoreCase(value) || "1".equals(value));
    }

    /**
     * The service the shown properties belong to.
     */
    public void setBusName(String busName) {
        this.busName = busName;
    }

    @Override
    public void onItemClick(DeviceProperty property) {
        boolean checked = itemSwitch.isChecked();
        property.setValue(new PrimitiveValue(checked));
        if ("NWiState".equals(property.getPropertyName())) {
            SharedPrefHandler.getInstance(getContext()).setNwiState(checked);
        }
    }

    @Override
    public void setContentDescriptions(String selector, Object... args) {
        labelView.setContentDescription("item_label_" + selector);
        itemSwitch.setContentDescription("item_switch_" + selector);
    }
}
