/*
 * Drives a wizard step that checks a device's linking state, then either opens a browser
 * authorization page or starts provisioning through the parent fragment. initView reads the
 * arguments and binds the views. If no auth state is held yet, it asks the parent for one, and its
 * arrival chains a device-state request whose result updates the status text. parentListener comes
 * from the parent fragment in initFields and is used by nearly every method. The device-state
 * callback and the auth-removed callback post their view changes through runOnUiThread.
 */
package rds.wizard;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import provisioning.wizard.ManualProvisioningListener;

import app.model2.RdaInfo;
import app.model2.RdaLinkingInfo;
import app.model2.RdaProfile;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.ValueListener;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import app.devices.DeviceCatalog;

public class RdsWizardFragment extends BaseFragment {

    /**
     * Each instance holds its own, read from its arguments by readArguments. A key missing from the
     * arguments keeps the value this instance had.
     */
    private String inclusionType;
    private String deviceName;
    private String deviceConstant;
    private String deviceConnectionType;

    private ManualProvisioningListener parentListener;

    private TextView statusText;
    private ImageView deviceIcon;
    private Button actionButton;

    /**
     * Both stay null until loaded. initView starts loading only while authState is null, so a view
     * recreated after loading skips the request.
     */
    private RdaInfo authState;
    private RdaProfile deviceState;

    public RdsWizardFragment() {
        super("RdsWizardFragment");
    }

