/*
 * Shows one action-set device setting as a line of text with a delete button in a rule summary
 * list. The owner calls setDevice, setInteractionListener and setShowDeleteButton, then bind,
 * which picks the text: two fixed device class names go through formatSpecialDevices, and any
 * other class goes through ServiceDescriptions, with RGB and HueLevel values recoloured by
 * SettingFormatter. Pressing delete opens a confirmation dialog whose positive button passes the
 * setting to the TelviRixView listener and then asks the RuleSummaryInteractionListener to
 * refresh. The device and listener fields are shared by every method and must be set before bind
 * and before a confirmation.
 */
package app.rulesummary3;

import app.rulesummary2.RuleSummaryInteractionListener;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.Preset;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import logging.Logger2;

import java.util.List;

import app.util2.CommonUtils;
import app.util2.ContentDescriber;
import app.util2.ServiceDescriptions;

public class DeviceSettingView extends FrameLayout implements ContentDescriber, Initializable {
    private static Logger2 logger = Logger2.forClass(DeviceSettingView.class);

    /**
     * Kept for string lookups and as the dialog's context.
     */
    private Context context;

    /**
     * Stays null until setDevice; while null, bind returns early and leaves the text, button and
     * click listener untouched.
     */
    private ObloDevice device = null;
    private TelviRixView interactionListener = null;

    private TextView summaryText;
    private ImageView deleteButton;

    /**
     * Read on each bind; formatSpecialDevices can switch it to false, and only setShowDeleteButton
     * turns it back on.
     */
    private boolean showDeleteButton = true;

