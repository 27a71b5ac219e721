/*
 * Base for device control pages. Each page's buttons map view ids to command keys in mappedKeys. A
 * click sends two commands through the FragmentInteractionListener taken from the host in
 * onAttach: first the index of the button's key among the options of the property named by the
 * selected device's secondary label, then "Set" with true. In learning mode the clicked button
 * becomes selectedButton, learningModeStatusChanged drives its visual state, and enableButtons
 * leaves that button untouched.
 */
package com.telnovel.smarthome.presentation.mvp.fullView;

import app.gateway.model.LearnModeState;

import app.json.PrimitiveValue;

import app.model2.DeviceProperty;

import android.content.Context;
import android.view.View;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.ObloImageButton;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseControlFragment extends BaseFragment
        implements View.OnClickListener {


    // mapping of the device
    protected HashMap<Integer, String> mappedKeys;
    // button that is in 'listening mode' or was pressed
    private ObloImageButton selectedButton;
    // the device class the fragment is built for
    protected String deviceClass = "";
    // FragmentInteractionListener for communication between fragment and activity
    public FragmentInteractionListener fragmentInteractionListener;
    // context
    protected Context mContext;
    // id of the device
    protected int deviceId;

    /**
     * Icon and title resource ids set once in the constructor; the activity reads them to build
     * its mode items.
     */
    private Integer iconId;
    private Integer titleId;

    public BaseControlFragment(String name, Integer pIconId, Integer pTitleId) {
        super(name);
        iconId = pIconId;
        titleId = pTitleId;
    }

    public Integer getIconId() {
        return iconId;
    }

    public Integer getTitleId() {
        return titleId;
    }

    /**
     * Returns the first mapped ObloImageButton whose key equals the argument, or null if there is
     * no map or no match. It needs the fragment's view to exist. If two entries share a key,
     * HashMap order decides which one is returned.
     */
    private ObloImageButton getMappedViewByKey(String key) {
        if (mappedKeys != null) {
            for (Map.Entry<Integer, String> entry : mappedKeys.entrySet()) {
                View currentView = getView().findViewById(entry.getKey());
                if (currentView != null) {
                    if (currentView instanceof ObloImageButton) {
                        if (entry.getValue().equals(key)) {
                            return (ObloImageButton) currentView;
                        }
                    }
                }
            }
        }
        return null;
    }

    public void enableButtons(boolean enabled) {
        if (mappedKeys != null && mappedKeys.size() > 0) {
            for (Integer buttonKey : mappedKeys.keySet()) {
                ObloImageButton button = getView().findViewById(buttonKey);
                // The button in learning mode is skipped so it keeps its learn state. For example,
                // disabling during LM_IN_PROGRESS leaves it in state 1. Every mapped id must be an
                // ObloImageButton in this view.
                if (selectedButton == null || selectedButton.getId() != buttonKey) {
                    // state 0 is the normal state, 5 the disabled one
                    button.setState(enabled ? 0 : 5);
                    button.setEnabled(enabled);
                }
            }
        }
    }

    public void learningModeStatusChanged(LearnModeState state, String cmd) {
        // Replaces selectedButton even when no button matches, so an unknown cmd leaves it null.
        selectedButton = getMappedViewByKey(cmd);
        if (selectedButton == null) {
            return;
        }
        switch (state) {
            // Button states: 0 none, 1 in progress, 2 finished, 3 failed.
            case LM_NONE:
                selectedButton.setState(0);
                break;
            case LM_IN_PROGRESS:
                selectedButton.setState(1);
                break;
            case LM_FINISHED:
                selectedButton.setState(2);
                break;
            case LM_FAILED:
                selectedButton.setState(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The listener is set only when the host implements the interface; onClick uses it without
        // a null check.
        if (mContext instanceof FragmentInteractionListener) {
            fragmentInteractionListener = (FragmentInteractionListener) mContext;
        }
    }

    @Override
    public void onClick(View v) {
        // In learning mode the clicked button becomes the selected one and is reset to state 0
        // before the commands go out.
        if (fragmentInteractionListener.isLearningMode()) {
            setSelectedButton((ObloImageButton) v);
            learningModeStatusChanged(LearnModeState.LM_NONE, mappedKeys.get(v.getId()));
        }
        DeviceProperty property = fragmentInteractionListener.getDeviceDetails().getPropertyMap()
                .get(fragmentInteractionListener.getSelectedDevice().getSecondaryLabel());
        // The key is trimmed before lookup. For example, with options "A" and "B", the key "B "
        // gives position 1.
        Integer position = property.indexOfOption(new PrimitiveValue(mappedKeys.get(v.getId())
                .trim()));

        fragmentInteractionListener.sendCommand(
                fragmentInteractionListener.getDeviceDetails().getName(),
                fragmentInteractionListener.getSelectedDevice().getSecondaryLabel(),
                new PrimitiveValue(position));

        // The confirming "Set" command always follows the value command.
        fragmentInteractionListener.sendCommand(
                fragmentInteractionListener.getDeviceDetails().getName(),
                "Set", new PrimitiveValue(Boolean.TRUE));
    }

    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setSelectedButton(ObloImageButton selectedButton) {
        this.selectedButton = selectedButton;
    }
}
