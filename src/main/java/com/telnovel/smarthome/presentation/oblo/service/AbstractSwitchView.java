/*
 * A device-control view built around an on/off switch, together with a name, an image, an info
 * icon and a description line. initFields binds these views and sends taps on the switch and the
 * info icon to onClick, which subclasses supply. updatePropertyUI mirrors a property onto the
 * switch: its checked state follows the boolean value, and a read-only property dims and locks the
 * switch and shows the description. showTipDialog opens an informational dialog with a given
 * message, and the content descriptions are built from the selected property name.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ContentDescriber;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSwitchView extends DeviceControlView implements View.OnClickListener, ContentDescriber {

    private static final Logger2 mLogger = Logger2.forClass(AbstractSwitchView.class);

    protected ImageView mSmartConfigurationImage;
    protected TextView mSmartConfigurationName;
    protected ImageView mSeeMoreSimulationInfoIcon;
    protected RelativeLayout mSmartItemContainer;
    protected Switch mSmartSwitch;
    protected TextView mSeeMoreDescription;

    public AbstractSwitchView(Context context, String serviceName, String property) {
        super(context, property, serviceName);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.switchView, this);
        }
        super.onFinishInflate();
    }

    @Override
    public void initFields() {
        mSmartConfigurationImage = findViewById(ResourceIds2.smartConfigurationImage);
        mSmartConfigurationName = findViewById(ResourceIds2.smartConfigurationName);
        mSmartItemContainer = findViewById(ResourceIds2.smartItemContainer);
        mSmartSwitch = findViewById(ResourceIds2.smartSwitch);
        mSeeMoreSimulationInfoIcon = findViewById(ResourceIds2.seeMoreSimulationInfoIcon);
        mSeeMoreDescription = findViewById(ResourceIds2.seeMoreDescription);
        // Marks the text view as selected, which is the state a marquee ellipsize needs in order
        // to scroll.
        mSeeMoreDescription.setSelected(true);

        mSmartSwitch.setOnClickListener(this);
        mSeeMoreSimulationInfoIcon.setOnClickListener(this);
        mSmartConfigurationName.setSelected(true);
    }

    @Override
    public void setContentDescriptions(String resLabelName, Object... otherArgs) {

        // Each description embeds selectedProperty rather than resLabelName; for example, property
        // "Foo" gives the switch the description absence_smart_Foo_switch.
        mSmartConfigurationName.setContentDescription(String.format("absence_smart_%s_text_view", selectedProperty));
        mSmartConfigurationImage.setContentDescription(String.format("absence_smart_%s_image_view", selectedProperty));
        mSmartSwitch.setContentDescription(String.format("absence_smart_%s_switch", selectedProperty));
        mSeeMoreSimulationInfoIcon.setContentDescription(String.format("absence_smart_%s_info_image_view", selectedProperty));
        mSmartItemContainer.setContentDescription(String.format("absence_smart_%s_cell_view", selectedProperty));
        mSeeMoreDescription.setContentDescription(String.format("absence_smart_%s_service_description_text_view", selectedProperty));
    }


    @Override
    public List<SceneSetting> getSceneSettings() {
        return new ArrayList<>();
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // The value is the image view's selected flag, not the switch's checked state.
        ServiceValue serviceValue = new PrimitiveValue(mSmartConfigurationImage.isSelected());
        mLogger.debug("getCurrentServiceValue: " + serviceValue);
        return serviceValue;
    }

    public void updatePropertyUI(DeviceProperty property) {
        // A null property leaves every view unchanged.
        if (property != null) {
            // A read-only property gets a half-transparent, non-clickable switch with the
            // description shown; an editable one gets a fully opaque, clickable switch with the
            // description hidden.
            mSmartSwitch.setAlpha((property.getReadonly()) ? 0.5f : 1.0f);
            mSeeMoreDescription.setVisibility((property.getReadonly()) ? VISIBLE : GONE);
            mSmartSwitch.setClickable(!property.getReadonly());
            // The checked state follows the property's boolean value whether or not the property
            // is read-only.
            mSmartSwitch.setChecked(property.getValue().getBooleanValue());
        }
    }


    public void showTipDialog(String message) {

        // A new dialog is created on each call, with a fixed tip title and the given message; its
        // positive handler only returns true.
        new MessageDialog(getContext(), StringIds2.tipDialogTitle, message, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
    }
}
