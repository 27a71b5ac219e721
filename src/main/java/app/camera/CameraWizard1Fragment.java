/*
 * Shows the first page of the camera wizard, with title, subtitle and image picked by camera type.
 * The type arrives in the fragment arguments written by newInstance. initView reads them before
 * initFields, because initFields branches on the type.
 */
package app.camera;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbetec.camera.IPCameraType;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

public class CameraWizard1Fragment extends BaseFragment
{
    /**
     * Null until readArguments runs; initFields dereferences it, so the fragment must be created
     * through newInstance.
     */
    public IPCameraType cameraType;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView imageView;

    public CameraWizard1Fragment()
    {
        super("CameraWizard1Fragment");
    }

    /**
     * Stores the type under the "ipCameraType" key so it survives fragment recreation with the
     * arguments bundle.
     */
    public static CameraWizard1Fragment newInstance(IPCameraType cameraType)
    {
        CameraWizard1Fragment fragment = new CameraWizard1Fragment();
        Bundle args = new Bundle();
        args.putSerializable("ipCameraType", cameraType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(LayoutIds.fragment_camera_wizard1, container, false);
    }

    /**
     * Leaves cameraType unchanged when there are no arguments or the key is absent.
     */
    private void readArguments()
    {
        Bundle args = getArguments();
        if( args != null)
            if( args.containsKey("ipCameraType"))
                cameraType = (IPCameraType) args.getSerializable("ipCameraType");
    }

    @Override
    public void initFields()
    {
        titleView = getView().findViewById(ResourceIds2.title_text);
        subtitleView = getView().findViewById(ResourceIds2.subtitle_text);
        imageView = getView().findViewById(ResourceIds2.camera_image);

        // Only TUTK, TUTK_ANSJER and IMOU override layout texts; TUTK keeps the layout's subtitle,
        // and only IMOU changes the image. Other types show the layout defaults.
        if (cameraType.equals(IPCameraType.TUTK)) {
            titleView.setText(StringIds2.tutk_wizard_title);
        } else if (cameraType.equals(IPCameraType.TUTK_ANSJER)) {
            titleView.setText(StringIds2.ansjer_wizard_title);
            subtitleView.setText(StringIds2.wizard_subtitle);
        }else if (cameraType.equals(IPCameraType.IMOU)) {
            subtitleView.setText(StringIds2.wizard_subtitle);
            titleView.setText(StringIds2.imou_wizard_title);
            imageView.setImageResource(ResourceIds.imou_camera_image);
        }
    }

    @Override
    public void initView()
    {
        readArguments();
        initFields();
    }
}
