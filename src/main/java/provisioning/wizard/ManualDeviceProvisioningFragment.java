/*
 * Form page where the user types an IP address, port and password for a camera. On confirm, the
 * typed values and the fields read from its argument Bundle go to the parent fragment in one
 * saveCameraConfig call. initView reads the arguments before it binds the views, and the listener
 * is set only when the parent fragment implements ManualProvisioningListener.
 */
package provisioning.wizard;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jalbetec.camera.IPCameraType;
import com.telnovel.smarthome.presentation.framework.BaseFragment;

public class ManualDeviceProvisioningFragment extends BaseFragment {
    /**
     * Set only from the parent fragment in initFields; it stays null when the parent does not
     * implement the interface, and a confirm click then throws NullPointerException.
     */
    public ManualProvisioningListener listener;

    public String deviceConnectionType;
    public String deviceName;
    public String deviceConstantName;

    /**
     * Default kept when the Bundle has no ipCameraType key.
     */
    public IPCameraType ipCameraType = IPCameraType.iVIDEON;
    /**
     * Stays 0 unless the Bundle holds a connectionOption key.
     */
    public int connectionOption;

    public EditText ipAddressEdit;
    public EditText portEdit;
    public EditText passwordEdit;
    public Button confirmButton;

    public ManualDeviceProvisioningFragment() {
        super("ManualDeviceProvisioning");
    }

    @Override
    public void onAttach(final Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void initView() {
        readArguments();
        initFields();
    }

    @Override
    public void initFields() {
        // Uses getView(), so this must run after onCreateView has returned the inflated layout.
        ipAddressEdit = getView().findViewById(ResourceIds2.ipAddressField);
        portEdit = getView().findViewById(ResourceIds2.portField);
        passwordEdit = getView().findViewById(ResourceIds2.passwordField);
        confirmButton = getView().findViewById(ResourceIds2.confirmButton);
        confirmButton.setOnClickListener(view -> onConfirmClicked(view));

        if (getParentFragment() instanceof ManualProvisioningListener) {
            listener = (ManualProvisioningListener) getParentFragment();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.manualDeviceProvisioning, container, false);
    }

    /**
     * Sets only the camera type; the string fields stay null and connectionOption stays 0.
     */
    public static ManualDeviceProvisioningFragment newInstanceForType(final IPCameraType type) {
        ManualDeviceProvisioningFragment frag = new ManualDeviceProvisioningFragment();

        Bundle args = new Bundle();
        args.putSerializable("ipCameraType", type);
        frag.setArguments(args);
        return frag;
    }

    /**
     * The keys written here must match the ones readArguments checks.
     */
    public static ManualDeviceProvisioningFragment newInstanceWithArgs(final String connectionType, final IPCameraType cameraType, final String name, final String id, final int option) {
        ManualDeviceProvisioningFragment frag = new ManualDeviceProvisioningFragment();

        Bundle args = new Bundle();
        args.putString("deviceConnectionType", connectionType);
        args.putSerializable("ipCameraType", cameraType);
        args.putString("deviceName", name);
        args.putString("deviceConstantName", id);
        args.putInt("connectionOption", option);

        frag.setArguments(args);
        return frag;
    }

    private void readArguments() {
        Bundle args = getArguments();

        // Each key is checked before it is read, so a missing key keeps the field's default; a
        // null camera type stored under its key still replaces the iVIDEON default with null.
        if (args != null) {

            if (args.containsKey("deviceConnectionType")) {
                deviceConnectionType = args.getString("deviceConnectionType");
            }

            if (args.containsKey("ipCameraType")) {
                ipCameraType = (IPCameraType) args.getSerializable("ipCameraType");
            }

            if (args.containsKey("deviceName")) {
                deviceName = args.getString("deviceName");
            }

            if (args.containsKey("deviceConstantName")) {
                deviceConstantName = args.getString("deviceConstantName");
            }

            if (args.containsKey("connectionOption")) {
                connectionOption = args.getInt("connectionOption");
            }
        }
    }

    private void onConfirmClicked(View view) {
        submitManualDevice();
    }

    private void submitManualDevice() {
        // Text is taken as typed, untrimmed, so an empty field arrives as an empty string.
        final String ipAddress = ipAddressEdit.getText().toString();
        final String port = portEdit.getText().toString();
        final String password = passwordEdit.getText().toString();

        // Nothing is validated here; the typed values and the stored argument fields go to the
        // parent in a single call.
        listener.saveCameraConfig(deviceName, deviceConstantName, ipAddress, port, deviceConnectionType, ipCameraType, connectionOption, password);
    }
}
