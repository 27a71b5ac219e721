/*
 * A device-control view that shows one property's options as a button, and tapping the button
 * opens a list dialog of those options. Picking an entry sends that entry's index as the new
 * property value and relabels the button right away. updateService rebuilds the item list from the
 * property's options and sets the label from the property's current integer value, while
 * initFields wires the click handler that reads that list. The selected index is shared state:
 * both the dialog callback and updateService write it, and getCurrentServiceValue reports it. When
 * showThermostatModeDesc is set, titles come from ValueTranslator and each item gets a mode
 * description; otherwise titles are translated labels with empty descriptions.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog.ListItem;

import app.gateway.model.ScreenType;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ContentDescriber;
import app.util2.Labels;
import app.util2.ValueTranslator;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractModeSpinnerView extends DeviceControlView implements ContentDescriber {

    private static final Logger2 mLogger = Logger2.forClass(AbstractModeSpinnerView.class);
    private Button mSpinnerButton = null;
    /**
     * Rebuilt by updateService from the property's options, in option order; a position in this
     * list is the index sent as the property value.
     */
    private ArrayList<ListItem> mItems = null;
    /**
     * Index into mItems of the current option; if it is at or past the list size, the button shows
     * the no-selection text instead of a title.
     */
    private int mSelectedPosition = 0;
    protected TextView modeText;
    /**
     * When true, updateService builds titles through ValueTranslator.resolveDisplayValue and adds
     * a thermostat mode name as each item's description.
     */
    protected boolean showThermostatModeDesc = false;

    @Override
    public void initFields() {
        mSpinnerButton = findViewById(ResourceIds2.spinnerButton);
        modeText = findViewById(ResourceIds2.modeText);
        // Marquee scrolling of long titles needs the view to be selected and single-line, so these
        // three settings work together.
        mSpinnerButton.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mSpinnerButton.setSelected(true);
        mSpinnerButton.setSingleLine(true);

        mSpinnerButton.setOnClickListener(v -> {
            // A new dialog is built on each tap over the current mItems, so options rebuilt by
            // updateService appear the next time it opens.
            new ListDialog(getContext(), StringIds2.spinnerDialogTitle, mItems) {

                @Override
                public void onPositiveClick(int selected) {

                }

                @Override
                public void onItemClick(DialogInterface dialog, int which) {
                    // The clicked position is sent as a string; for example, picking the third
                    // entry sends "2".
                    sendChangePropertyCommand(selectedProperty, new PrimitiveValue(String.valueOf(which)));
                    mSelectedPosition = which;
                    // Falls back to the no-selection string when the index is outside the list,
                    // for example index 3 with three items.
                    mSpinnerButton.setText(mSelectedPosition < mItems.size() ? mItems.get(mSelectedPosition).getTitle() : getResources().getString(StringIds2.spinnerNoSelection));
                }
            };
        });

    }

    public AbstractModeSpinnerView(Context context, String serviceName, String mainProperty) {
        super(context, mainProperty, serviceName);
        mSpinnerButton = this.findViewById(ResourceIds2.spinnerButton);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated into this view a second time if
        // onFinishInflate runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.modeSpinnerView, this);
        }
        super.onFinishInflate();
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Reports the stored index as a numeric value, so the second option reads as 1.
        ServiceValue serviceValue = new PrimitiveValue(mSelectedPosition);
        mLogger.debug("getCurrentServiceValue: " + serviceValue);
        return serviceValue;
    }

    @Override
    public void setContentDescriptions(String resLabelName, Object... otherArgs) {
        // For example, resLabelName "mode" gives the button the description
        // spinner_component_mode_spinner_button.
        mSpinnerButton.setContentDescription(String.format("spinner_component_%s_spinner_button", resLabelName));
    }

    @Override
    public void updateService() {
        mLogger.debug("updateService: ");
        // If the service lacks the selected property, the previous list and label are left as they
        // were.
        if (service.getPropertyMap().containsKey(selectedProperty)) {
            DeviceProperty property = service.getPropertyMap().get(selectedProperty);
            List<ServiceValue> items = property.getOptions();

            // The list is replaced rather than appended to, so after this call it matches the
            // property's current options exactly.
            mItems = new ArrayList<>();
            for (ServiceValue item : items) {
                String name = showThermostatModeDesc ? ValueTranslator.resolveDisplayValue(service.getServiceType(), selectedProperty, item.getStringValue(), deviceId.intValue(), ScreenType.DEVICE) :
                        Labels.translate(item.getStringValue());
                String description = showThermostatModeDesc ?  ValueTranslator.getThermostatModeName(item.getStringValue()) : "";
                mItems.add(new ListItem(name, description));
            }

            // The property value is read as an option index; for example, a value of 1 selects the
            // second item.
            mSelectedPosition = property.getValue().getIntValue();
            mSpinnerButton = this.findViewById(ResourceIds2.spinnerButton);
            mSpinnerButton.setText(mSelectedPosition < mItems.size() ? mItems.get(mSelectedPosition).getTitle() : getResources().getString(StringIds2.spinnerNoSelection));
        }
    }

    public void setSpinnerEnabled(boolean enabled) {
        mSpinnerButton.setEnabled(enabled);
        // A disabled button is dimmed to 75% opacity, and an enabled one is fully opaque.
        mSpinnerButton.setAlpha(enabled ? 1 : 0.75f);
    }
}
