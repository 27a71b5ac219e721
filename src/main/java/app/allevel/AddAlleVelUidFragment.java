/*
 * A setup screen where the user types a device UID and then either confirms it or skips it.
 * initView reads the fragment arguments first, because initFields depends on them. initFields
 * binds the views, decides whether the device counts as IP bus and, if not, limits input to 12
 * characters. On confirm, an empty UID is rejected. A 12-digit hex UID is accepted, and for IP bus
 * or RDA devices any non-empty text is accepted. The UID then goes either to the host activity
 * (replace flow) or to the parent fragment (add flow). Skip renames the device through the
 * activity and, for RDA devices, also starts the Wi-Fi connect step.
 */
package app.allevel;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.devices.DeviceCatalog;

import app.gateway.SetupPresenter;

import provisioning.wizard.ManualProvisioningListener;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.smarthome.stratus.mqtt.commands.BusType;

public class AddAlleVelUidFragment extends BaseFragment {

    public ImageView deviceImage;
    public AppCompatEditText uidEditText;
    public Button confirmButton;
    public Button skipButton;
    public TextView titleText;
    public TextInputLayout uidInputLayout;

    public String deviceName;
    public String deviceConstantName;
    public String deviceConnectionType;
    public String deviceUid;
    /**
     * When true, a confirmed UID goes to activityListener.setCredentials, and parentListener is
     * never called on confirm.
     */
    public boolean replaceDeviceInProgress = false;
    /**
     * Read from the "mActiveGatewayIsVirtual" argument key; only when this is true can a
     * connection type count as IP bus.
     */
    public boolean activeGatewayIsVirtual;
    public boolean isRdaDevice = false;

    /**
     * Set only when the parent fragment implements ManualProvisioningListener; otherwise it stays
     * null, and the add-flow calls are silently skipped.
     */
    public ManualProvisioningListener parentListener;
    /**
     * Assigned by an unchecked cast of the context, so a host that is not a SetupPresenter throws
     * ClassCastException in initFields.
     */
    public SetupPresenter activityListener;
    public boolean isIpBusDevice = false;

