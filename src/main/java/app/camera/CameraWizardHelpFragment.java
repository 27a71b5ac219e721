/*
 * Shows a help step of the camera wizard whose title, subtitle and image depend on the camera type
 * passed in the arguments bundle. initView reads the arguments and then runs initFields, which
 * looks up the views and overrides their content for the TUTK, TUTK_ANSJER and IMOU types.
 * onAttach requires the parent fragment to implement CameraWizardHelpListener, and onDetach clears
 * that reference.
 */
package app.camera;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbetec.camera.IPCameraType;
import com.telnovel.smarthome.presentation.framework.BaseFragment;

public class CameraWizardHelpFragment extends BaseFragment {

    public TextView titleView;
    public TextView subtitleView;
    public ImageView imageView;
    /**
     * Default used when the arguments have no "ipCameraType" key, for example when the fragment is
     * created without newInstance.
     */
    public IPCameraType cameraType = IPCameraType.iVIDEON;

    private void readArguments() {
        Bundle args = getArguments();
        if(args != null && args.containsKey("ipCameraType"))
            cameraType = (IPCameraType) args.getSerializable("ipCameraType");
    }

    /**
     * Writes the type under the key readArguments reads, so the value travels with the fragment's
     * arguments.
     */
    public static CameraWizardHelpFragment newInstance(IPCameraType ipCameraType) {
        CameraWizardHelpFragment fragment = new CameraWizardHelpFragment();
        Bundle args = new Bundle();
        args.putSerializable("ipCameraType", ipCameraType);
        fragment.setArguments(args);
        return fragment;
    }

    // common fragment impl

    public CameraWizardHelpFragment() {
        super("CameraWizard4Fragment");
    }

    @Override
    public void initView() {
        readArguments();
        // initFields comes after readArguments so the type from the arguments, not the default,
        // picks the content.
        initFields();
    }

    @Override
    public void initFields() {
        titleView = getView().findViewById(ResourceIds2.wizardTitle);
        subtitleView = getView().findViewById(ResourceIds2.wizardSubtitle);
        imageView = getView().findViewById(ResourceIds2.wizardImage);

        // TUTK and TUTK_ANSJER change only the title; IMOU also replaces the subtitle and the
        // image; any other type, including the default iVIDEON, keeps the layout's content.
        if(cameraType.equals(IPCameraType.TUTK)) titleView.setText(StringIds2.tutkHelpTitle);
        else if(cameraType.equals(IPCameraType.TUTK_ANSJER)) titleView.setText(StringIds2.ansjerHelpTitle);
        else if(cameraType.equals(IPCameraType.IMOU)) {
            subtitleView.setText(StringIds2.imouHelpSubtitle);
            titleView.setText(StringIds2.imouHelpTitle);
            imageView.setImageResource(ResourceIds.imouHelpImage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.fragmentCameraWizardHelp, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This makes sure that the parent fragment has implemented
        // the callback interface. If not, it throws an exception
        if (getParentFragment() instanceof CameraWizardHelpListener) {
            listener = (CameraWizardHelpListener) getParentFragment();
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

    // interfaces

    public CameraWizardHelpFragment.CameraWizardHelpListener listener;

    /**
     * Declares no methods, so a parent only has to declare it to pass the onAttach check.
     */
    public interface CameraWizardHelpListener {
    }

}
