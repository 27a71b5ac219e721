/*
 * Full-screen QR scanner that decodes a single code and returns its text as the "result" extra
 * with RESULT_OK. When launched with privilegeMode, it turns the gateway controller's privileged
 * mode on at every resume. On pause it turns the mode off, unless a result has been returned or
 * back was pressed; resultReturned records either case.
 */
package com.telnovel.smarthome.presentation.mvp.homeSetup;

import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;

import app.gateway2.GatewayController;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.telnovel.smarthome.presentation.SmartHomeApplication;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.Size;

public class QRCodeCaptureActivity extends CaptureActivity {

    public boolean privilegeMode = false;
    public boolean resultReturned = false;
    /**
     * Passed to decodeSingle, so only the first decoded code reaches returnResult.
     */
    public BarcodeCallback resultCallback = result -> returnResult(result);
    public DecoratedBarcodeView barcodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartHomeApplication.getInstance().applyOrientation(this);

        setContentView(LayoutIds.activityQrCodeCapture);

        privilegeMode = getIntent().getBooleanExtra("privilegeMode", false);

        int layoutSize = getResources().getDimensionPixelSize(DimenIds.qrFramingSize);

        barcodeView = findViewById(ResourceIds2.barcodeScanner);
        barcodeView.initializeFromIntent(getIntent());
        // The framing area is a square whose side is the qrFramingSize dimension in pixels.
        barcodeView.getBarcodeView().setFramingRectSize(new Size(layoutSize, layoutSize));
        barcodeView.setStatusText("");
        barcodeView.decodeSingle(resultCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back marks resultReturned, so the pause that follows keeps privileged mode on; the key
        // goes to the barcode view first and to the default handling only if the view does not
        // consume it.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            resultReturned = true;

        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeView.pause();

        // Privileged mode is cleared only on a pause that follows neither a returned result nor a
        // back press, such as the app moving to the background.
        if (privilegeMode && !resultReturned)
            GatewayController.getInstance().setPrivilegedMode(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        barcodeView.resume();

        if (privilegeMode)
            GatewayController.getInstance().setPrivilegedMode(true);
    }

    public final void returnResult(BarcodeResult result) {
        Intent intent = new Intent();
        intent.putExtra("result", result.toString());
        setResult(RESULT_OK, intent);
        // Set before finish, so the onPause that follows leaves privileged mode untouched.
        resultReturned = true;
        finish();
    }
}
