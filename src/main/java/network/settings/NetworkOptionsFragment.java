/*
 * A settings screen with one tappable row that opens a numeric input dialog for a network timeout.
 * initView reads the fragment arguments and then wires the row. The dialog relies on
 * settingsListener, which onAttach sets from the host activity. The dialog is prefilled from
 * getLastSyncTime, and an accepted value is handed to setNetworkTimeout.
 */
package network.settings;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import presenter.GatewayDataProvider;

import logging.Logger2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class NetworkOptionsFragment extends BaseFragment {
    private final Logger2 logger = Logger2.forClass(NetworkOptionsFragment.class);

    private GatewayDataProvider settingsListener;

    private LinearLayout networkOptionsLayout;

    private Context context = null;

    private boolean lorneFenActive;

    public NetworkOptionsFragment() {
        super("NetworkOptionsFragment");
    }

    /**
     * Stores the flag under the same key that readArguments looks up, so the two strings must stay
     * in step.
     */
    public static NetworkOptionsFragment newInstance(boolean lorneFenActive) {
        NetworkOptionsFragment fragment = new NetworkOptionsFragment();
        Bundle args = new Bundle();
        args.putBoolean("isActiveGtwVirtual", lorneFenActive);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentNetworkOptions, container, false);
    }

    /**
     * A missing key leaves lorneFenActive at its default of false.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("isActiveGtwVirtual")) {
                lorneFenActive = arguments.getBoolean("isActiveGtwVirtual");
            }
        }
    }

    @Override
    public void initFields() {
        // The context is kept for the dialog callback, which reads the invalid-number string
        // through it.
        context = getContext();
        networkOptionsLayout = getView().findViewById(ResourceIds2.networkTimeoutItem);
        networkOptionsLayout.setOnClickListener((View view) -> {
            onLayoutClicked(view);
        });
    }

    private void onLayoutClicked(View view) {
        showTimeoutInputDialog();
    }

    @Override
    public void initView() {
        readArguments();
        initFields();
    }

    private void showTimeoutInputDialog() {
        InputDialog dialog = new InputDialog(getActivity(), StringIds2.networkTimeoutTitle, StringIds2.networkTimeoutMessage, String.valueOf(settingsListener.getLastSyncTime()), StringIds2.networkTimeoutHint) {
            @Override
            public boolean onPositiveClick(DialogInterface dialogInterface, String input) {
                try {
                    // Only values from 30 to 600 are accepted
                    if (Integer.parseInt(input) >= 30 && Integer.parseInt(input) <= 600) {
                        // The input has already passed Integer parsing, so for example "120"
                        // becomes 120L here.
                        settingsListener.setNetworkTimeout(Long.valueOf(input));
                        return true;
                    }
                } catch (NumberFormatException ex) {
                    MessageDialog.show(getActivity(), NetworkOptionsFragment.this.context.getString(StringIds2.invalidNumberMessage));
                }
                return false;
            }
        };
        // Requests numeric input for the dialog field; parsing above still handles anything else.
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement GatewayDataProvider, or attaching fails with a RuntimeException.
        if (context instanceof GatewayDataProvider) {
            settingsListener = (GatewayDataProvider) getActivity();
        } else {
            throw new RuntimeException("Activity must implement SettingsFragmentInteractionListener");
        }

        super.onAttach(context);
    }
}
