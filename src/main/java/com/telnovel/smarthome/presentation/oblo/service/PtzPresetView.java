/*
 * Lets the user pick one of up to four PTZ presets, held in the services PtzPresetService0 to
 * PtzPresetService3, from a list dialog. checkPtzPreset reads a preset's ID and Name from the
 * cached device, and getPtzPresetsList builds the dialog labels while filling presetMap, which
 * maps each name back to its service. On the PTZ_PRESETS_SERVICE0 service a choice is saved into
 * the action set as one enabled preset and the rest disabled; on any other service the goto
 * property is sent directly. updateService restores the label from the action set, and the two
 * getSceneSettings methods read or create the per-preset scene entries.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import app.DeviceCacheManager;
import app.automation.ActionSet;
import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;
import app.gateway.model.ServiceType;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PtzPresetView extends DeviceControlView implements View.OnClickListener {

    protected TextView presetSpinner;
    private Context mContext;
    private final String gotoProperty;
    /**
     * Keyed by preset name. Two presets with the same name leave the higher-numbered service,
     * because put overwrites.
     */
    private Map<String, String> presetMap = new HashMap<>();

    public PtzPresetView(final Context context, final String gotoProperty, final String serviceName) {
        super(context, gotoProperty, serviceName);
        this.gotoProperty = gotoProperty;
        mContext = context;
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        return null;
    }

    // Returns the preset's name, or an empty string when the preset ID is unset ("-")
    private String checkPtzPreset(String presetService) {
        String name = "";
        String presetName = "";
        ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId);
        // The device is looked up in the cache by this view's deviceId.
        Service2 service = device.getServices().get(presetService);
        Iterator<DeviceProperty> it = service.getPropertyMap().iterator();
        boolean state = false;
        // Every property is scanned, so the order of ID and Name does not matter. If there is no
        // ID property, state stays false and "" is returned.
        while (it.hasNext()) {
            DeviceProperty deviceProperty = it.next();
            if (deviceProperty.getPropertyName().equals("ID")) {
                // An ID of "-", in any case, marks the preset as unset.
                state = !deviceProperty.getValue().getAsString().equalsIgnoreCase("-");
            } else if (deviceProperty.getPropertyName().equals("Name")) {
                name = deviceProperty.getValue().getAsString();
            }
        }
        presetName = state ? name : "";
        return presetName;
    }

    private ArrayList<String> getPtzPresetsList() {
        ArrayList<String> modeTypes = new ArrayList<String>();
        // The first label is the default entry. It is never put in presetMap, so choosing it gives
        // a null service name in onClick.
        modeTypes.add(mContext.getString(StringIds2.ptzPresetDefault));
        // Only presets with a set ID are listed. For example, if only services 1 and 3 are set,
        // the labels are [default, name1, name3].
        for(int i = 0; i < 4; i++) {
            String presetName = checkPtzPreset("PtzPresetService" + i);
            if (!presetName.isEmpty()) {
                modeTypes.add(presetName);
                presetMap.put(presetName, "PtzPresetService" + i);
            }
        }
        return modeTypes;
    }

    @Override
    public List<SceneSetting> getSceneSettings(Integer scene) {
        List<SceneSetting> sceneSettings = new ArrayList<>();
        ActionSet actionSet = DeviceCacheManager.getInstance().getActionSetById(scene);
        if (actionSet != null) {
            ActionSetDevice actionSetDevice = actionSet.getActionSetDevices().findFirst(it ->
                    it.getId().equals(deviceId));
            if (actionSetDevice != null) {
                for (int i = 0; i < 4; i++) {
                    final int finalI = i;
                    ActionSetDeviceSettings actionSetDeviceSettings = actionSetDevice.getSettings().findFirst(it ->
                            it.getServiceName().equalsIgnoreCase("PtzPresetService" + finalI) && it.getProperty().equalsIgnoreCase(gotoProperty));
                    if (actionSetDeviceSettings != null) {
                        sceneSettings.add(new SceneSetting(actionSetDeviceSettings.getServiceName(), actionSetDeviceSettings.getServiceType(),
                                actionSetDeviceSettings.getProperty(), actionSetDeviceSettings.getValue()));
                    }
                }
            }
        }
        return sceneSettings;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initFields() {
        presetSpinner = findViewById(ResourceIds2.presetSpinner);
        presetSpinner.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final ArrayList<String> items = getPtzPresetsList();
        new ListDialog(mContext, StringIds2.ptzPresetTitle, items) {

            @Override
            public void onItemClick(DialogInterface dialog, int which) {
                String title = items.get(which);
                presetSpinner.setText(title);
                presetSpinner.setSelected(true);
                // On any service other than PTZ_PRESETS_SERVICE0, the choice is sent at once as
                // goto=true on this view's own service.
                if(!service.getName().equals(ServiceType.PTZ_PRESETS_SERVICE0.getServiceName()))
                    sendChangePropertyCommand(gotoProperty, new PrimitiveValue(true));
                else {
                    // In the scene case, the chosen name is mapped back to its service and only
                    // that index is set true, while every other index is set false. For example, a
                    // name mapped to PtzPresetService2 sets 0, 1 and 3 to false and 2 to true. The
                    // default label maps to null, so all four are set false.
                    String presetName = presetMap.get(title);
                    for (int i = 0; i < 4; i++) {
                        if (presetName != null && presetName.equalsIgnoreCase("PtzPresetService" + i))
                            updateActionSetDeviceProperty(presetMap.get(title), gotoProperty, new PrimitiveValue(true));
                        else
                            updateActionSetDeviceProperty("PtzPresetService" + i, gotoProperty, new PrimitiveValue(false));
                    }
                }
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
            inflate(getContext(), LayoutIds.ptzPresetLayout, this);
        }
        super.onFinishInflate();
    }

    @Override
    public void updateService() {
        // Uses the inherited actionSet. If several presets are enabled for this device, the last
        // one read sets the label.
        if (actionSet != null) {
            for (ActionSetDevice actionSetDevice : actionSet.getActionSetDevices()) {
                if (actionSetDevice.getId().equals(deviceId)) {
                    for (ActionSetDeviceSettings actionSetDeviceSettings : actionSetDevice.getSettings()) {
                        if (actionSetDeviceSettings.getProperty().equalsIgnoreCase(gotoProperty)) {
                            if (actionSetDeviceSettings.getValue().getEnabledFlag()) {
                                // A preset whose ID is now "-" gives an empty label.
                                presetSpinner.setText(checkPtzPreset(actionSetDeviceSettings.getServiceName()));
                                presetSpinner.setSelected(true);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<SceneSetting> getSceneSettings() {
        List<SceneSetting> sceneSettings = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            PrimitiveValue value = new PrimitiveValue(false);
            sceneSettings.add(new SceneSetting("PtzPresetService" + i, service.getType(), gotoProperty, value));
        }
        return sceneSettings;
    }
}
