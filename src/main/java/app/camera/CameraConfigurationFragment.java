/*
 * Runs a paged wizard that adds an IP camera. It swaps child page fragments into one container,
 * drives a page indicator whose Next button either advances or finishes, and reports the result to
 * the host activity through CameraConfigurationListener. Page 0 is an intro, page 1 collects Wi-Fi
 * credentials, and pages 2 and 3 are chosen by camera type. Entering credentials may start a
 * CameraWifiManager, whose callbacks and the wait page's completion move the wizard on. Camera
 * type, id, password and the configured flag are static, so they are shared by all instances and
 * must be set before initView reads them.
 */
package app.camera;

import app.res.LayoutIds;
import app.res.ThemeIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.res.ColorIds;

import androidx.core.content.ContextCompat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalbetec.camera.CameraWifiManager;
import com.jalbetec.camera.IPCameraType;
import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.telnovel.smarthome.presentation.widgets.RectanglePageIndicator;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;

import java.util.ArrayList;
import java.util.List;

import app.util2.ResourceConfig;
import app.util2.CommonUtils;

import provisioning.wizard.ManualDeviceProvisioningFragment;

import com.smarthome.stratus.mqtt.commands.BusType;

import logging.Logger2;

/**
 * Acts as the listener for every child page and for the Wi-Fi manager, so all page-to-page
 * navigation goes through showPage here.
 */
