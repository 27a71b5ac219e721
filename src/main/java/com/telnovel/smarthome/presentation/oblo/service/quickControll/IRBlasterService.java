/*
 * Quick-control panel for an IR blaster device. It lists the service properties whose current
 * value resolves to an option, and picking one shows the matching button panel: TV/STB, DVD,
 * button AC, preset AC, or a no-device note. Each button's view id is tied to a key name, and a
 * press looks that name up in the controlled service's Keys options, then sends Keys (the index)
 * followed by Set (a boolean). The fields mappedKeys, mPresets and offPresetIndex are rebuilt as
 * the option or service changes. When an action set is present, updateSceneServiceView highlights
 * the stored key.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;
import app.core.TextHolder;
import app.DeviceCacheManager;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.model2.Service2;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.CommonUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.ACMode;
import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.Preset;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ControlledServiceListView;
import com.telnovel.smarthome.presentation.widgets.ObloImageButton;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import collections.CollectionFactory;

@ObloServiceView(names = IRBlasterService.NAME,
        type = IRBlasterService.TYPE)
@SuppressLint("ViewConstructor")
public class IRBlasterService extends ControlledServiceListView implements View.OnClickListener {

    public static final String NAME = "IRBlasterService";
    public static final String TYPE = "IRBlasterService";
    /**
     * Controlled service type passed to the parent; its Keys and Set properties receive every
     * command sent from this view.
     */
    public static final String CONTROL_SERVICE_TYPE = "IRControllerDeviceService";
    public static final String LEARNING_MODE_PROPERTY = "LearnMode";
    /**
     * Property whose options are key names; commands carry an index into these options, not the
     * name itself.
     */
    public static final String CONTROL_SERVICE_KEY_PROPERTY = "Keys";
    /**
     * Boolean property sent right after Keys in sendCommand.
     */
    public static final String CONTROL_SERVICE_SET_PROPERTY = "Set";

    public static final String CONTROL_SERVICE_DEVICE_NAME_PROPERTY = "Name";

    /**
     * Key names are matched against the Keys options by value in sendCommandForSelectedKey, so
     * they must equal an option string after trimming.
     */
    public static final String TV_KEY = "TV";
    public static final String VOLUME_UP_KEY = "Vol up";
    public static final String VOLUME_DOWN_KEY = "Vol down";
    // Power TV ON = On, Power TV OFF = Off
    public static final String POWER_TV_KEY_ON = "On";
    public static final String POWER_TV_KEY_OFF = "Off";
    public static final String MUTE_TV_ON_KEY = "Mute on";
    public static final String MUTE_TV_OFF_KEY = "Mute off";
    public static final String CHANNEL_UP_KEY = "Ch up";
    public static final String CHANNEL_DOWN_KEY = "Ch down";

    public static final String STB_KEY = "STB";
    public static final String INFO_KEY = "Info";

    public static final String HOME_KEY = "Home";
    public static final String SOURCE_KEY = "Source";
    public static final String MENU_DOWN_KEY = "Menu down";
    public static final String MENU_RIGHT_KEY = "Menu right";
    public static final String MENU_LEFT_KEY = "Menu left";
    public static final String MENU_UP_KEY = "Menu up";
    public static final String MENU_OK_KEY = "Menu ok";
    public static final String MENU_BACK_KEY = "Menu back";
    public static final String MENU_EXIT_KEY = "Menu exit";

    public static final String DELETE_KEY = "Delete";
    public static final String KEYPAD_1_KEY = "Key1";
    public static final String KEYPAD_2_KEY = "Key2";
    public static final String KEYPAD_3_KEY = "Key3";
    public static final String KEYPAD_4_KEY = "Key4";
    public static final String KEYPAD_5_KEY = "Key5";
    public static final String KEYPAD_6_KEY = "Key6";
    public static final String KEYPAD_7_KEY = "Key7";
    public static final String KEYPAD_8_KEY = "Key8";
    public static final String KEYPAD_9_KEY = "Key9";
    public static final String KEYPAD_0_KEY = "Key0";

    /**
     * The DVD power keys use the same strings as the TV ones, and "Off" is also PRESET_OFF, so all
     * of them resolve to the same option index.
     */
    public static final String POWER_DVD_KEY_ON = "On";
    public static final String POWER_DVD_KEY_OFF = "Off";
    public static final String PLAY_BACKWARD_KEY = "Play backward";
    public static final String PLAY_FAST_BACKWARD_KEY = "Play fast backward";
    public static final String PLAY_PAUSE_KEY = "Play pause";
    public static final String START_RECORDING_KEY = "Start recording";
    public static final String STOP_RECORDING_KEY = "Stop recording";
    public static final String PLAY_FAST_FORWARD_KEY = "Play fast forward";
    public static final String PLAY_FORWARD_KEY = "Play forward";
    public static final String PLAY_STOP_KEY = "Play stop";
    public static final String PLAY_CONTINUE_KEY = "Play continue";
    public static final String AUDIO_KEY = "Audio";
    public static final String EJECT_KEY = "Eject";
    public static final String SUBTITLE_KEY = "Subtitle";

    public static final String SPEED_KEY = "Speed";

    /**
     * Option strings of the selected property; propertyClicked compares against these to choose
     * which panel is visible and which buttons mapButtons maps.
     */
    public static final String OPTION_AC = "AC";
    public static final String PRESET_OFF = "Off";
    public static final String PRESET_FAN = "Preset fan";
    public static final String PRESET_HEAT = "Preset heat";
    public static final String PRESET_COOL = "Preset cool";
    public static final String PRESET_MORE_HEAT = "Preset more heat";
    public static final String PRESET_MORE_COOL = "Preset more cool";
    public static final String PRESET_DRY = "Preset dry";
    public static final String PRESET_MODE1 = "Preset mode 1";
    public static final String PRESET_MODE2 = "Preset mode 2";
    public static final String PRESET_MODE3 = "Preset mode 3";
    public static final String PRESET_MODE4 = "Preset mode 4";

    public static final String MENU_OPEN_KEY = "Go to";

    public static final String OPTION_STB = "STB";
    public static final String OPTION_DVD = "DVD";
    public static final String OPTION_TV = "TV";
    public static final String OPTION_NONE = "None";
    /**
     * Presets for preset-based devices. A preset's position in this list is sent as the Keys value
     * (the off button, the dialog, scene defaults). The list is empty until a refresh builds it.
     */
    private List<Preset> mPresets = CollectionFactory.emptyList();
    /**
     * Position of the off preset in mPresets; -1 means none was found, and then the off button
     * does nothing.
     */
    private int offPresetIndex = -1;

    /**
     * Key option that updateSceneServiceView treats as no preset chosen, leaving both preset
     * buttons untouched.
     */
    public static final String NO_CMD = "No cmd";
    public static final String AC_PRESET_TYPE = "ACPresetService";

    private RelativeLayout tvLayout;
    private RelativeLayout dvdLayout;
    private RelativeLayout acLayout;
    private LinearLayout broadLinkAcLayout;
    private ObloImageButton volumeUp;
    private ObloImageButton volumeDown;
    private ObloImageButton powerTvOn;
    private ObloImageButton powerTvOff;
    private ObloImageButton muteTvOn;
    private ObloImageButton muteTvOff;
    private ObloImageButton channelUp;
    private ObloImageButton channelDown;
    private ObloImageButton eject;
    private ObloImageButton backward;
    private ObloImageButton forward;
    private ObloImageButton play;
    private ObloImageButton stop;
    private ObloImageButton powerDvdOn;
    private ObloImageButton powerDvdOff;
    private ObloImageButton off;
    private ObloImageButton fan;
    private ObloImageButton heat;
    private ObloImageButton cold;
    private ObloImageButton moreHeat;
    private ObloImageButton moreCold;
    private ObloImageButton mode1;
    private ObloImageButton mode2;
    private TextView noDeviceText;
    /**
     * Button view id to key name for the panel currently shown; null until propertyClicked first
     * calls mapButtons.
     */
    private HashMap<Integer, String> mappedKeys;
    private Button presetButtonOff;
    private Button presetsButton;

    /**
     * No attribute set is given; the parent receives the view name, the controlled service type
     * and the Keys property name.
     */
    public IRBlasterService(Context context) {
        super(context, null, NAME, CONTROL_SERVICE_TYPE, CONTROL_SERVICE_KEY_PROPERTY);
    }

    @Override
    public void initContainerViews(RelativeLayout containerLayout) {
        // The panels are looked up inside the container, but noDeviceText is looked up from this
        // view itself. initView must run afterwards because it searches inside these panels.
        tvLayout = containerLayout.findViewById(ResourceIds2.tvLayout);
        dvdLayout = containerLayout.findViewById(ResourceIds2.dvdLayout);
        acLayout = containerLayout.findViewById(ResourceIds2.acLayout);
        broadLinkAcLayout = containerLayout.findViewById(ResourceIds2.broadLinkAcLayout);
        noDeviceText = findViewById(ResourceIds2.noDeviceText);

        initView();
    }

    /**
     * Each button is found inside its own panel and registered with this view as its listener, so
     * every press reaches onClick. The same ids later become the keys of mappedKeys.
     */
    private void initView() {
        volumeUp = tvLayout.findViewById(ResourceIds2.volumeUpButton);
        volumeUp.setOnClickListener(this);

        volumeDown = tvLayout.findViewById(ResourceIds2.volumeDownButton);
        volumeDown.setOnClickListener(this);

        powerTvOn = tvLayout.findViewById(ResourceIds2.powerTvOnButton);
        powerTvOn.setOnClickListener(this);

        powerTvOff = tvLayout.findViewById(ResourceIds2.powerTvOffButton);
        powerTvOff.setOnClickListener(this);

        muteTvOn = tvLayout.findViewById(ResourceIds2.muteTvOnButton);
        muteTvOn.setOnClickListener(this);

        muteTvOff = tvLayout.findViewById(ResourceIds2.muteTvOffButton);
        muteTvOff.setOnClickListener(this);

        channelUp = tvLayout.findViewById(ResourceIds2.channelUpButton);
        channelUp.setOnClickListener(this);

        channelDown = tvLayout.findViewById(ResourceIds2.channelDownButton);
        channelDown.setOnClickListener(this);

//-------------------DVD
        eject = dvdLayout.findViewById(ResourceIds2.ejectButton);
        eject.setOnClickListener(this);

        backward = dvdLayout.findViewById(ResourceIds2.backwardButton);
        backward.setOnClickListener(this);

        play = dvdLayout.findViewById(ResourceIds2.playButton);
        play.setOnClickListener(this);

        stop = dvdLayout.findViewById(ResourceIds2.stopButton);
        stop.setOnClickListener(this);

        powerDvdOn = dvdLayout.findViewById(ResourceIds2.powerDvdOnButton);
        powerDvdOn.setOnClickListener(this);

        powerDvdOff = dvdLayout.findViewById(ResourceIds2.powerDvdOffButton);
        powerDvdOff.setOnClickListener(this);

        forward = dvdLayout.findViewById(ResourceIds2.forwardButton);
        forward.setOnClickListener(this);

//          --------------------------AC--------------------------

        off = acLayout.findViewById(ResourceIds2.acOffButton);
        off.setOnClickListener(this);
        fan = acLayout.findViewById(ResourceIds2.acFanButton);
        fan.setOnClickListener(this);
        heat = acLayout.findViewById(ResourceIds2.acHeatButton);
        heat.setOnClickListener(this);
        cold = acLayout.findViewById(ResourceIds2.acColdButton);
        cold.setOnClickListener(this);
        moreHeat = acLayout.findViewById(ResourceIds2.acMoreHeatButton);
        moreHeat.setOnClickListener(this);
        moreCold = acLayout.findViewById(ResourceIds2.acMoreColdButton);
        moreCold.setOnClickListener(this);
        mode1 = acLayout.findViewById(ResourceIds2.acMode1Button);
        mode1.setOnClickListener(this);
        mode2 = acLayout.findViewById(ResourceIds2.acMode2Button);
        mode2.setOnClickListener(this);
//          --------------------------BROAD LINK AC--------------------------
        presetButtonOff = broadLinkAcLayout.findViewById(ResourceIds2.presetOffButton);
        presetButtonOff.setOnClickListener(this);
        presetsButton = broadLinkAcLayout.findViewById(ResourceIds2.presetsButton);
        presetsButton.setOnClickListener(this);
    }

    @Override
    public void setContainerLayout(RelativeLayout sceneLayout) {
        // Inflated with no parent and then added, so the layout root gets its layout params from
        // addView rather than from the XML.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View child = inflater.inflate(LayoutIds.irBlasterServiceLayout, null);
        sceneLayout.addView(child);
    }

    @Override
    public void updateServiceChildClass() {
        List<TextHolder> collection = new ArrayList<>();
        Collections.sort(getService().getProperties());
        for (DeviceProperty property : getService().getProperties()) {
            if (property.getOptions().get(property.getValue().getIntValue()) != null) {
                collection.add(property);
            }
        }
        if (isBroadLinkDevice()) {
            // The count passed is one more than the device's last preset index; for example, a
            // last index of 3 gives 4.
            mPresets = CommonUtils.buildPresetList(getContext(), getDevice(), getDevice().getLastPresetIndex() + 1);
            offPresetIndex = -1;
            for (Preset preset : mPresets) {
                if (preset.getConfiguration().getMode().equals(ACMode.OFF.getValue())) {
                    presetButtonOff.setText(preset.getName());
                    // If several presets are OFF, the last one found sets the label and index.
                    // When none is OFF, offPresetIndex stays -1.
                    offPresetIndex = mPresets.indexOf(preset);
                }
            }
        }
        // The list is published only after the presets are refreshed, and the scene highlight is
        // refreshed only when an action set is being edited.
        setCollection(collection);
        if (actionSet != null) {
            updateSceneServiceView();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == presetsButton.getId()) {
            showAcPresetsDialog();
        } else {
            // The off button sends its preset directly, with Set true, only when an off preset was
            // found. Otherwise it does nothing; other buttons use the mapped-key lookup.
            if (view.getId() == presetButtonOff.getId() && offPresetIndex != -1) {
                // Sends the preset's position in mPresets as the Keys value, not an option looked
                // up by name.
                sendCommand(offPresetIndex, true);
            } else if (view.getId() != presetButtonOff.getId()) {
                sendCommandForSelectedKey(mappedKeys.get(view.getId()));
            }
        }
    }

    private boolean isBroadLinkDevice() {
        // Preset devices are recognised by an IR learning support value of exactly "Not
        // supported". With no device, the result is false, so the button-based AC panel is used.
        return getDevice() != null && getDevice().getIrLearningSupport().equals("Not supported");
    }

    @SuppressLint("CheckResult")
    private void showAcPresetsDialog() {
        final List<ListDialog.ListItem> items = new ArrayList<>();
        for (Preset p : mPresets) {
            if (!p.getConfiguration().getMode().equals(ACMode.OFF.getValue())) {
                String itemName = p.getName();
                items.add(new ListDialog.ListItem(itemName, true));
            }
        }
        new ListDialog(getContext(), StringIds2.acPresets, items) {
            @Override
            public void onItemClick(DialogInterface dialog, int item) {
                // The off preset is not listed, so items after it are shifted by one
                int off = getOffPresetIndex(IRBlasterService.this);
                // With presets [Cool, Off, Heat], off is 1 and the items are [Cool, Heat]. Tapping
                // item 1 sends 2 (Heat), while tapping item 0 sends 0 because off > 0.
                IRBlasterService.this.sendCommand(off != -1 && off <= item ? item + 1 : item, true);
            }

            @Override
            public void onPositiveClick(int item) {
            }
        };
    }

    /**
     * Function which set up appropriate layout depending on DeviceProperty selected .
     *
     * @param textHolder If this is DeviceProperty object then new layout will be appropriately set up.
     * @param position   The position of clicked item in ListView.
     */
    @Override
    public void propertyClicked(TextHolder textHolder, int position) {
        if (!(textHolder instanceof DeviceProperty)) {
            return;
        }
        DeviceProperty property = (DeviceProperty) textHolder;
        // The option text of the property's current value decides everything below.
        String option = property.getOptions().get(property.getValue().getIntValue()).getStringValue();
        // TV and STB share one panel and one key mapping.
        boolean isTvOrStb = option.equals(OPTION_TV) || option.equals(OPTION_STB);
        tvLayout.setVisibility(isTvOrStb ? View.VISIBLE : View.GONE);
        dvdLayout.setVisibility(option.equals(OPTION_DVD) ? View.VISIBLE : View.GONE);
        // AC shows one of two panels depending on the device kind. Any option not handled here
        // hides every panel and the no-device text.
        acLayout.setVisibility(option.equals(OPTION_AC) && !isBroadLinkDevice() ? View.VISIBLE : View.GONE);
        broadLinkAcLayout.setVisibility(option.equals(OPTION_AC) && isBroadLinkDevice() ? View.VISIBLE : View.GONE);

        noDeviceText.setVisibility(option.equals(OPTION_NONE) ? View.VISIBLE : View.GONE);
        // The chosen option is stored on the device as its selected mode (the full view's pages
        // follow it) before the buttons are remapped.
        getDevice().setSelectedMode(option);
        // Rebuilds the button map for the new option before any preset refresh or scene highlight.
        mapButtons(option);
        if (isBroadLinkDevice()) {
            // Same preset refresh as in updateServiceChildClass, but it detects the off preset
            // with isModeOff.
            mPresets = CommonUtils.buildPresetList(getContext(), getDevice(), getDevice().getLastPresetIndex() + 1);
            offPresetIndex = -1;
            for (Preset preset : mPresets) {
                if (preset.isModeOff()) {
                    presetButtonOff.setText(preset.getName());
                    offPresetIndex = mPresets.indexOf(preset);
                }
            }
        }
        if (actionSet != null) {
            updateSceneServiceView();
        }
    }


    @Override
    public void resetView() {
        // Sends option index 0 with Set false, the same pair a non-preset device sends when its
        // key resolves to index 0.
        sendCommand(0, false);
    }

    @Override
    public void updateSceneServiceView() {
        if (getSelectedControlService() == null || actionSet == null) {
            return;
        }
        ActionSetDevice device = null;
        for (ActionSetDevice d : actionSet.getActionSetDevices()) {
            if (d.getDevice().getDeviceId().equals(deviceId)) {
                device = d;
                break;
            }
        }

        List<ActionSetDeviceSettings> settings = device != null ? device.getSettings() : null;
        Integer newValue = null;
        if (settings != null) {
            // The loop does not stop at the first match, so the last enabled matching setting
            // wins.
            for (ActionSetDeviceSettings setting : settings) {
                if (setting.getServiceName().equals(getSelectedControlService().getName()) && setting.getProperty().equals(CONTROL_SERVICE_KEY_PROPERTY)) {
                    if (setting.isEnabledInSummary()) {
                        final ServiceValue serviceValue = setting.getValue();
                        newValue = serviceValue.getIntValue();
                    }
                }
            }
        }

        // Missing device, setting or enabled flag all fall back to option 0.
        if (newValue == null) {
            newValue = 0;
        }

        DeviceProperty property = getSelectedControlService().getPropertyMap().get(CONTROL_SERVICE_KEY_PROPERTY);
        String selectedKey = null;
        // A value at or beyond the option count leaves selectedKey null, which skips both
        // highlight branches.
        if (newValue < property.getOptions().size()) {
            selectedKey = property.getOptions().get(newValue).getStringValue();
        }

        // The same number serves as both the option index and the preset index; a value of 2 reads
        // option 2 for the name and mPresets.get(2) for the preset.
        if (isBroadLinkDevice() && selectedKey != null && !selectedKey.equals(NO_CMD)) {
            Preset preset = null;
            if (newValue >= 0 && newValue < mPresets.size()) {
                preset = mPresets.get(newValue);
            }
            if (preset != null) {
                String presetName = preset.getName();
                boolean isPresetUsedInActionSet = false;
                // Counts as used if any Keys setting exists for this service, whether or not it is
                // enabled in the summary.
                if (settings != null) {
                    for (ActionSetDeviceSettings setting : settings) {
                        if (setting.getServiceName().equals(getSelectedControlService().getName())
                                && setting.getProperty().equals(CONTROL_SERVICE_KEY_PROPERTY)) {
                            isPresetUsedInActionSet = true;
                            break;
                        }
                    }
                }
                // An off preset highlights only the off button and resets the presets button to
                // its default label. Any other preset puts its name on the presets button while it
                // is used.
                if (preset.getConfiguration().getMode().equals(ACMode.OFF.getValue())) {
                    presetButtonOff.setSelected(isPresetUsedInActionSet);
                    presetsButton.setSelected(false);
                    presetsButton.setText(StringIds2.acPresets);
                } else {
                    presetsButton.setText(isPresetUsedInActionSet ? presetName : getResources().getString(StringIds2.acPresets));
                    presetsButton.setSelected(isPresetUsedInActionSet);
                    presetButtonOff.setSelected(false);
                }
            }
        }

        // For button panels, the button whose key equals the stored key gets state 4 and every
        // other mapped button gets state 0. Because the TV and DVD power keys and PRESET_OFF share
        // "Off", a stored "Off" matches whichever of them is mapped.
        if (!isBroadLinkDevice() && mappedKeys != null && !mappedKeys.isEmpty() && selectedKey != null) {
            for (Map.Entry<Integer, String> entry : mappedKeys.entrySet()) {
                View v = getContainerLayout().findViewById(entry.getKey());
                if (v instanceof ObloImageButton) {
                    if (entry.getValue().equals(selectedKey)) {
                        ((ObloImageButton) v).setState(4);
                    } else {
                        ((ObloImageButton) v).setState(0);
                    }
                }
            }
        }
    }

    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings() {
        List<DeviceControlView.SceneSetting> changes = new ArrayList<>();

        if (isBroadLinkDevice()) {
            Service2 service = getControlledServices().get(0);
            // This local shadows the field and defaults to 0, not -1, so a preset list without an
            // off preset yields Keys 0.
            int offPresetIndex = 0;
            for (Preset preset : mPresets) {
                if (preset.isModeOff()) {
                    offPresetIndex = mPresets.indexOf(preset);
                }
            }
            changes.add(new DeviceControlView.SceneSetting(service.getName(), service.getType(), CONTROL_SERVICE_KEY_PROPERTY, new PrimitiveValue(offPresetIndex)));
            changes.add(new DeviceControlView.SceneSetting(service.getName(), service.getType(), CONTROL_SERVICE_SET_PROPERTY, new PrimitiveValue(true)));
        } else {
            Service2 service = getControlledServices().get(0);
            int offPresetIndex = 0;
            changes.add(new DeviceControlView.SceneSetting(service.getName(), service.getType(), CONTROL_SERVICE_KEY_PROPERTY, new PrimitiveValue(offPresetIndex)));
        }

        return changes;
    }

    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings(Integer actionSetId) {
        List<DeviceControlView.SceneSetting> changes = new ArrayList<>();
        for (Service2 service : getControlledServices()) {
            if (actionSetId != null && DeviceCacheManager.getInstance().getActionSetById(actionSetId) != null) {

                ActionSetDevice device = DeviceCacheManager.getInstance().getActionSetById(actionSetId).getActionSetDevices().firstMatch(d -> d.getId().equals(deviceId));

                if (device != null) {
                    for (ActionSetDeviceSettings setting : device.getSettings()) {
                        final ServiceValue serviceValue = setting.getValue();
                        if (setting.getProperty().equals(CONTROL_SERVICE_KEY_PROPERTY)) {
                            // Keys is copied as a string value here, while other paths send it as
                            // an integer index.
                            changes.add(new DeviceControlView.SceneSetting(service.getName(), service.getType(), CONTROL_SERVICE_KEY_PROPERTY, new PrimitiveValue(serviceValue.getStringValue())));
                        } else if (setting.getProperty().equals(CONTROL_SERVICE_SET_PROPERTY)) {
                            changes.add(new DeviceControlView.SceneSetting(service.getName(), service.getType(), CONTROL_SERVICE_SET_PROPERTY, new PrimitiveValue(serviceValue.getBooleanValue())));
                        }
                    }
                }
            }
        }
        return changes;
    }

    private void mapButtons(String option) {
        // A new map is built on every call. Options other than TV, STB, DVD and AC leave it empty.
        // The DVD play button is mapped to PLAY_CONTINUE_KEY.
        mappedKeys = new HashMap<>();
        switch (option) {
            case OPTION_TV:
            case OPTION_STB:
                mappedKeys.put(volumeUp.getId(), VOLUME_UP_KEY);
                mappedKeys.put(volumeDown.getId(), VOLUME_DOWN_KEY);
                mappedKeys.put(powerTvOn.getId(), POWER_TV_KEY_ON);
                mappedKeys.put(powerTvOff.getId(), POWER_TV_KEY_OFF);
                mappedKeys.put(muteTvOn.getId(), MUTE_TV_ON_KEY);
                mappedKeys.put(muteTvOff.getId(), MUTE_TV_OFF_KEY);
                mappedKeys.put(channelUp.getId(), CHANNEL_UP_KEY);
                mappedKeys.put(channelDown.getId(), CHANNEL_DOWN_KEY);
                break;
            case OPTION_DVD:
                mappedKeys.put(powerDvdOn.getId(), POWER_DVD_KEY_ON);
                mappedKeys.put(powerDvdOff.getId(), POWER_DVD_KEY_OFF);
                mappedKeys.put(eject.getId(), EJECT_KEY);
                mappedKeys.put(play.getId(), PLAY_CONTINUE_KEY);
                mappedKeys.put(backward.getId(), PLAY_BACKWARD_KEY);
                mappedKeys.put(forward.getId(), PLAY_FORWARD_KEY);
                mappedKeys.put(stop.getId(), PLAY_STOP_KEY);
                break;
            case OPTION_AC:
                mappedKeys.put(off.getId(), PRESET_OFF);
                mappedKeys.put(fan.getId(), PRESET_FAN);
                mappedKeys.put(heat.getId(), PRESET_HEAT);
                mappedKeys.put(cold.getId(), PRESET_COOL);
                mappedKeys.put(moreHeat.getId(), PRESET_MORE_HEAT);
                mappedKeys.put(moreCold.getId(), PRESET_MORE_COOL);
                mappedKeys.put(mode1.getId(), PRESET_MODE1);
                mappedKeys.put(mode2.getId(), PRESET_MODE2);
                break;
        }
    }

    private void sendCommandForSelectedKey(String selectedKey) {
        // Resolves the key name to its position in the Keys options and sends that position with a
        // Set flag. For example, if "Vol up" is option 3, it sends Keys 3 and then Set true.
        Log.d(LOG_TAG, "sendCommandForSelectedKey, key: " + selectedKey);
        DeviceProperty property = getSelectedControlService().getPropertyMap().get(CONTROL_SERVICE_KEY_PROPERTY);
        if (property == null) {
            Log.e(LOG_TAG, "onClick: Property does not exist");
            return;
        }

        Integer index = property.indexOfOption(new PrimitiveValue(selectedKey.trim()));
        // A null and a -1 index are both treated as an absent option, and nothing is sent.
        if (index == null || index == -1) {
            Log.e(LOG_TAG, "onClick: Key " + selectedKey + " does not exist in options list");
            return;
        }

        Boolean keysSetValue;
        if (!isBroadLinkDevice()) {
            // Non-preset devices send Set false only for option 0, so the first option acts as the
            // idle key.
            keysSetValue = index != 0;
        } else {
            keysSetValue = index >= 0 && index < property.getOptions().size();
        }

        sendCommand(index, keysSetValue);
    }

    public void sendCommand(Integer commandIndex, boolean keysSetValue) {
        // Two separate property changes on the selected controller service, always Keys first and
        // then Set.
        sendChangePropertyCommand(getSelectedControlService().getName(),
                CONTROL_SERVICE_KEY_PROPERTY, new PrimitiveValue(commandIndex), false);
        sendChangePropertyCommand(getSelectedControlService().getName(),
                CONTROL_SERVICE_SET_PROPERTY, new PrimitiveValue(keysSetValue), false);
    }

    /**
     * Read by the presets dialog's anonymous subclass to shift tapped positions past the off
     * preset.
     */
    public static int getOffPresetIndex(IRBlasterService irBlasterService) {
        return irBlasterService.offPresetIndex;
    }
}
