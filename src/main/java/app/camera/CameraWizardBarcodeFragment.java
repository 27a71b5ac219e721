/*
 * Renders a QR code from two strings supplied by the parent fragment and picks the payload format
 * by camera type. newInstance stores the camera type in the arguments bundle, and initView reads
 * it back before initFields looks up the views. onAttach binds the parent fragment as the
 * BarcodeListener, and onResume draws the code, so the listener, cameraType and barcodeView must
 * all be set by then. For TUTK_ANSJER cameras the hint title is also replaced.
 */
package app.camera;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.QrCodeFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbetec.camera.IPCameraType;
import com.telnovel.smarthome.presentation.framework.BaseFragment;

import logging.Logger2;

public class CameraWizardBarcodeFragment extends BaseFragment {
    public final Logger2 log = Logger2.forClass(CameraWizardBarcodeFragment.class);

    public ImageView barcodeView;
    public TextView hintView;

    public BarcodeListener listener;

    /**
     * Null until readArguments finds the "ipCameraType" argument; unlike the help fragment, there
     * is no default value.
     */
    public IPCameraType cameraType;

    private void readArguments() {
        Bundle args = getArguments();
        if(args != null && args.containsKey("ipCameraType"))
            cameraType = (IPCameraType) args.getSerializable("ipCameraType");
    }

    /**
     * Stores the type under the same "ipCameraType" key that readArguments looks up, so the type
     * is kept in the fragment's arguments bundle.
     */
    public static CameraWizardBarcodeFragment newInstance(IPCameraType ipCameraType) {
        CameraWizardBarcodeFragment fragment = new CameraWizardBarcodeFragment();
        Bundle args = new Bundle();
        args.putSerializable("ipCameraType", ipCameraType);
        fragment.setArguments(args);
        return fragment;
    }

    // common fragment impl

    public CameraWizardBarcodeFragment() {
        super("CameraWizard3Fragment");
    }

    @Override
    public void initView() {
        // Arguments are read before initFields because initFields compares cameraType.
        readArguments();

        initFields();
    }

    @Override
    public void initFields() {
        barcodeView = getView().findViewById(ResourceIds2.barcodeImage);
        hintView = getView().findViewById(ResourceIds2.wizardTitle);

        // Only Ansjer cameras get a different hint; every other type keeps the layout's text.
        if(cameraType.equals(IPCameraType.TUTK_ANSJER)) hintView.setText(StringIds2.ansjerBarcodeTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.fragmentCameraWizardBarcode, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This makes sure that the parent fragment has implemented
        // the callback interface. If not, it throws an exception
        if (getParentFragment() instanceof BarcodeListener) {
            listener = (BarcodeListener) getParentFragment();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        showBarcode();
    }
    /**
     * Formats the listener's sid and psk into one of two templates and renders the text with
     * QrCodeFactory into barcodeView. Example: for TUTK_ANSJER with sid "net" and psk "pw" the
     * text is sid="net";psk=pw; any other type gets a six-element bracketed list with "net" and
     * "pw" in the second and third slots and "C" in the fourth.
     */
    public final void showBarcode() {
            String visibleModeAndPassword = listener.getSid();
            String spid = listener.getPsk();

            log.debug("initBarCode: " + visibleModeAndPassword);

            // Both templates use the positional markers %1$s and %2$s, so the same argument order
            // fits either one.
            String data = cameraType.equals(IPCameraType.TUTK_ANSJER) ? "sid=\"%1$s\";psk=%2$s" : "[\"\",\"%1$s\",\"%2$s\",\"C\",\"\",\"\"]";

            Bitmap barcodeBitmap = QrCodeFactory.createQrBitmap(String.format(data,
                                                                              visibleModeAndPassword,
                                                                              spid));
            barcodeView.setImageBitmap(barcodeBitmap);
    }

    /**
     * Implemented by the parent fragment to supply the two values encoded in the QR code.
     */
    public interface BarcodeListener {
        String getSid();
        String getPsk();
    }

}
