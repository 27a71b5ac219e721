/*
 * A small form for a device that collects a username and password and writes them to the gateway.
 * The host field shows the given address and is disabled, so only the two credential fields can be
 * edited. When either credential field loses focus, the soft keyboard is hidden. The submit button
 * sends both values as separate Username and Password property changes on the device's
 * AuthorizationService.
 */
package com.telnovel.smarthome.presentation.oblo;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import app.json.PrimitiveValue;

import app.gateway2.GatewayController;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.telnovel.smarthome.presentation.framework.Initializable;

public class CredentialsView extends RelativeLayout implements Initializable {

    public EditText hostField;
    public EditText usernameField;
    public EditText passwordField;

    public final String address;
    public final int deviceId;

    /**
     * The constructor already inflates the layout and binds the fields. create then calls
     * onFinishInflate by hand, because the view is built in code rather than inflated from XML.
     */
    public static CredentialsView create(Context context, int deviceId, String address) {
        CredentialsView credentialsView = new CredentialsView(context, deviceId, address);
        credentialsView.onFinishInflate();
        return credentialsView;
    }

    public CredentialsView(Context context, int deviceId, String address) {
        super(context);

        this.deviceId = deviceId;
        this.address = address;

        initFields();
    }

    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.credentialsView, this);

        hostField = findViewById(ResourceIds2.hostField);
        usernameField = findViewById(ResourceIds2.usernameField);
        passwordField = findViewById(ResourceIds2.passwordField);

        Button submitButton = findViewById(ResourceIds2.submitButton);
        // The click listener is attached only when the inflated layout has a submit button. The
        // three text fields are used without a null check, so the layout must contain them.
        if(submitButton != null) {
            submitButton.setOnClickListener(this::onSubmitClicked);
        }

        bindListeners();
    }

    private void bindListeners() {
        // Disabled so the address can be seen but not edited; it is only displayed and is never
        // read back on submit.
        hostField.setEnabled(false);
        hostField.setText(address);

        usernameField.setOnFocusChangeListener(this::onUsernameFocusChanged);
        passwordField.setOnFocusChangeListener(this::onPasswordFocusChanged);
    }

    public final void onUsernameFocusChanged(View view, boolean focused) {
        if(!focused) {
            hideKeyboard(view);
        }
    }

    public final void onPasswordFocusChanged(View view, boolean focused) {
        if(!focused) {
            hideKeyboard(view);
        }
    }

    private void onSubmitClicked(View view) {
        submitCredentials();
    }

    public final void submitCredentials() {
        saveCredentials(usernameField.getText().toString(), passwordField.getText().toString());
    }

    public final void hideKeyboard(View view) {
        InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs the window token of the view that just lost focus.
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sends the values in two separate calls, username first, and checks no result from either.
     */
    public final void saveCredentials(String username, String password) {
        GatewayController.getInstance().changeProperty(deviceId, "AuthorizationService", "Username", new PrimitiveValue(username), null);
        GatewayController.getInstance().changeProperty(deviceId, "AuthorizationService", "Password", new PrimitiveValue(password), null);
    }
}
