/*
 * Shows the Modbus step of a device-provisioning wizard: an optional username and password section
 * and an apply button that passes device details to the parent fragment. newInstance packs four
 * strings into the arguments; initView copies them into static fields and then binds the views.
 * Apply checks the credentials when authentication is ticked and calls addDevice on the parent.
 * The device fields are static, so all instances share them and the last arguments read win.
 */
package app.modbus;

import app.res.R;

import provisioning.wizard.ManualProvisioningListener;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class ModbusWizardFragment extends BaseFragment {

    /**
     * Static and shared across instances; readArguments overwrites only keys that are present.
     */
    private static String deviceName;
    private static String deviceManufacturer;
    private static String deviceModelName;

    private static String connectionType;

    private AppCompatEditText usernameField;
    private AppCompatEditText passwordField;
    private LinearLayout usernameLayout;
    private LinearLayout passwordLayout;
    private CheckBox authCheckBox;
    /**
     * Set in initFields only when the parent fragment implements ManualProvisioningListener.
     */
    private ManualProvisioningListener wizardHost;
    private Button applyButton;

    public ModbusWizardFragment() {
        super("ModbusWizardFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wizard_modbus, container, false);
    }

    @Override
    public void onBackPressed() {
        // Only logs; no navigation happens here.
        Log.d("ModbusWizardFragment", "onBackPressed: ");
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Absent arguments or keys keep the previous static values; newInstance always stores all
        // four keys, possibly with null values.
        if (arguments != null) {
            if (arguments.containsKey("deviceName")) {
                deviceName = arguments.getString("deviceName");
            }
            if (arguments.containsKey("connectionType")) {
                connectionType = arguments.getString("connectionType");
            }
            if (arguments.containsKey("deviceManufacturer")) {
                deviceManufacturer = arguments.getString("deviceManufacturer");
            }
            if (arguments.containsKey("deviceModelName")) {
                deviceModelName = arguments.getString("deviceModelName");
            }
        }
    }

    // Reads the fragment arguments, then binds the views.
    @Override
    public void initView() {
        readArguments();
        initFields();
    }

    @Override
    public void initFields() {
        usernameField = getView().findViewById(R.id.et_username);
        passwordField = getView().findViewById(R.id.et_password);
        applyButton = getView().findViewById(R.id.btn_apply);
        applyButton.setOnClickListener(this::onApplyClicked);
        // The listener comes from the parent fragment, not the activity, so this fragment must be
        // hosted as a child.
        if (getParentFragment() instanceof ManualProvisioningListener) {
            wizardHost = (ManualProvisioningListener) getParentFragment();
        }
        usernameLayout = getView().findViewById(R.id.username_layout);
        passwordLayout = getView().findViewById(R.id.password_layout);
        authCheckBox = getView().findViewById(R.id.cb_modbus_auth);
        authCheckBox.setOnCheckedChangeListener(this::onAuthCheckedChanged);
        // The change listener fires only on later changes, so the section is synced once with the
        // checkbox's current state.
        setCredentialsVisible(authCheckBox.isChecked());
    }

    /**
     * The keys must match those read in readArguments.
     */
    public static ModbusWizardFragment newInstance(String deviceName, String connectionType, String deviceManufacturer, String deviceModelName) {
        ModbusWizardFragment wizardFragment = new ModbusWizardFragment();
        Bundle args = new Bundle();
        args.putString("deviceName", deviceName);
        args.putString("connectionType", connectionType);
        args.putString("deviceManufacturer", deviceManufacturer);
        args.putString("deviceModelName", deviceModelName);
        wizardFragment.setArguments(args);
        return wizardFragment;
    }

    // Show or hide the username/password section. INVISIBLE (not GONE) keeps the
    // space of the hidden section in the layout.
    private void setCredentialsVisible(boolean visible) {
        usernameLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        passwordLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void onAuthCheckedChanged(CompoundButton compoundButton, boolean checked) {
        setCredentialsVisible(checked);
    }

    private void onApplyClicked(View v) {
        submitConfiguration();
    }

    private void submitConfiguration() {
        // With authentication ticked, both fields must be non-empty or an error dialog is shown
        // and nothing is added.
        if (authCheckBox.isChecked()) {
            if (passwordField.getText().toString().isEmpty() || usernameField.getText().toString().isEmpty()) {
                MessageDialog.show(getActivity(), R.string.fillAllFields, getActivity().getString(R.string.manually_add_device));
            } else {
                wizardHost.addDevice(deviceName, connectionType, usernameField.getText().toString(), passwordField.getText().toString(), deviceManufacturer, deviceModelName);
            }
        } else {
            // Without authentication the credentials are sent as null, even if text was typed into
            // the fields.
            wizardHost.addDevice(deviceName, connectionType, null, null, deviceManufacturer, deviceModelName);
        }
    }
}
