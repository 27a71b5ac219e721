/*
 * Shows a waiting step of the camera wizard and tells the parent fragment, through
 * WaitListener.onWaitComplete, when the wait ends. For IMOU cameras initView schedules that
 * callback on a Handler after a delay; for every type onStop also reports completion. onAttach
 * binds the parent as the listener before either path can fire, and onDetach clears it.
 */
package app.camera;

import app.res.LayoutIds;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalbetec.camera.IPCameraType;
import com.telnovel.smarthome.presentation.framework.BaseFragment;

import logging.Logger2;

public class CameraWizardWaitFragment extends BaseFragment {

    public final Logger2 log = Logger2.forClass(CameraWizardWaitFragment.class);

    public Context context;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * the delayed callback runs on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Null until readArguments finds the "ipCameraType" argument; initView compares it right after
     * reading.
     */
    public IPCameraType cameraType;

    private void readArguments() {
        Bundle args = getArguments();
        if(args != null && args.containsKey("ipCameraType"))
            cameraType = (IPCameraType) args.getSerializable("ipCameraType");
    }

    public static CameraWizardWaitFragment newInstance(IPCameraType ipCameraType) {
        CameraWizardWaitFragment fragment = new CameraWizardWaitFragment();
        Bundle args = new Bundle();
        args.putSerializable("ipCameraType", ipCameraType);
        fragment.setArguments(args);
        return fragment;
    }

    // common fragment impl

    public CameraWizardWaitFragment() {
        super("CameraWizard5Fragment");
    }

    @Override
    public void initView() {
        readArguments();
        initFields();

        // Only IMOU gets a timed completion, after 30 * 1000 ms, which is 30 seconds; other types
        // get onWaitComplete only from onStop.
        if(cameraType.equals(IPCameraType.IMOU)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If listener has been cleared by onDetach, the callback is skipped.
                    if(listener != null) {
                        listener.onWaitComplete();
                    }
                }
            }, 30 * 1000);
        }
    }

    /**
     * No views are looked up or changed for this step.
     */
    @Override
    public void initFields() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.fragmentCameraWizardWait, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        // This makes sure that the parent fragment has implemented
        // the callback interface. If not, it throws an exception
        if (getParentFragment() instanceof WaitListener) {
            listener = (WaitListener) getParentFragment();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clearing the reference lets a delayed callback that fires after detach see null and do
        // nothing.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();

        // Stopping also reports completion, so a pending IMOU timer is dropped first and the parent
        // receives onWaitComplete only once.
        handler.removeCallbacksAndMessages(null);
        listener.onWaitComplete();
    }

    // interfaces

    public WaitListener listener;

    /**
     * Implemented by the parent fragment, which is called when the wait ends, either after the
     * IMOU delay or when this fragment stops.
     */
    public interface WaitListener {

        void onWaitComplete();
    }

}