public class CameraConfigurationFragment extends BaseFragment2 implements
        CameraWizardBarcodeFragment.BarcodeListener,
        CameraWizard2Fragment.WizardListener,
        CameraWizardHelpFragment.CameraWizardHelpListener,
        CameraWizardWaitFragment.WaitListener,
        CameraWifiManager.CameraWifiManagerInterface
{
    /**
     * Back stack names for each page; page 2 for TUTK reuses ansjerFragmentTag, and page 3 uses
     * tutkFragmentTag.
     */
    public static final String wizard1Tag = CameraWizard1Fragment.class.getSimpleName();
    public static final String wizard2Tag = CameraWizard2Fragment.class.getSimpleName();
    public static final String ansjerFragmentTag = CameraWizardBarcodeFragment.class.getSimpleName();
    public static final String tutkFragmentTag = CameraWizardHelpFragment.class.getSimpleName();
    public static final String imouFragmentTag = CameraWizardWaitFragment.class.getSimpleName();
    public static final String wifiFragmentTag = ManualDeviceProvisioningFragment.class.getSimpleName();

    public final Logger2 log = Logger2.forClass(CameraConfigurationFragment.class);

    public RectanglePageIndicator pageIndicator;
    public RelativeLayout contentLayout;

    /**
     * Host activity callback, assigned in onContextAttached; every finish, cancel and token lookup
     * goes through it, so it must be set before any page is shown.
     */
    public CameraConfigurationListener listener;

    public interface CameraConfigurationListener {
        void addDevice(String uuid, IPCameraType ipCameraType);
        void connectDevice(String uuid, String busType);
        void onConfigurationCancelled();
        void saveCameraConfig(String cameraId, String psk, String type);
        String getToken();
        String getLastSsid();
    }

    /**
     * Created lazily on the first setProgressVisibility call and reused afterwards; onDetach and
     * onWaitComplete dismiss it.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Replaced on each credentials entry after the old one is stopped, so at most one
     * configuration runs at a time.
     */
    public CameraWifiManager wifiManager = null;

    /**
     * Last credentials from the page 1 form, served back through getSid and getPsk.
     */
    public String ssid, password;
    /**
     * Page to restore: saved from the indicator in onStop and shown again by initFirstPage3 when
     * no child page is present.
     */
    public int currentPage = 0;
    /**
     * True from a successful onConfigurationStatus until Next finishes; while set, page
     * transactions are committed allowing state loss.
     */
    public boolean configurationPending = false;
    public static String cameraId;
    public static String cameraPassword;

    public static String getWifiFragmentTag() {
        return wifiFragmentTag;
    }

    @Override
    public void setProgressVisibility( boolean visible)
    {
        // Returns early when detached, because getContext would then yield no context to build the
        // dialog with.
        if (!isAdded())
            return;
        // The dialog cannot be cancelled by the user, so only code paths that call this method
        // with false, or onDetach and onWaitComplete, can close it.
        if( progressDialog == null) {
            progressDialog = new ProgressDialog( getContext(), ThemeIds.progress_dialog_theme);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(StringIds2.progress_title);
            progressDialog.setMessage( getString(StringIds2.progress_message));
        }
        if( visible)
            progressDialog.show();
        else
            progressDialog.dismiss();
    }

    /**
     * Camera type that is currently being added
     */
    public static IPCameraType cameraType = IPCameraType.GENERIC;

    /**
     * Flag deciding whether the camera configuration is saved instead of adding the device
     */
    public static boolean cameraConfigured = false;

    public static String getCameraId() {
        return cameraId;
    }

    public static void setCameraId(String cameraId) {
        CameraConfigurationFragment.cameraId = cameraId;
    }

    public static IPCameraType getCameraType() {
        return cameraType;
    }

    public static void setCameraConfigured(boolean cameraConfigured) {
        CameraConfigurationFragment.cameraConfigured = cameraConfigured;
    }

    /**
     * JIO_CAMERA is stored as iVIDEON, so it gets the iVIDEON page flow (barcode page 2) and
     * indicator size.
     */
    public static void setCameraType(IPCameraType cameraType) {
        if(cameraType == IPCameraType.JIO_CAMERA){
            CameraConfigurationFragment.cameraType = IPCameraType.iVIDEON;
        }else
            CameraConfigurationFragment.cameraType = cameraType;
    }

    public static void setCameraPassword(String cameraPassword) {
        CameraConfigurationFragment.cameraPassword = cameraPassword;
    }

    public CameraConfigurationFragment()
    {
        super("CameraConfigurationFragment");
    }

    @Override
    public void onDetach()
    {
        // Stops any running camera Wi-Fi setup and closes the progress dialog before detaching, so
        // neither outlives the fragment.
        if(wifiManager != null)
            wifiManager.stopWifiConfiguration();
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDetach();
    }

    public static CameraConfigurationFragment newInstance()
    {
        return new CameraConfigurationFragment();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(LayoutIds.fragment_camera_configuration, container, false);
    }

    @Override
    public void initFields()
    {
        // Requires the view to exist; initView calls this first, before anything touches
        // pageIndicator or contentLayout.
        pageIndicator = getView().findViewById(ResourceIds2.page_indicator);
        contentLayout = getView().findViewById(ResourceIds2.content_layout);
    }

    @Override
    public void initView()
    {
        initFields();
        setToolbarVisibility(View.VISIBLE);
        configurePageIndicator();

        // Shows the saved page only if no child page is already in the container; see
        // initFirstPage3.
        initFirstPage3();

        alignPageIndicator();
    }

    /**
     * Sizes the indicator and sets what Next does. x is the last page position, where Next
     * finishes instead of advancing. Example: for TUTK the indicator has 3 pages and Next at
     * position 2 finishes; for any other type it has 4 and Next at position 3 finishes. x is read
     * from cameraType once per call, so this is rerun in onResume to pick up a changed type.
     */
    public final void configurePageIndicator()
    {
        int x = cameraType.equals(IPCameraType.TUTK) ? 2 : 3;
        pageIndicator.setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.page_indicator_background));
        pageIndicator.setMaxNumberOfPages(!cameraType.equals(IPCameraType.TUTK) ? 4 : 3);
        pageIndicator.setOnNextClickListener((View v) ->
        {
            int runtimeY = pageIndicator.getPagePosition();
            if( runtimeY == x)
            {
                // Drops all wizard pages from the child back stack before handing the result to
                // the activity.
                clearBackStack();
                // finalize camera configuration
                configurationPending = false;

                // When cameraConfigured is set, the id and password are saved with a bus type of
                // TUTKIPBUS for TUTK-family types and ONVIFIPBUS otherwise, and no device is
                // added.
                if (cameraConfigured) {
                    listener.saveCameraConfig(cameraId, cameraPassword, (cameraType.isTUTKType() ? BusType.TUTKIPBUS : BusType.ONVIFIPBUS).toString());
                } else {
                    // With QR code adding enabled the user picks between adding and connecting;
                    // otherwise the device is added directly with the static id and type.
                    if (ResourceConfig.isAddDeviceByQrCodeEnabled() && !cameraConfigured) {
                        showIpBusChoiceDialog();
                    } else {
                        listener.addDevice(cameraId, cameraType);
                    }
                }
            } else
            {
                Fragment current = getChildFragmentManager().findFragmentById( ResourceIds2.fragment_container);
                // On the credentials page Next does not advance by itself: the form validates the
                // input and calls onCredentialsEntered, which picks the next page per camera type.
                if(runtimeY == 1 && current instanceof CameraWizard2Fragment){
                    ((CameraWizard2Fragment) current).onNextClicked();
                }else
                    showPage(runtimeY+1);
            }
        });
    }

    @Override
    public void onContextAttached( Context wizard)
    {
        // Throws if the host activity does not implement CameraConfigurationListener, so a wrong
        // host fails as soon as the fragment attaches.
        if( getActivity() instanceof CameraConfigurationListener)
            listener = (CameraConfigurationListener) getActivity();
        else
            throw new RuntimeException( wizard.toString() + " must implement OnCameraConfigurationListener");
    }

    @Override
    public void onResume()
    {
        // Re-reads the camera type into the indicator and restores the page saved in onStop if the
        // container is empty.
        configurePageIndicator();
        initFirstPage3();
        super.onResume();
    }

    @Override
    public boolean navigateBack()
    {
        boolean isHandled = false;
        // Position is read before handleBackNavigation runs, so the page shown next is based on
        // where the user was.
        int pagePosition = pageIndicator.getPagePosition();
        hideKeyboard();

        isHandled = handleBackNavigation();

        // Back from the first page cancels the whole configuration. From IMOU page 3 it returns to
        // the credentials page, skipping the wait page. Anywhere else it moves one page back, for
        // example from 2 to 1.
        if( pagePosition == 0){
            listener.onConfigurationCancelled() ;
        }
        else if(cameraType.equals(IPCameraType.IMOU) && pagePosition == 3){
            showPage(1);
        }else
            showPage(pagePosition-1);
        return isHandled;
    }

    @Override
    public void onBackPressed()
    {
        Log.d(CameraConfigurationFragment.class.getSimpleName(), "onBackPressed: ");
    }

    /**
     * Called by the page 1 form with a non-empty SSID. Any earlier Wi-Fi setup is stopped first.
     * TUTK starts setup with the password only and stays on this page until added() moves it on.
     * IMOU starts setup with the device token, SSID and password, shows progress and opens the
     * wait page. iVIDEON and TUTK_ANSJER go straight to the barcode page. Other types do nothing.
     */
    @Override
    public void onCredentialsEntered( String ssid, String password)
    {
        this.ssid = ssid;
        this.password = password;

        if(wifiManager != null)
            wifiManager.stopWifiConfiguration();
        if(cameraType.equals(IPCameraType.TUTK)){
            wifiManager = new CameraWifiManager(cameraType);
            wifiManager.addCameraToWifi(getActivity(),this.password);
        }else if(cameraType.equals(IPCameraType.IMOU)){
            wifiManager = new CameraWifiManager(cameraType);
            wifiManager.addCameraToWifi(getActivity(),getDeviceUid(),this.ssid,this.password);
            setProgressVisibility(true);
            showPage(2);
        }else if( cameraType.equals(IPCameraType.iVIDEON) ||  cameraType.equals(IPCameraType.TUTK_ANSJER))
        {
            showPage(2);
        }

    }

    @Override
    public String getSid()
    {
        return ssid;
    }

    @Override
    public String getPsk()
    {
        return password;
    }

    /**
     * Prefills the SSID field on page 1 from the activity's last used SSID.
     */
    @Override
    public String getSavedSsid()
    {
        return listener.getLastSsid();
    }

    /**
     * Offers adding or connecting the device. Choosing add for IMOU opens manual provisioning for
     * that type in place of a direct add. Connect uses the same TUTKIPBUS or ONVIFIPBUS rule as
     * the save path.
     */
    public final void showIpBusChoiceDialog()
    {
        List allOptions = new ArrayList();
        allOptions.add(getString(StringIds2.option_add_device));
        allOptions.add(getString(StringIds2.option_connect_device));

        new ListDialog( getContext(), StringIds2.choose_option_title, allOptions) {
            @Override
            public void onItemClick(DialogInterface dialog, int which) {
                if( which == 0 && getCameraType().equals(IPCameraType.IMOU))
                    swapFragment(CameraConfigurationFragment.this, ManualDeviceProvisioningFragment.newInstanceForType(getCameraType()), wifiFragmentTag);
                else if (which == 0)
                    listener.addDevice(getCameraId(), getCameraType());
                else if (which == 1)
                    listener.connectDevice(getCameraId(),(getCameraType().isTUTKType() ? BusType.TUTKIPBUS : BusType.ONVIFIPBUS).toString() );
            }

            @Override
            public void onPositiveClick(int which) {
            }
        };
    }

    /**
     * Static forwarders such as this and goToPage let the anonymous dialog classes call this
     * fragment's page methods on an explicit instance.
     */
    public static void swapFragment( CameraConfigurationFragment cf, Fragment fragment, String tag){
        cf.replaceFragment(fragment, tag);
    }

    /**
     * Page changes can happen after onSaveInstanceState while a configuration is pending. In that
     * state the transaction is committed allowing state loss, because a plain commit would throw
     * IllegalStateException.
     */
    public void commitPageTransaction( FragmentTransaction pageTransaction)
    {
        if( configurationPending)
            pageTransaction.commitAllowingStateLoss();
        else
            pageTransaction.commit();
    }

    @Override
    public void error()
    {
        // Skipped when detached, since getString and getActivity need an attached fragment.
        if( isAdded())
            MessageDialog.show(getActivity(), StringIds2.error_title, getString(StringIds2.camera_error_message));
    }

    /**
     * Wi-Fi manager callback for a camera joining the network; moves to the type-specific page 2.
     */
    @Override
    public void added()
    {
        showPage( 2);
    }

    public void onBackRequested()
    {
        navigateBack();
    }

    public final void alignPageIndicator()
    {
        // Does nothing until the view exists; otherwise links the footer's layout to the page
        // indicator through CommonUtils.
        if( getView() != null) {
            View footer = getView().findViewById(ResourceIds2.footer);
            CommonUtils.bindVisibilityOnLayout( getContext(), footer, pageIndicator);
        }
    }

    private void hideKeyboard()
    {
        // Hides the soft keyboard through the application context's input method service, and only
        // when a view is present to supply a window token.
        InputMethodManager imm = (InputMethodManager) getContext().getApplicationContext().getSystemService( Context.INPUT_METHOD_SERVICE);
        if( getView() != null)
            imm.hideSoftInputFromWindow( getView().getWindowToken(), 0);
    }

    /**
     * Success only marks the configuration pending; the user still finishes with Next. Failure
     * shows the errorId message if attached. Its negative button cancels the configuration, and
     * its positive button returns to the credentials page for another try.
     */
    public void onConfigurationStatus(boolean configured, int errorId) {
        if (configured) {
            configurationPending = true;
        }else if(isAdded()) {
            new MessageDialog(getActivity(), StringIds2.error_title, errorId, true) {
                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    super.onNegativeClick(dialog);
                    listener.onConfigurationCancelled();
                }


                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    goToPage( CameraConfigurationFragment.this, 1);
                    return true;
                }
            };
        }
    }

    public void returnToFirstPage()
    {
        showPage(0);
    }

    /**
     * The device uid passed to the IMOU Wi-Fi setup is the token supplied by the activity.
     */
    public String getDeviceUid()
    {
        return listener.getToken();
    }

    /**
     * Ends the wait page: stops Wi-Fi setup, closes progress and, for IMOU, moves on to page 3.
     */
    @Override
    public void onWaitComplete() {
        if(wifiManager != null)
            wifiManager.stopWifiConfiguration();
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if(cameraType.equals(IPCameraType.IMOU))
            showPage(3);
    }

    public static void goToPage(CameraConfigurationFragment cfc, int page) {
        cfc.showPage(page);
    }

    /**
     * Avoids stacking a second page on top of a restored child fragment. When the container is
     * empty, it clears the back stack and shows currentPage, which is 0 on first creation.
     */
    private void initFirstPage3()
    {
        log.verbose("---> initFirstPage()");
        if( getCurrentChildFragment() == null) {
            clearBackStack();
            showPage(currentPage);
        }
        log.verbose("<--- initFirstPage() ");
    }

    /**
     * Swaps in the fragment for the page number and sets the content layout's alpha. Page 2
     * depends on type: a barcode page at alpha 0.3 for iVIDEON or TUTK_ANSJER, a help page for
     * TUTK, a wait page for IMOU. When detached, no fragment changes, but the indicator and
     * currentPage are still updated.
     */
    public final void showPage( int page)
    {
        if( !isAdded()) {
        }else {
            switch (page) {
                case 0:
                    replaceFragment(CameraWizard1Fragment.newInstance(cameraType), wizard1Tag);
                    contentLayout.setAlpha(0);
                    break;
                case 1:
                    replaceFragment(CameraWizard2Fragment.newInstance(), wizard2Tag);
                    contentLayout.setAlpha(0);
                    break;
                case 2:
                    if (cameraType.equals(IPCameraType.iVIDEON) || cameraType.equals(IPCameraType.TUTK_ANSJER)) {
                        replaceFragment(CameraWizardBarcodeFragment.newInstance(cameraType), ansjerFragmentTag);
                        contentLayout.setAlpha(0.3f);
                    } else if (cameraType.equals(IPCameraType.TUTK)) {
                        replaceFragment(CameraWizardHelpFragment.newInstance(cameraType), ansjerFragmentTag);
                        contentLayout.setAlpha(0.0f);
                    } else if (cameraType.equals(IPCameraType.IMOU)) {
                        replaceFragment(CameraWizardWaitFragment.newInstance(cameraType), imouFragmentTag);
                        contentLayout.setAlpha(0.0f);
                    }
                    break;
                case 3:
                    replaceFragment(CameraWizardHelpFragment.newInstance(cameraType), tutkFragmentTag);
                    contentLayout.setAlpha(0.0f);
                    break;
            }
        }
        pageIndicator.setSelectedPage( page);
        currentPage = page;
    }

    /**
     * Each page replaces the container content and is pushed onto the child back stack under its
     * tag. The commit goes through commitPageTransaction so the pending-state rule applies.
     */
    private void replaceFragment(Fragment fragment, String tag)
    {
        log.debug("replaceFragment: ");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace( ResourceIds2.fragment_container, fragment);
        transaction.addToBackStack( tag);
        commitPageTransaction(transaction);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Saves the indicator position so onResume can restore that page if the child fragment is
        // gone.
        currentPage = pageIndicator.getPagePosition();
    }
}