    public DeviceSettingView(Context context) {
        super(context);
        this.context = context;
        initFields();
    }

    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.deviceSettingView, this);
        summaryText = findViewById(ResourceIds2.settingTextView);
        deleteButton = findViewById(ResourceIds2.deleteButton);
    }

    /**
     * The constructor has already inflated the layout, so onFinishInflate is called by hand here
     * for a view built in code.
     */
    public static DeviceSettingView create(Context context) {
        DeviceSettingView view = new DeviceSettingView(context);
        view.onFinishInflate();
        return view;
    }

    /**
     * Gives false when no device is set, so a null device is never treated as the unsupported
     * class.
     */
    private boolean isNotSupported() {
        if (this.device == null) {
            return false;
        }
        return device.getClassName().equals("Not supported");
    }

    private boolean isSaturationLevel(ActionSetDeviceSettings setting) {
        return setting.getProperty().equals("SaturationLevel");
    }

    /**
     * Fills the row for one setting; the setting and action set ID are captured by the delete
     * listener set up below.
     */
    public void bind(ActionSetDeviceSettings deviceSetting, int selectedRuleListId, RuleSummaryInteractionListener ruleSummaryInteractionListener) {
        logger.debug("bind() --> device setting: " + deviceSetting + "  action set ID: " + selectedRuleListId);
        if (this.device == null) {
            return;
        }

        logger.debug("bind() --> action set device class: " + device.getClassName());
        // Only these class names are formatted from the IR presets and blaster service; every
        // other class uses the generic service description.
        if (device.getClassName().equals("Heiman IR Transciever") || device.getClassName().equals("Not supported")
                || device.getClassName().equals("Not supported")) {
            summaryText.setText(formatSpecialDevices(deviceSetting));
        }
        else {
            // The plain description comes first; for RGB and HueLevel it is then replaced by a
            // spanned copy whose colour is read from the device's current property value, not from
            // deviceSetting's value.
            summaryText.setText(ServiceDescriptions.describeValue(device, deviceSetting.getServiceName(),
                    deviceSetting.getProperty(), deviceSetting.getValue()));
            if (deviceSetting.getProperty().equals("RGB")) {
                summaryText.setText(SettingFormatter.applyColorHex(summaryText.getText().toString(), SettingFormatter.getSettingValue(device, deviceSetting.getServiceName(), deviceSetting.getProperty())), TextView.BufferType.SPANNABLE);
            } else if (deviceSetting.getProperty().equals("HueLevel")) {
                summaryText.setText(SettingFormatter.applyHueSpan(summaryText.getText().toString(), device, deviceSetting.getServiceName()), TextView.BufferType.SPANNABLE);
            }
        }

        // Runs after the text is built so that formatSpecialDevices can hide the button for a
        // setting with no key selected; INVISIBLE keeps the row's layout space.
        deleteButton.setVisibility(showDeleteButton? View.VISIBLE : View.INVISIBLE);
        deleteButton.setOnClickListener((View v) -> {
                onDeleteClick(ruleSummaryInteractionListener, deviceSetting, selectedRuleListId, v);
        });

        // The shown text is the key, so the description ids change with the setting's wording.
        setContentDescriptions(summaryText.getText().toString());
    }

    /**
     * Builds the text for a setting on the special classes from the service it names, its preset
     * list and the blaster service's per-service properties.
     */
    private String formatSpecialDevices(ActionSetDeviceSettings setting) {
        Service2 service = device.getServices().get(setting.getServiceName());
        Service2 blasterService = device.getServices().get("IRBlasterService");
        // The service number is the last digit of the service name.
        int serviceNumber = Integer.parseInt(service.getName().substring(service.getName().length()-1));
        List<Preset> presets = CommonUtils.buildPresetList(getContext(), device, serviceNumber);
        String string = "";
        String deviceName = "";
        // A blaster property matches when the last character of its name parses to the service
        // number; if several match, the last one wins. A name not ending in a digit makes
        // Integer.parseInt throw NumberFormatException.
        for (DeviceProperty prop : blasterService.getProperties()) {
            if (Integer.parseInt(prop.getPropertyName().substring(prop.getPropertyName().length()-1)) == serviceNumber) {
                // The property's value is an index into its options; for service 2, for example,
                // the label is that option followed by the presetNameTwo string in brackets.
                deviceName = prop.getOptions().get(prop.getValue().asInt()).asString() + " (" + getPresetName(serviceNumber) + ")";
            }
        }
        DeviceProperty property = service.getPropertyMap().get(setting.getProperty());
        // A property named neither Keys nor Set leaves the text empty.
        if(property.getPropertyName().equals("Keys")) {
            String presetName;
            if (isNotSupported()) {
                int index = setting.getValue().asInt();
                // The value is an index into the preset list; with 3 presets a value of 5 is out
                // of range, so the raw value string is shown instead.
                presetName = index >= 0 && index < presets.size() ? presets.get(index).getName() : setting.getValue().asString();
                string = deviceName + " " + context.getString(StringIds2.irKeyLabel) + " " + presetName;
            } else {
                // Zero means no key is chosen: the text becomes the noIrKeySelected string and the
                // delete button is hidden for this and later binds.
                if (setting.getValue().asInt() != 0) {
                    presetName = (setting.getValue().asInt() < property.getOptions().size()) ? property.getOptions().get(setting.getValue().asInt()).asString() : setting.getValue().asString();
                    string = deviceName + " " + context.getString(StringIds2.irKeyLabel) + " " + presetName;
                } else {
                    string = "" + context.getString(StringIds2.noIrKeySelected);
                    showDeleteButton = false;
                }
            }
        } else if(property.getPropertyName().equals("Set")){
            string = deviceName + " " + context.getString(StringIds2.irSetLabel);
        }
        logger.debug("formatSpecialDevices() --> formatted value: " + string);
        return string;
    }

    /**
     * Maps service numbers 1 to 5 to their preset name strings; any other number, such as 7, is
     * shown as its digits, "7".
     */
    private String getPresetName(int serviceNumber) {
        String name;
        switch (serviceNumber) {
            case 1:
                name = context.getString(StringIds2.presetNameOne);
                break;
            case 2:
                name = context.getString(StringIds2.presetNameTwo);
                break;
            case 3:
                name = context.getString(StringIds2.presetNameThree);
                break;
            case 4:
                name = context.getString(StringIds2.presetNameFour);
                break;
            case 5:
                name = context.getString(StringIds2.presetNameFive);
                break;
            default:
                name = String.valueOf(serviceNumber);
                break;
        }
        return name;
    }

    private void onDeleteClick(RuleSummaryInteractionListener ruleSummaryInteractionListener, ActionSetDeviceSettings deviceSetting, int actionSetId, View view) {
        showConfirmation(ruleSummaryInteractionListener, deviceSetting, actionSetId);
    }

    /**
     * Passes the setting and action set ID to the TelviRixView listener, which needs
     * setInteractionListener to have been called.
     */
    private void applyChange(int id, ActionSetDeviceSettings deviceSetting) {
        interactionListener.showDeviceStatus(device, deviceSetting, id);
    }

    /**
     * Compares with equals against this view's device, so a null device never matches a non-null
     * one.
     */
    private boolean matchesDevice(ActionSetDevice setting) {
        return setting.getDevice().equals(device);
    }

    // Re-applies this device's saturation setting in the given action set.
    private void selectAndApply(final int actionSetId) {
        // Looks up the action set by ID in the listener's data, takes the entry for this device
        // and applies any one of its SaturationLevel settings.
        interactionListener.getTelviRixData().getActionSet(actionSetId).getDevices()
                .find((setting) -> matchesDevice(setting)) // entry for the same device
                .getSettings()
                .stream()
                .filter((setting) -> isSaturationLevel(setting))
                .findAny()
                .ifPresent((setting) -> applyChange(actionSetId, setting));
    }

    private void showConfirmation(RuleSummaryInteractionListener ruleSummaryInteractionListener, ActionSetDeviceSettings deviceSetting, int actionSetId) {
        logger.info("showConfirmationMessage: ");
        new MessageDialog(context, StringIds2.deleteSettingTitle, StringIds2.deleteSettingMessage, true) {
            @Override
            public boolean onPositiveClick(DialogInterface di) {
                // With no TelviRixView set, confirming does nothing besides returning true.
                if (interactionListener != null) {
                    logger.debug("showConfirmationMessage() --> onPositiveClick: " + deviceSetting);
                    interactionListener.showDeviceStatus(device, deviceSetting, actionSetId);
                    // Deleting a HueLevel setting also passes the SaturationLevel setting of the
                    // same device to the listener.
                    if(deviceSetting.getProperty().equals("HueLevel")) {
                        selectAndApply(actionSetId);
                    }
                    // Makes the owning list rebuild so the deleted setting's row is redrawn.
                    ruleSummaryInteractionListener.refresh();
                }
                return true;
            }
        };
    }

    @Override
    public void setContentDescriptions(String key, Object... params) {
        // For a key of "On" the ids become "rule_summary_On_setting_text_view" and
        // "rule_summary_On_delete_button"; params are not used.
        summaryText.setContentDescription(String.format("rule_summary_%s_setting_text_view", key));
        deleteButton.setContentDescription(String.format("rule_summary_%s_delete_button", key));
    }

    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }

    /**
     * Only stores the device; it takes effect on the next bind.
     */
    public void setDevice(ObloDevice aDevice) {
        logger.debug("setDevice: " + aDevice);
        device = aDevice;
    }

    public void setInteractionListener(TelviRixView aInteractionListener) {
        logger.info("setInteractionListener: ");
        interactionListener = aInteractionListener;
    }
}
