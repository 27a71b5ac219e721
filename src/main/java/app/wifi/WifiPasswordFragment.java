/*
 * Shows the chosen WLAN's name and a password field; on confirm, the WLAN and the typed password
 * go to the controller supplied by the listener.
 */
package app.wifi;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import apconfig.ApConfigFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbetec.camera.WlanInfo;

/**
 * Password page for the network picked from the device's WLAN list. Confirm hands network and
 * password to the DeviceWifiController, which configures the device.
 */
public class WifiPasswordFragment extends ApConfigFragment {

    public static final String ARG_WLAN = "wlan";

    public WlanInfo wlan;
    public EditText passwordInput;

    public static WifiPasswordFragment newInstance(WlanInfo wlan) {
        WifiPasswordFragment fragment = new WifiPasswordFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so onCreate can read it back when the fragment is recreated.
        args.putSerializable(ARG_WLAN, wlan);
        fragment.setArguments(args);
        return fragment;
    }

    public WifiPasswordFragment() {
        super("WifiPasswordFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            wlan = (WlanInfo) getArguments().getSerializable(ARG_WLAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_wifi_password, container, false);
    }

    @Override
    public void initView() {
        ((TextView) getView().findViewById(ResourceIds2.title)).setText(wlan.getWlanSSID());
        passwordInput = getView().findViewById(ResourceIds2.password_input);
        // The password is read when the button is tapped and may be empty.
        getView().findViewById(ResourceIds2.confirm_button).setOnClickListener(v ->
                listener.getWifiController().configureWifi(wlan, passwordInput.getText().toString()));
    }
}
