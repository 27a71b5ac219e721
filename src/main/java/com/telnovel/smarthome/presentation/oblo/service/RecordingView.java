/*
 * Abstract recording control: a switch turns video recording on or off, and a list dialog picks
 * the recording duration. A touch on the switch sets switchTouched, so onCheckedChanged acts only
 * on user toggles and then clears the flag. For a RecordingService instance the enabled flag and
 * duration are written into the action set; otherwise they are sent to the device as commands.
 * Duration labels are converted by RuleUiHelper.labelToDuration and divided by 1000 before
 * sending, and 10 is used while the spinner still shows its placeholder title.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.devices.ui.RuleUiHelper;
import app.gateway.model.ServiceType;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.RecordingService;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import logging.Logger2;

import java.util.ArrayList;

public abstract class RecordingView extends DeviceControlView implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private static final Logger2 mLogger = Logger2.forClass(RecordingView.class);

    private Context mContext;
    protected TextView switchText;
    /**
     * Set by onTouch and cleared after every checked change, so programmatic setChecked calls send
     * nothing.
     */
    protected boolean switchTouched = false;
    protected SwitchCompat recordVideoButton;
    protected TextView durationLabel;
    protected TextView durationSpinner;
    private final String recEnabledProperty;
    private final String durationProperty;

    public RecordingView(final Context context, final String serviceName, final String recEnabledProperty, final String durationProperty) {
        super(context, recEnabledProperty, serviceName);
        mContext = context;
        this.recEnabledProperty = recEnabledProperty;
        this.durationProperty = durationProperty;
        // switchText is assigned only in initFields, so it must already be set when the
        // constructor reaches this line.
        switchText.setVisibility(View.VISIBLE);
        switchText.setSelected(true);
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        PrimitiveValue value = new PrimitiveValue(this.recordVideoButton.isChecked());
        mLogger.debug("getCurrentServiceValue: " + value);
        return value;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initFields() {
        recordVideoButton = findViewById(ResourceIds2.recordVideoButton);
        durationLabel = findViewById(ResourceIds2.durationLabel);
        durationSpinner = findViewById(ResourceIds2.durationSpinner);
        // The touch listener returns false, so the switch still handles the touch and toggles
        // normally.
        recordVideoButton.setOnTouchListener(this);
        durationSpinner.setOnClickListener(this);
        recordVideoButton.setOnCheckedChangeListener(this);
        switchText = findViewById(ResourceIds2.switchText);
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (switchTouched) {
            if (!(this instanceof RecordingService)) {
                mLogger.verbose("ServiceTypeRecording: onCheckedChanged: " + isChecked);
                sendSwitchCommand(this.recEnabledProperty, isChecked);
                // If the spinner still shows the placeholder title, 10 is sent as the duration.
                // Otherwise the label is converted and divided by 1000; for example, a label that
                // converts to 30000 is sent as 30.
                if (durationSpinner.getText().toString().equals(getContext().getResources().getString(StringIds2.recordingDuration)))
                    sendChangePropertyCommand(this.durationProperty, new PrimitiveValue(10));
                else
                    sendChangePropertyCommand(this.durationProperty, new PrimitiveValue(RuleUiHelper.labelToDuration(getContext(), durationSpinner.getText().toString()) / 1000));
            }
            else {
                // In scene mode both properties are stored in the action set under the recording
                // service's name, with the same 10 default for the duration.
                updateActionSetDeviceProperty(ServiceType.RECORDING_SERVICE.getServiceName(), this.recEnabledProperty, new PrimitiveValue(isChecked));
                updateActionSetDeviceProperty(ServiceType.RECORDING_SERVICE.getServiceName(), this.durationProperty, new PrimitiveValue(!durationSpinner.getText().toString().equals(getContext().getResources().getString(StringIds2.recordingDuration)) ? RuleUiHelper.labelToDuration(getContext(), durationSpinner.getText().toString()) / 1000 : 10));
            }
        }
        // The flag is cleared even when nothing was sent, so the next change counts only if it
        // follows a new touch.
        switchTouched = false;
    }

    @Override
    public void onClick(View v) {
        final ArrayList<String> items = RuleUiHelper.durationOptions(getContext());
        new ListDialog(mContext, StringIds2.recordingDuration, items) {

            @Override
            public void onItemClick(DialogInterface dialog, int which) {
                String title = items.get(which);
                durationSpinner.setText(title);
                // Here the branch depends on the service name, not on whether this is a
                // RecordingService. Non-recording services get the duration sent directly.
                if(!service.getName().equals(ServiceType.RECORDING_SERVICE.getServiceName()))
                    sendChangePropertyCommand(durationProperty, new PrimitiveValue(RuleUiHelper.labelToDuration(getContext(), title) / 1000));
                else
                    updateActionSetDeviceProperty(ServiceType.RECORDING_SERVICE.getServiceName(), durationProperty, new PrimitiveValue(RuleUiHelper.labelToDuration(getContext(), title) / 1000));
            }

            @Override
            public void onPositiveClick(int position) {
            }
        };
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.recordingLayout, this);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only records that a user touch happened. Returning false lets the event reach the
        // switch.
        switchTouched = true;
        return false;
    }
}
