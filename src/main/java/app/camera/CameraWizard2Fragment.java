/*
 * Collects the Wi-Fi SSID and password for the camera on wizard page 1. The parent fragment must
 * implement WizardListener: it supplies the last used SSID to prefill the form and receives the
 * entered credentials. The form does not submit on its own; the parent calls onNextClicked when
 * its Next button is pressed on this page.
 */
package app.camera;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

import logging.Logger2;

public class CameraWizard2Fragment extends BaseFragment implements TextView.OnEditorActionListener
{
    public final Logger2 log = Logger2.forClass(CameraWizard2Fragment.class);
    /**
     * Set in onAttach from the parent fragment and cleared in onDetach, so it is only usable while
     * attached.
     */
    public WizardListener listener;

    public EditText ssidInput;
    public EditText passwordInput;

    public interface WizardListener {
        void onCredentialsEntered(String sid, String psk);
        String getSavedSsid();
    }

    public static CameraWizard2Fragment newInstance()
    {
        return new CameraWizard2Fragment();
    }

    public CameraWizard2Fragment()
    {
        super("CameraWizard2Fragment");
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(LayoutIds.fragment_camera_wizard2, container, false);
    }

    @Override
    public void initFields()
    {
        ssidInput = getView().findViewById(ResourceIds2.ssid_input);
        ssidInput.setOnEditorActionListener( this);
        // Prefills the SSID with the parent's saved value; the password field starts empty and
        // shows only a hint.
        String lastSsid = listener.getSavedSsid();
        ssidInput.setText(lastSsid);
        passwordInput = getView().findViewById(ResourceIds2.password_input);
        passwordInput.setOnEditorActionListener( this);
        passwordInput.setHint(StringIds2.password_hint);
    }

    @Override
    public void initView()
    {
        initFields();
    }

    @Override
    public void onAttach( Context wizard)
    {
        super.onAttach( wizard);
        // Throws when the parent fragment is not a WizardListener, so wrong nesting fails as soon
        // as it attaches.
        if( getParentFragment() instanceof WizardListener)
            listener = (WizardListener) getParentFragment();
        else
            throw new RuntimeException( wizard.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public boolean onEditorAction( TextView v, int actionId, KeyEvent event)
    {
        // The Done key only clears focus and hides the keyboard; it returns true to consume the
        // action and does not submit. Other actions return false and get default handling.
        if( actionId == EditorInfo.IME_ACTION_DONE) {
            v.clearFocus();
            hideKeyboard();
            return true;
        }
        return false;
    }

    /**
     * Both fields are trimmed, so "  Home " is sent as "Home". An SSID that is empty after
     * trimming shows a message and sends nothing. An empty password is allowed through.
     */
    public void onNextClicked()
    {
        log.debug( "onNextClicked: ");
        String ssid = ssidInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if( !ssid.equals(""))
            listener.onCredentialsEntered(ssid, password);
        else
            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.ssid_empty_message));
    }

    private void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService( Context.INPUT_METHOD_SERVICE);
        // Uses the activity's decor view token, so the keyboard is hidden whichever field has
        // focus.
        imm.hideSoftInputFromWindow( getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
