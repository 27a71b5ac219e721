package app.ui.property;

import app.json.PrimitiveValue;

import app.model2.DeviceProperty;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import app.util2.Labels;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.telnovel.smarthome.presentation.framework.Initializable;

/**
 * This SwitchPropertyView will be inflated and used to create instance of a
 * switch item
 */

public class SwitchPropertyView extends BasePropertyView implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener, Initializable {

    /**
     * Child views are looked up in initFields, so they stay null until the constructor has
     * inflated the layout.
     */
    public SwitchCompat toggleSwitch;

    public TextView valueText;

    /**
     * Tells user toggles apart from changes made by code. Only a touch sets it, and each checked
     * change clears it, so setChecked in bind never dispatches a command.
     */
    public boolean userTouched = false;

    public SwitchPropertyView(Context context, Integer propertyId, PropertyType propertyType) {
        super(context, propertyId, propertyType);

        // initializing the view
        this.initFields();
    }

    /**
     * Creates instance of the this SwitchPropertyView
     *
     * @param context the Context where this view will be added
     * @param propertyId the Integer id of the detail entry
     * @param propertyType the type of this view
     * @return SwitchPropertyView instance
     */
    public static SwitchPropertyView create(Context context, Integer propertyId, PropertyType propertyType) {

        SwitchPropertyView propertyView = new SwitchPropertyView(context, propertyId, propertyType);
        // The layout is already inflated and the listeners bound by the constructor. This only
        // runs the inflate-finished hook on a view that was built in code.
        propertyView.onFinishInflate();

        return propertyView;
    }

    /**
     * Sets listeners to inner view components
     */
    private void bindListeners(){

        // Both listeners are needed: the touch listener raises userTouched, and the checked
        // listener reads it on the next state change.
        toggleSwitch.setOnCheckedChangeListener(this);
        toggleSwitch.setOnTouchListener(this);
    }

    /**
     * Fills the view with property data
     *
     * @param propertyName the String representing the detail entry name
     * @param property the DeviceProperty representing the detail entry
     */
    @Override
    public void bind(String propertyName, DeviceProperty property) {

        this.propertyName = propertyName;
        propertyValue = property.getPropertyName();

        this.propertyValue = property.getPropertyName();

        // The label shows the translated property name, while propertyValue keeps the untranslated
        // one that dispatch sends.
        valueText.setText(Labels.translate(property.getPropertyName()));

        // userTouched is cleared first, so showing the device state does not send a change
        // back.
        userTouched = false;
        toggleSwitch.setChecked(property.getValue().asBoolean());

        // A read-only property gets a disabled, non-clickable switch at 60% opacity. The else
        // branch resets all three, because a view can be bound again with a property whose
        // read-only flag differs.
        if(property.getReadonly()){

            toggleSwitch.setEnabled(false);
            toggleSwitch.setClickable(false);
            toggleSwitch.setAlpha(0.6f);
        } else {

            toggleSwitch.setEnabled(true);
            toggleSwitch.setClickable(true);
            toggleSwitch.setAlpha(1f);
        }

    }

    /**
     * Sets views to this View
     */
    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.switchPropertyView, this);

        valueText = findViewById(ResourceIds2.switchPropertyLabel);
        toggleSwitch = findViewById(ResourceIds2.switchPropertyToggle);

        bindListeners();
    }

    /**
     * Invoked when the switch is changed. Dispatch a ChangePropertyCommand if needed
     *
     * @param buttonView the CompoundButton that is changed
     * @param isChecked the boolean representing current value of the switch
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only a change that follows a touch sends the new state, wrapped as a PrimitiveValue
        // boolean.
        if(userTouched){
            dispatch(new PrimitiveValue(isChecked));
        }

        // Cleared on every change, so each touch permits at most one dispatch.
        userTouched = false;
    }

    /**
     * When switch is pressed, sets user touched field to true
     *
     * @param v the View that is touched
     * @param event the MotionEvent that represents switch is touched
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        userTouched = true;

        // Returning false leaves the touch unconsumed, so the switch still handles it and toggles.
        return false;
    }
}
