/*
 * Shows one property of the selected device's IR blaster service as a name label and a value
 * label, and lets the user pick another option from a list dialog. initView finds the two labels,
 * then initPropertyList fills items with display strings in the same order as the property's
 * options, then initListeners attaches the click handler. Because items and options share indices,
 * a picked position reads both the label and the option string. A valid pick updates the label and
 * the selected mode and sends a command; an invalid one shows a rejection message.
 */
package com.telnovel.smarthome.presentation.mvp.fullView.fragments;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.gateway.model.ScreenType;

import app.model2.DeviceProperty;
import app.model2.Service2;

import annotations.DeviceModes;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.mvp.fullView.BaseControlFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.ArrayList;

import app.util2.Labels;
import app.util2.ValueTranslator;

@DeviceModes(
        devices = {
                "Heiman IR Transciever",
                "Not supported",
                "Not supported",
                "Not supported"},
        modes = {
                ModesEnum.NONE
        }
)
public class UnknownTypeFragment extends BaseControlFragment {

    private static final String LOG_TAG = "UnknownTypeFragment";
    private static final String PROPERTY_OPTION_NONE = "None";

    // Display strings for the property's options, index-aligned with controlProperty.getOptions();
    // null until initPropertyList runs.
    private ArrayList<String> items = null;
    private Service2 controlService = null;
    private DeviceProperty controlProperty = null;
    private TextView propertyNameView;
    private TextView propertyValueView;


    public UnknownTypeFragment() {
        super(LOG_TAG, ResourceIds.unknownType, StringIds2.unknownTypeTitle);
    }

    public static UnknownTypeFragment newInstance() {
        return new UnknownTypeFragment();
    }

    @Override
    public void initFields() {

        propertyNameView = getView().findViewById(ResourceIds2.propertyName);
        propertyValueView = getView().findViewById(ResourceIds2.propertyValue);
    }

    @Override
    public void initView() {
        // The labels must be found before initPropertyList writes to them.
        initFields();

        initPropertyList();
        initListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentUnknownType, container, false);

    }


    private void initPropertyList() {

        items = new ArrayList<>();
        // Only the first service returned for the name IRBlasterService is used.
        controlService = fragmentInteractionListener.getSelectedDevice().findServices("IRBlasterService").get(0);
        // The device's status code selects which property of that service this screen shows.
        controlProperty = controlService.getProperties().get(fragmentInteractionListener.getSelectedDevice().getStatusCode());

        propertyNameView.setText(Labels.translate(controlProperty.getPropertyName()));

        for (ServiceValue option : controlProperty.getOptions()) {
            // Each option is turned into a display string in option order, which keeps items
            // aligned with the options list.
            items.add(ValueTranslator.resolveDisplayValue(controlService.getName(), controlProperty.getPropertyName(), option.asString(), deviceId, ScreenType.DEVICE));
        }

        // Shows the first option's label rather than a value read from the device; with no
        // options, items.get(0) throws IndexOutOfBoundsException.
        propertyValueView.setText(items.get(0));
    }

    private void initListeners() {

        propertyValueView.setOnClickListener((view) -> {

            new ListDialog(this.getContext(), StringIds2.propertyOptionsTitle, items) {
                @Override
                public void onItemClick(DialogInterface dialog, int which) {
                    // which is the tapped position; the option string at that position is checked
                    // against deviceClass before anything changes.
                    if (fragmentInteractionListener.isMappingValid(deviceClass,
                            controlProperty.getOptions().get(which).asString())) {
                        propertyValueView.setText(items.get(which));
                        // The mode is stored as the option string, while the command carries the
                        // index: picking the third option stores its string and sends
                        // PrimitiveValue(2).
                        fragmentInteractionListener.getSelectedDevice().setSelectedMode(controlProperty.getOptions().get(which).asString());
                        fragmentInteractionListener.sendCommand(controlService.getName(), controlProperty.getPropertyName(),
                                new PrimitiveValue(which));
                    } else {
                        // A rejected option leaves the label, the selected mode and the device
                        // untouched.
                        new MessageDialog(getContext(), StringIds2.optionRejectedTitle, StringIds2.optionRejectedMessage, false) {
                            @Override
                            public boolean onPositiveClick(DialogInterface dialog) {
                                return true;
                            }
                        }.show();
                    }
                }

                @Override
                public void onPositiveClick(int from) {
                }
            };

        });
    }
}
