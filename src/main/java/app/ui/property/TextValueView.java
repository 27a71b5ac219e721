/*
 * Shows a device property as an editable text field, or as plain text when it is read-only or is a
 * button's icon ID. bind sets the title from a localization or a translated name, and adds a unit
 * for two service types. It also chooses the visible view, formats the value and takes the first
 * option as a regular expression. The field is checked against that expression when it loses
 * focus: a match is dispatched and kept in currentValue, and a mismatch opens a dialog that puts
 * currentValue back. For an icon ID, tapping the text opens an IconPickerDialog whose choice is
 * dispatched as an integer.
 */
package app.ui.property;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.DeviceCacheManager;
import app.devicedetails.ButtonConfiguration;
import app.devicedetails.IconPickerDialog;
import app.gateway.model.ScreenType;
import app.json.PrimitiveValue;
import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.CommonUtils;
import app.util2.Labels;
import app.util2.ServiceUnits;
import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.mvp.deviceList.advancedView.AdvancedViewActivity;
import com.telnovel.smarthome.presentation.widgets.ObloEditText;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import localization.LocalizationRegistry;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class TextValueView extends BasePropertyView implements TextView.OnEditorActionListener, View.OnFocusChangeListener, Initializable
{
    protected TextView titleText, secondaryText;
    /**
     * Regex from the first option; null accepts any text.
     */
    String pattern = null;
    ObloEditText editText;
    /**
     * Text to restore after an invalid edit: set when the field gains focus and when a value is
     * saved.
     */
    String currentValue = null;

    public TextValueView(@NonNull Context context, Integer deviceId, PropertyType type)
    {
        super(context, deviceId, type);
        initFields();
    }

    //region factory method
    public static TextValueView create(@NonNull Context context, Integer deviceId, PropertyType type)
    {
        @SuppressLint("ViewConstructor") TextValueView retVal = new TextValueView(context, deviceId, type);
        retVal.onFinishInflate();
        return retVal;
    }
    //endregion

    //region Private helpers
    private void setupInputType()
    {
        // Other property types leave the field's input type unchanged here.
        if (propertyType == PropertyType.TEXT || propertyType == PropertyType.COLOR || propertyType == PropertyType.UNKNOWN) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (propertyType == PropertyType.NUMBER) {
            // Signed decimal numbers, so input such as -12.5 can be typed.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        editText.setOnEditorActionListener(this);
        editText.setOnFocusChangeListener(this);
    }

    @Override
    public void bind(String serviceName, DeviceProperty property)
    {
        this.propertyName = serviceName;

        if (property != null) {
            this.propertyValue = property.getPropertyName();
            // With no cached device, service stays null, so no unit is added and
            // isIconButtonSelected is false.
            ObloDevice obloDevice = DeviceCacheManager.getInstance().getDeviceByIdOrNull(this.propertyId);

            Service2 service = obloDevice == null ? null : obloDevice.getServices().get(serviceName);
            String constantStr = "";
            if (service != null && (service.getType().equals("PowerConsumptionService") || service.getType().equals("ChartConfigurationService")))  {
                // Adds a space and the unit after the title, only for PowerConsumptionService and
                // ChartConfigurationService.
                constantStr = " " + ServiceUnits.getUnit(this.propertyId, serviceName, property.getPropertyName(), true);
            }

            // Get the label to show in UI
            if (!LocalizationRegistry.getPropertyLocalization(this.propertyId, serviceName, property.getPropertyName(), ScreenType.DEVICE_DETAILS).isEmpty()) {
                titleText.setText(LocalizationRegistry.getPropertyLocalization(this.propertyId, serviceName, property.getPropertyName(), ScreenType.DEVICE_DETAILS) + constantStr);
            } else { //No provided localization show translated value
                titleText.setText(Labels.translate(property.getPropertyName()) + constantStr);
            }
            titleText.setSelected(true);

            if (isIconButtonSelected(service, property.getPropertyName()))
            {
                // An icon ID always shows as tappable text, even when the property is writable.
                editText.setVisibility(View.GONE);
                secondaryText.setVisibility(View.VISIBLE);
            }
            else
            {
                // Otherwise exactly one view is visible: the text for read-only properties, the
                // field for writable ones.
                editText.setVisibility((property.getReadonly() ? View.GONE : View.VISIBLE));
                secondaryText.setVisibility((property.getReadonly() ? View.VISIBLE : View.GONE));
            }

            if (serviceName.equalsIgnoreCase("OTAService") && propertyValue.equalsIgnoreCase("WhatIsNew"))
            {
                // Only the visible view is filled. This property passes false as the last
                // formatNumber argument, where other properties pass true only for
                // PowerConsumptionService.
                if (editText.getVisibility() == View.VISIBLE)
                    editText.setText(CommonUtils.formatNumber(property.getValue().getStringValue(), "##.##", false));

                if (secondaryText.getVisibility() == View.VISIBLE)
                    secondaryText.setText(CommonUtils.formatNumber(property.getValue().getStringValue(), "##.##", false));
            }
            else
            {
                if (editText.getVisibility() == View.VISIBLE)
                    editText.setText(CommonUtils.formatNumber(property.getValue().getStringValue(), "##.##", service != null && service.getType().equals("PowerConsumptionService")));

                if (secondaryText.getVisibility() == View.VISIBLE)
                    secondaryText.setText(CommonUtils.formatNumber(property.getValue().getStringValue(), "##.##", service != null && service.getType().equals("PowerConsumptionService")));
            }

            // With no options, the pattern from an earlier bind stays in place.
            if (property.getOptions().size() > 0)
                pattern = property.getOptions().get(0).getStringValue();

            if (property.getReadonly()) {
                secondaryText.setAlpha(0.6f);
                secondaryText.setSelected(true);
            }
            else { //Normal non readonly field
                editText.setAlpha( 1.0f);
            }

            // The click listener is added only in the icon case and is never removed by a later
            // bind.
            if (isIconButtonSelected(service, property.getPropertyName()))
                secondaryText.setOnClickListener(( v) -> showAdvancedDialog(property, v));

        }
    }

    //region Methods
    public final boolean matchesPattern(String text)
    {
        try
        {
            // matches() tests the whole text: the pattern [0-9]+ accepts "42" but not "42a". A
            // null or invalid pattern accepts everything.
            if (pattern != null)
            {
                Pattern rgx = Pattern.compile(pattern);
                final Matcher matcher = rgx.matcher(text);
                return matcher.matches();
            }
        }
        catch (PatternSyntaxException ignored)
        {
            // ignore exception
        }

        return true;
    }

    @Override
    public void initFields()
    {

        inflate(getContext(), LayoutIds.textPropertyView, this);
        titleText = findViewById(ResourceIds2.textPropertyTitle);
        editText = findViewById(ResourceIds2.propertyEditText);
        secondaryText = findViewById(ResourceIds2.propertySecondaryText);

        setupInputType();
    }

    public final boolean isIconButtonSelected(Service2 serviceName, String property) {
        // True only for a ButtonConfigurationService that has an IconId entry whose property name
        // equals property; the first parameter is the service itself, not its name.
        if (serviceName != null)
            return (serviceName.getType().equals("ButtonConfigurationService") &&
                    serviceName.getPropertyMap().containsKey("IconId") &&
                    serviceName.getPropertyMap().get("IconId").getPropertyName().equals(property));

        return false;
    }

    public final void onValueSelected(ButtonConfiguration buttonConfig){
        // The chosen ID is checked as decimal text; if it fails the pattern, nothing is sent or
        // shown.
        if (matchesPattern(String.valueOf(buttonConfig.getButtonImageId())))
        {
            dispatch(new PrimitiveValue(Integer.valueOf(buttonConfig.getButtonImageId())));
            secondaryText.setText(String.valueOf(buttonConfig.getButtonImageId()));
        }
    }

    public final void showAdvancedDialog(DeviceProperty property, View view){
        // The context is cast to AdvancedViewActivity for its fragment manager, so this throws
        // ClassCastException when the view lives in any other context.
        IconPickerDialog dialog = IconPickerDialog.newInstance(property.getValue().getIntValue());
        dialog.setListener(this::onValueSelected);
        if (getContext() != null)
            dialog.show(((AdvancedViewActivity)getContext()).getSupportFragmentManager(), "ButtonConfigurationDialog");
    }
    //endregion

    public final void saveValue(String text)
    {
        currentValue = text;
        // currentValue is updated before dispatch, so a later invalid edit rolls back to this
        // text.
        dispatch(new PrimitiveValue(text));
    }

    //region InvalidValueDialog
    public final void showInvalidValueDialog()
    {
        new MessageDialog((Activity) getContext(), StringIds2.messageDialogTitle, StringIds2.invalidValueMessage, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog)
            {
                // Discards the rejected text by restoring the last saved or focused value.
                editText.setText(currentValue);
                return true;
            }
        }.setCancelable(false);
    }
    //endregion

    //region OnEditorActionListener/OnFocuschangeListener methods
    @Override
    public boolean onEditorAction(TextView view, int keyboardEvent, android.view.KeyEvent event)
    {
        // A valid Done, Search, or Enter without Shift clears focus, which calls onFocusChange and
        // saves the text; invalid text opens the dialog at once. Returning false leaves the event
        // unconsumed.
        if (!matchesPattern(editText.getText().toString()))
        {
            showInvalidValueDialog();
        }
        else if ((keyboardEvent == EditorInfo.IME_ACTION_SEARCH ||
                keyboardEvent == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getAction() == android.view.KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER)) &&
                ((event != null && !event.isShiftPressed()) || (event == null)))
        {
            editText.clearFocus();
        }
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // Losing focus validates the text and either saves it or opens the dialog, so text that
        // leaves by a focus change is checked even without an editor action.
        if ((view.getId() == editText.getId()) && !hasFocus)
        {
            String text = editText.getText().toString();
            if (!matchesPattern(text))
            {
                showInvalidValueDialog();
            }
            else
            {
               saveValue(text);
            }
        }
        else
        {
            // Gaining focus records the text before editing begins, which the invalid-value dialog
            // restores.
            currentValue = editText.getText().toString();
        }
    }
    //endregion
}
