/*
 * Takes a 12-digit hexadecimal UID, typed in or filled from a QR scan, and asks
 * LorneFenValidatePresenter to create a LorneFen from it. initView must run first: it builds the
 * presenter, looks up the views and registers this fragment as the presenter's view. The presenter
 * answers through onValidated, which colors the result text and passes the returned ids to the
 * listener.
 */
package app.gateway.validate;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.CommonUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.zxing.integration.android.IntentIntegrator;
import com.telnovel.smarthome.presentation.mvp.homeSetup.QRCodeCaptureActivity;
import com.telnovel.smarthome.presentation.mvp.lorneFen.LorneFenBaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class LorneFenValidateFragment extends LorneFenBaseFragment implements LorneFenValidateView {

    public LorneFenValidatePresenter presenter;
    public TextView resultText;
    public TextView scanButton;
    public AppCompatEditText uidInput;

    public LorneFenValidateFragment() {
        super("LorneFenValidateFragment");
    }

    public static LorneFenValidateFragment newInstance() {
        return new LorneFenValidateFragment();
    }

    /**
     * Views are found through the activity, not this fragment's view, so the ids must resolve in
     * the activity's current hierarchy; the input container is hidden along with the input itself.
     */
    public final void hideResultViews() {
        getActivity().findViewById(ResourceIds2.resultText).setVisibility(View.INVISIBLE);
        getActivity().findViewById(ResourceIds2.uidInputContainer).setVisibility(View.INVISIBLE);
        getActivity().findViewById(ResourceIds2.scanButton).setVisibility(View.INVISIBLE);
    }

    public void submitUid() {
        // An empty field gets its own message; otherwise the text must be only hex digits and
        // exactly 12 long, so "0a1B2c3D4e5F" passes while "0a1B2c3D4e" (10 chars) or
        // "0a1B2c3D4e5G" (non-hex G) gets the invalid-UID error.
        if (uidInput.getText().toString().isEmpty()) {
            showErrorDialog(getString(StringIds2.errorEmptyUid));
        } else if (!uidInput.getText().toString().matches("^[0-9a-fA-F]+$") || uidInput.getText().toString().length() != 12) {
            showErrorDialog(getString(StringIds2.errorInvalidUid));
        } else {
            // The views are hidden as INVISIBLE, so they keep their layout space while the request
            // runs.
            hideResultViews();
            presenter.createLorneFen(uidInput.getText().toString());
            // The request is still pending here; its outcome arrives later through onValidated.
            listener.updateStepState(-1, false);
        }
    }
    private void onScanClicked(final View view) { startQrScan(); }

    @Override
    public void onValidated(boolean success, String secureId, String serialNumber) {
        resultText.setVisibility(View.VISIBLE);
        resultText.setText(success ? StringIds2.lorneFenCreated : StringIds2.lorneFenCreationFailed);
        resultText.setTextColor(success ? Color.GREEN : Color.RED);
        // The first indicator argument is -1 on success and the retry label on failure; the finish
        // label and 1 are passed either way.
        listener.setPageIndicator(success ? -1 : StringIds2.retryLabel, StringIds2.finishLabel, 1);

        Bundle extras = new Bundle();

        extras.putString("secureId", secureId);
        extras.putString("serialNumber", serialNumber);
        extras.putBoolean("success", success);
        listener.showGatewayFragment(extras);
    }

    public void startQrScan() {
        // IntentIntegrator.REQUEST_CODE lets onActivityResult tell this scan's reply apart from
        // other results.
        startActivityForResult(new Intent(getActivity(), QRCodeCaptureActivity.class), IntentIntegrator.REQUEST_CODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentLorneFenValidate, container, false);
    }

    @Override
    public void initFields() {
        presenter = new LorneFenValidatePresenter(getContext());
        // getView() is non-null only once onCreateView has returned the inflated layout, so this
        // must run after view creation.
        resultText = getView().findViewById(ResourceIds2.resultText);
        uidInput = getView().findViewById(ResourceIds2.uidInput);
        scanButton = getView().findViewById(ResourceIds2.scanButton);
        scanButton.setOnClickListener(view -> onScanClicked(view));
    }

    @Override
    public void initView() {
        // Fields come first, so initPresenter receives an existing presenter rather than null.
        initFields();
        initPresenter(this, this.presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            // Whatever the resultCode, a missing intent or result extra is reported as an invalid
            // UID.
            if (data == null || data.getStringExtra("result") == null) {
                showErrorDialog(getString(StringIds2.errorInvalidUid));
            } else {
                try {
                    // The reply must be JSON with a uid field; text that is not JSON, a missing
                    // uid or an empty extraction all end in the invalid-UID error.
                    JSONObject result = new JSONObject(data.getStringExtra("result"));
                    if (result.has("uid")) {
                        String imageId = CommonUtils.extractWiseId(result.getString("uid"));
                        if (!imageId.isEmpty()) {
                            // This only fills the field; the value is checked when submitUid runs.
                            uidInput.setText(imageId);
                        } else {
                            showErrorDialog(getString(StringIds2.errorInvalidUid));
                        }
                    } else {
                        showErrorDialog(getString(StringIds2.errorInvalidUid));
                    }
                } catch (JSONException e) {
                    showErrorDialog(getString(StringIds2.errorInvalidUid));
                    e.printStackTrace();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
