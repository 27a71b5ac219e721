package com.telnovel.smarthome.presentation.mvp.fullView;

import app.json.PrimitiveValue;

import app.model2.ObloDevice;
import app.model2.Service2;

import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.Preset;

import java.util.List;

/**
 * Host callbacks used by the control fragments. FullViewActivity implements them, and fragments
 * pick them up in onAttach.
 */
public interface FragmentInteractionListener {
    /**
     * service is the Service2 name and key the property name within it.
     */
    void sendCommand(String service, String key, PrimitiveValue value);

    boolean isLearningMode();
    boolean isMappingValid(String deviceClass, String mode);
    ObloDevice getSelectedDevice();
    Service2 getDeviceDetails();
    List<Preset> getPresets();

    /**
     * Switches the preset's Config property: a set property is cleared, an empty one takes the
     * preset's current configuration.
     */
    void togglePresetConfigProperty(String presetServiceName);

    /*
     * View actions
     */
    void saveDeviceName(String deviceName);
}