    /**
     * These argument keys must match the ones readArguments checks.
     */
    public static RdsWizardFragment newInstance(String inclusionType, String deviceName,
                                                String deviceConstant, String deviceConnectionType) {
        RdsWizardFragment fragment = new RdsWizardFragment();
        Bundle args = new Bundle();
        args.putString("inclusionType", inclusionType);
        args.putString("deviceName", deviceName);
        args.putString("deviceConstant", deviceConstant);
        args.putString("deviceConnectionType", deviceConnectionType);
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("inclusionType")) {
                inclusionType = arguments.getString("inclusionType");
            }
            if (arguments.containsKey("deviceName")) {
                deviceName = arguments.getString("deviceName");
            }
            if (arguments.containsKey("deviceConstant")) {
                deviceConstant = arguments.getString("deviceConstant");
            }
            if (arguments.containsKey("deviceConnectionType")) {
                deviceConnectionType = arguments.getString("deviceConnectionType");
            }
        }
    }

    public void hideProgress() {
        parentListener.setProgressVisible(false);
    }

    public void showLoadingMessage() {
        parentListener.showLoading(getString(StringIds2.loadingMessage));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentRdsWizard, container, false);
    }

    @Override
    public void initFields() {
        actionButton = getView().findViewById(ResourceIds2.rdsActionButton);
        actionButton.setOnClickListener((View v) -> {
            onConnectButtonClicked(v);
        });

        statusText = getView().findViewById(ResourceIds2.rdsStatusText);

        deviceIcon = getView().findViewById(ResourceIds2.rdsDeviceIcon);
        deviceIcon.setImageResource(DeviceCatalog.getCode(deviceConstant));

        // Shows the initial status when no device state is loaded yet or its code is 611, and the
        // ready status otherwise.
        statusText.setText(deviceState == null || deviceState.getCode() == 611 ? StringIds2.rdsStatusInitial : StringIds2.rdsStatusReady);

        // parentListener is assigned only here, after the views are bound. If the parent does not
        // implement the interface, the field keeps whatever value it already had.
        if (getParentFragment() instanceof ManualProvisioningListener) {
            parentListener = (ManualProvisioningListener) getParentFragment();
        }
    }

    private void onConnectButtonClicked(View view) {
        onConnectClicked();
    }

    @Override
    public void initView() {
        readArguments();
        initFields();

        if (authState == null) {
            parentListener.showLoading(getString(StringIds2.loadingRdsInfo));
            parentListener.loadAuthState(inclusionType, new ValueListener<RdaInfo>() {
                @Override
                public void onAdded(RdaInfo authInfo) {
                    forwardAuthState(authInfo);
                }

                @Override
                public void onRemoved(RdaInfo authInfo) {
                    // On removal the button is dimmed to half opacity and disabled, and the status
                    // reads unavailable.
                    parentListener.hideLoading();
                    getActivity().runOnUiThread(() -> showConnecting());
                }

                private void showConnecting() {
                    actionButton.setAlpha(0.5f);
                    actionButton.setEnabled(false);
                    statusText.setText(getString(StringIds2.rdsStatusUnavailable));
                }
            });
        }
    }

    private void forwardAuthState(RdaInfo info) {
        onAuthStateReceived(info);
    }

    private void forwardDeviceState(RdaProfile state) {
        onDeviceStateReceived(state);
    }

    private void onAuthStateReceived(RdaInfo state) {
        authState = state;
        requestAuthState();
    }

    /**
     * Requests the device state for the inclusion type; both added and removed results go to
     * onDeviceStateReceived.
     */
    private void requestAuthState() {
        parentListener.loadDeviceState(inclusionType, new ValueListener<RdaProfile>() {
            @Override
            public void onAdded(RdaProfile state) {
                forwardDeviceState(state);
            }

            @Override
            public void onRemoved(RdaProfile state) {
                forwardDeviceState(state);
            }
        });
    }

    /**
     * Unlike onDeviceStateReceived, this sets the text directly without runOnUiThread, so it must
     * be called on the UI thread.
     */
    public void onDeviceStateLoaded(RdaProfile state) {
        deviceState = state;

        parentListener.hideLoading();
        statusText.setText(StringIds2.rdsStatusLoaded);
    }

    private void onDeviceStateReceived(RdaProfile state) {
        deviceState = state;

        parentListener.hideLoading();
        // deviceState is stored at once; only the TextView update waits for the UI thread.
        getActivity().runOnUiThread(() -> updateStatusText(state));
    }

    /**
     * Two specific codes each get their own message, and every other code gets the generic one,
     * always under errorDialogTitle.
     */
    public void onErrorCode(Long errorCode) {
        parentListener.hideLoading();

        if (errorCode.longValue() == 277166211479617L) {
            MessageDialog.show(getActivity(), StringIds2.errorDialogTitle, getString(StringIds2.rdsPrimaryErrorMessage));
        } else if (errorCode.longValue() == 277165882075345L) {
            MessageDialog.show(getActivity(), StringIds2.errorDialogTitle, getString(StringIds2.rdsSecondaryErrorMessage));
        } else {
            MessageDialog.show(getActivity(), StringIds2.errorDialogTitle, getString(StringIds2.genericErrorMessage));
        }
    }

    private void updateStatusText(RdaProfile state) {
        // Applies the same 611 rule as initFields, but here state must not be null.
        statusText.setText(state.getCode() == 611 ? StringIds2.rdsStatusInitial : StringIds2.rdsStatusReady);
    }

    private void onConnectClicked() {
        // Linked users go through the authorization page instead of provisioning
        if (deviceState.getCode() == 611 || !deviceState.isValid()) {
            // The auth page is chosen only when the code is 611 or the state is invalid, and the
            // auth info also marks a linked user. Every other case falls through to provisioning.
            if (authState != null && authState.isLinkUser()) {
                openAuthPage();
                return;
            }
        }

        // Resets the device, sets the association code from deviceState and shows progress, in
        // that order, before provisioning starts with true and the three argument strings.
        parentListener.resetDevice(inclusionType);

        parentListener.setAssociationCode(deviceState.getRdaUser());
        parentListener.setProgressVisible(true);

        parentListener.startProvisioning(true, deviceName, deviceConstant, deviceConnectionType);
    }

    private void openAuthPage() {
        parentListener.loadLinkingState(inclusionType, new ValueListener<RdaLinkingInfo>() {
            @Override
            public void onAdded(RdaLinkingInfo linkingState) {
                // The values are joined as-is. For example, base B, path P, client C, redirect R,
                // redirect path Q and state S give "BP?client_id=C&redirect_uri=RQ&state=S".
                String authUrl = authState.getBaseUrl()
                        .concat(authState.getBasePath())
                        .concat("?client_id=")
                        .concat(authState.getClientId())
                        .concat("&redirect_uri=")
                        .concat(authState.getRedirectUrl())
                        .concat(authState.getRedirectUrlPath())
                        .concat("&state=")
                        .concat(linkingState.getState());

                // Opens the built URL in a Custom Tab with default builder options.
                androidx.browser.customtabs.CustomTabsIntent customTabsIntent = new androidx.browser.customtabs.CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(getContext(), Uri.parse(authUrl));
            }

            @Override
            public void onRemoved(RdaLinkingInfo linkingState) {
            }
        });
    }
}