    /**
     * Factory for the normal and replace flows; it never writes isRdaAlleVel, so isRdaDevice stays
     * false.
     */
    public static AddAlleVelUidFragment newInstance(String deviceName, String deviceConstantName, String deviceConnectionType, String deviceUid, boolean replaceDeviceInProgress, boolean activeGatewayIsVirtual) {
        AddAlleVelUidFragment fragment = new AddAlleVelUidFragment();

        Bundle args = new Bundle();
        args.putString("deviceName", deviceName);
        args.putString("deviceConstantName", deviceConstantName);
        args.putString("deviceConnectionType", deviceConnectionType);
        args.putString("deviceUid", deviceUid);
        args.putBoolean("replaceDeviceInProgress", replaceDeviceInProgress);
        args.putBoolean("mActiveGatewayIsVirtual", activeGatewayIsVirtual);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Factory for RDA devices; it omits the UID, replace and gateway keys, so deviceUid stays null
     * (an empty field), replaceDeviceInProgress stays false, and activeGatewayIsVirtual stays
     * false, which keeps the 12-character limit in place.
     */
    public static AddAlleVelUidFragment newRdaInstance(boolean isRdaDevice, String deviceName, String deviceConstantName, String deviceConnectionType) {
        AddAlleVelUidFragment fragment = new AddAlleVelUidFragment();

        Bundle args = new Bundle();
        args.putBoolean("isRdaAlleVel", isRdaDevice);
        args.putString("deviceName", deviceName);
        args.putString("deviceConstantName", deviceConstantName);
        args.putString("deviceConnectionType", deviceConnectionType);
        fragment.setArguments(args);

        return fragment;
    }

    public AddAlleVelUidFragment() {
        super("AddAlleVelUIDFragment");
    }


    @Override
    public void initView() {
        // readArguments must run before initFields, because the hint, the title, the image and the
        // length filter all depend on the argument values.
        readArguments();
        initFields();
    }

    /**
     * Each key is checked with containsKey, so any key a factory left out keeps the field's
     * default value.
     */
    private void readArguments() {
        Bundle args = getArguments();

        if (args != null) {
            if (args.containsKey("mActiveGatewayIsVirtual"))
                activeGatewayIsVirtual = args.getBoolean("mActiveGatewayIsVirtual");
            if (args.containsKey("replaceDeviceInProgress"))
                replaceDeviceInProgress = args.getBoolean("replaceDeviceInProgress");
            if (args.containsKey("deviceName"))
                deviceName = args.getString("deviceName");
            if (args.containsKey("deviceConstantName"))
                deviceConstantName = args.getString("deviceConstantName");
            if (args.containsKey("deviceConnectionType"))
                deviceConnectionType = args.getString("deviceConnectionType");
            if (args.containsKey("deviceUid"))
                deviceUid = args.getString("deviceUid");
            if (args.containsKey("isRdaAlleVel")) {
                isRdaDevice = args.getBoolean("isRdaAlleVel");
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.addAlleVelUid, container, false);
    }

    @Override
    public void initFields() {
        // Uses getView(), so this only works once onCreateView has returned the inflated layout.
        uidEditText = getView().findViewById(ResourceIds2.uidEditTextId);
        uidEditText.setText(deviceUid);

        uidInputLayout = getView().findViewById(ResourceIds2.uidInputLayoutId);
        int hint = isRdaDevice ? StringIds2.stringIdRdaUidHint : StringIds2.stringIdUidHint;
        uidInputLayout.setHint(hint);
        deviceImage = getView().findViewById(ResourceIds2.deviceImageId);
        // The value from DeviceCatalog.getCode is used directly as a drawable resource id.
        deviceImage.setImageResource(DeviceCatalog.getCode(deviceConstantName));

        // Setting maximal number of characters to 12, assuming this is the length of device UID, but only if device is not using with IPBUS protocol
        isIpBusDevice = usesIpBusProtocol();
        // IP bus devices get no length cap, because their identifier is not held to the
        // 12-character hex form.
        if (!isIpBusDevice)
            uidEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        confirmButton = getView().findViewById(ResourceIds2.confirmButtonId);
        confirmButton.setOnClickListener(this::onConfirmClick);

        skipButton = getView().findViewById(ResourceIds2.skipButtonId);
        skipButton.setOnClickListener(this::onSkipClick);

        if (getParentFragment() instanceof ManualProvisioningListener)
            parentListener = (ManualProvisioningListener) getParentFragment();

        activityListener = (SetupPresenter) getContext();

        titleText = getView().findViewById(ResourceIds2.titleTextId);
        titleText.setText(getString(isRdaDevice ? StringIds2.stringIdRdaUidTitle : StringIds2.stringIdUidTitle));
    }

    /**
     * Short-circuits on the gateway flag: when it is false, deviceConnectionType is not read at
     * all; when it is true, a null type throws NullPointerException. The type must equal the
     * toString of one of the four listed BusType values.
     */
    public final boolean usesIpBusProtocol() {
        return activeGatewayIsVirtual &&
                (deviceConnectionType.equals(BusType.ONVIFIPBUS.toString()) ||
                        deviceConnectionType.equals(BusType.IVIDEONNVRIPBUS.toString()) ||
                        deviceConnectionType.equals(BusType.TUTKIPBUS.toString()) ||
                        deviceConnectionType.equals(BusType.DOORBIRDIPBUS.toString()));
    }

    private void onConfirmClick(View v) {
        validateAndSubmit();
    }

    /**
     * Example: "00a1B2c3D4e5" passes (12 hex digits). "00a1B2c3D4e" (11 digits) and "00a1B2c3D4eZ"
     * (a non-hex character) show the invalid-UID dialog unless the device is IP bus or RDA, in
     * which case they are accepted as they are.
     */
    private void validateAndSubmit() {
        String enteredUid = uidEditText.getText().toString();

        // The anchored pattern requires the whole string to be hex digits; the length check beside
        // it fixes the count at exactly 12.
        String UID_REGEX = "^[0-9a-fA-F]+$";
        if (enteredUid.isEmpty()) {
            new MessageDialog(getActivity(), StringIds2.stringIdDialogTitle, getString(StringIds2.stringIdEmptyUidMessage), StringIds2.stringIdPositiveButton, StringIds2.stringIdNegativeButton, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialogInterface) {
                    return true;
                }
            };
        } else if ((enteredUid.matches(UID_REGEX) && enteredUid.length() == 12) || isIpBusDevice || isRdaDevice) {

            // Replace flow: RDA devices send "rda_wise" as the second credential argument, others
            // an empty string; nothing happens if the activity listener is null.
            if (replaceDeviceInProgress) {
                if (activityListener != null) {
                    activityListener.setCredentials(enteredUid, isRdaDevice ? "rda_wise" : "", false);
                }

            } else {
                if (parentListener != null) {
                    // IP bus devices are added straight away with four empty string fields and no
                    // confirm dialog.
                    if (isIpBusDevice) {
                        parentListener.addDevice(deviceName, enteredUid, deviceConnectionType, "", "", "", "", isRdaDevice, false);
                    } else {
                        // Other devices go through the confirm dialog; RDA devices also start the
                        // Wi-Fi connect step right away, using the catalog title and subtitle.
                        parentListener.showConfirmDialog(enteredUid, isRdaDevice ? "rda_wise" : "", false);
                        if (isRdaDevice)
                            parentListener.connectWifi(deviceName, DeviceCatalog.getTitle(deviceConstantName), DeviceCatalog.getSubtitle(deviceConstantName));
                    }
                }
            }
        } else {
            new MessageDialog(getActivity(), StringIds2.stringIdDialogTitle, getString(StringIds2.stringIdInvalidUidMessage), StringIds2.stringIdPositiveButton, StringIds2.stringIdNegativeButton, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialogInterface) {
                    return true;
                }
            };
        }
    }

    private void onSkipClick(View v) {
        navigateAfterSkip();
    }

    /**
     * No UID is passed on; the activity renames the device by name and connection type and turns
     * on auto retry, then RDA devices still move on to Wi-Fi connect.
     */
    public final void navigateAfterSkip() {
        if (activityListener != null) {
            activityListener.renameDevice(deviceName, deviceConnectionType);
            activityListener.setAutoRetry(true);
        }

        if (parentListener != null) {
            if (isRdaDevice)
                parentListener.connectWifi(deviceName, DeviceCatalog.getTitle(deviceConstantName), DeviceCatalog.getSubtitle(deviceConstantName));
        }

    }


}
