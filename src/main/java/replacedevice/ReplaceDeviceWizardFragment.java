/*
 * Hosts the replace-device wizard: a header with device image, name and three step icons, and one
 * child page chosen by index. The pages are inclusion (0), replacing (1), summary (2) or, for a
 * remote device, a UID entry page (4). The fragment serves as the listener for each child page and
 * as the host's BooleanCallback, so child pages and the SetupPresenter activity reach it through
 * those interfaces. Public entry points switch pages or update the current page only when it has
 * the expected type, and the delayed ones go through a Handler. The device and the remote flag
 * must be set before initView picks the first page.
 */
package replacedevice;

import app.devices.DeviceCatalog;
import app.gateway.BooleanCallback;
import app.gateway.SetupPresenter;
import app.model2.ObloDevice;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.CommonUtils;
import app.allevel.AddAlleVelUidFragment;
import logging.Logger2;

import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.smarthome.stratus.mqtt.commands.BusType;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ReplaceDeviceWizardFragment extends BaseFragment2
        implements
        ReplaceDeviceInclusionFragment.InclusionListener,
        ReplaceDeviceReplacingFragment.ReplacingListener,
        ReplaceDeviceSummaryFragment.SummaryListener,
        BooleanCallback {

    /**
     * Same strings as the summary page's preparing and completed constants, so the summary shows
     * its done and completed states for them.
     */
    public final String replacingStatus = "3";
    public final String completedStatus = "4";
    public final Logger2 logger = Logger2.forClass(ReplaceDeviceWizardFragment.class);
    public ImageView deviceImage;
    public ImageView step1Icon;
    public ImageView step2Icon;
    public ImageView step3Icon;
    public WizardListener listener;
    public TextView titleView;
    public TextView deviceNameView;
    public TextView deviceDetailView;
    public TextView footerView;
    public LinearLayout contentContainer;
    public LinearLayout footerContainer;
    /**
     * Set through setDevice and read by page 4, getDevice and onResume. Page 4 needs it non-null.
     */
    public ObloDevice device = null;
    /**
     * Set by onToggled from the host callback and consumed once in onResume.
     */
    public boolean pendingFinish;
    public SetupPresenter wizardHost;
    /**
     * Static, so every instance shares it. initFields sets it to 4 for the remote flow and 0
     * otherwise.
     */
    public static int initialPage;
    /**
     * Must be set through setHubLess before initView, since initFields reads it to choose the
     * first page.
     */
    public boolean addingRemoteAlleVel = false;

    public ReplaceDeviceWizardFragment() {
        super("ReplaceDeviceWizardFragment");
    }

    private void showFirstPage() {
        logger.verbose("---> initFirstPage()");
        // A page is added only when no child is shown, so a rebuilt view does not stack a second
        // first page.
        if (getCurrentFragment() == null) {
            prepareChildContainer();
            showPage(initialPage, null);
        }
        logger.verbose("<--- initFirstPage() ");
    }

    public static ReplaceDeviceWizardFragment newInstance() {
        return new ReplaceDeviceWizardFragment();
    }

    public void setHubLess(boolean addingRemoteAlleVel) {
        this.addingRemoteAlleVel = addingRemoteAlleVel;
    }

    public void showPage(int index, String extra) {
        // Ignored while not added, and indexes other than 0, 1, 2 and 4 do nothing.
        if (isAdded()) {
            switch (index) {
                case 0:
                    showChildFragment(ReplaceDeviceInclusionFragment.newInstance(addingRemoteAlleVel));
                    break;
                case 1:
                    showChildFragment(ReplaceDeviceReplacingFragment.newInstance());
                    break;
                case 2:
                    // The extra string is the summary status, e.g. "4" from showCompletedSummary.
                    showChildFragment(ReplaceDeviceSummaryFragment.newInstance(extra));
                    break;
                case 4:
                    // Remote WISE device: hide the wizard header and footer, ask for the UID instead
                    contentContainer.setVisibility(View.GONE);
                    footerContainer.setVisibility(View.GONE);
                    showChildFragment(AddAlleVelUidFragment.newInstance(
                            device.getDeviceName(),
                            device.getClassName(),
                            BusType.WISEIPBUS.toString(),
                            "",
                            true,
                            CommonUtils.isDeviceReady()));

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Restores the header and footer that page 4 hides, then goes back to inclusion.
     */
    public void showLoading() {
        if (contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
        }
        if (footerContainer != null) {
            footerContainer.setVisibility(View.VISIBLE);
        }
        showPage(0, null);
    }

    @Override
    public void onToggled(boolean value) {
        pendingFinish = value;
    }

    /**
     * Moves to the replacing page.
     */
    public void onDeviceAdded() {

        showPage(1, null);
    }

    @Override
    public ObloDevice getDevice() {

        return device;
    }

    public final void onPendingFinish() {

        onFinish();
    }

    public final void showSummaryPage(Integer progress) {

        // Unboxes progress, so it must be non-null.
        showPage(2, String.valueOf(progress.intValue()));
    }

    /**
     * Does nothing unless the inclusion page is current, which then restarts the host and its
     * countdown.
     */
    public void showRetry() {

        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ReplaceDeviceInclusionFragment) {
            ((ReplaceDeviceInclusionFragment) fragment).restartInclusion();
        }
    }

    public final void showReplacingSummary() {
        showPage(2, replacingStatus);
    }

    public final void showCompletedSummary() {
        showPage(2, completedStatus);
    }

    @Override
    public void cancel() {

        listener.closeWizard();
    }

    @Override
    public void onContentCleared() {
    }

    /**
     * Highlights step two only. showInclusionStatus and showReplacingStatus do the same for steps
     * one and three.
     */
    @Override
    public void showReplacingState() {

        titleView.setText(StringIds2.stepReplacingTitle);
        step1Icon.setColorFilter(ContextCompat.getColor(getActivity(), ColorIds.stepInactive));
        step2Icon.setColorFilter(ContextCompat.getColor(getActivity(), ColorIds.stepActive));
        step3Icon.setColorFilter(ContextCompat.getColor(getActivity(), ColorIds.stepInactive));
    }

    @Override
    public void onAttachToContext(Context context) {
        // The activity, not a parent fragment, must implement WizardListener.
        if (!(context instanceof WizardListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        listener = (WizardListener) context;
    }

    public void updateTimeout(Integer progress) {
        // Skipped once detached. Otherwise the page change is posted to the UI thread, so this may
        // be called from any thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showSummaryPage(progress));
        }
    }

    public void refreshStatus() {

        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one. The summary appears two seconds later.
        new Handler().postDelayed(() -> showReplacingSummary(), 2 * 1000);
    }

    @Override
    public void initFields() {
        deviceImage = getView().findViewById(ResourceIds2.deviceImage);
        step1Icon = getView().findViewById(ResourceIds2.stepOneIcon);
        step2Icon = getView().findViewById(ResourceIds2.stepTwoIcon);
        step3Icon = getView().findViewById(ResourceIds2.stepThreeIcon);
        titleView = getView().findViewById(ResourceIds2.wizardTitle);
        deviceNameView = getView().findViewById(ResourceIds2.wizardDeviceName);
        deviceDetailView = getView().findViewById(ResourceIds2.wizardDeviceDetail);
        footerView = getView().findViewById(ResourceIds2.wizardFooter);
        contentContainer = getView().findViewById(ResourceIds2.wizardContent);
        footerContainer = getView().findViewById(ResourceIds2.wizardFooterContainer);
        // The activity must implement SetupPresenter, or the cast throws.
        wizardHost = (SetupPresenter) getActivity();
        initialPage = addingRemoteAlleVel ? 4 : 0;
    }

    @Override
    public void initView() {
        initFields();
        // The page position is reset before the first page is chosen.
        setPagePosition(0);
        showFirstPage();
    }

    @Override
    public boolean handleBackPressed() {
        // Returns whether popChildFragment removed a child page.
        return popChildFragment();
    }

    /**
     * Does nothing unless the replacing page is current.
     */
    public void showTimeout() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ReplaceDeviceReplacingFragment) {
            ((ReplaceDeviceReplacingFragment) fragment).showErrorState();
        }
    }

    @Override
    public void showReplacingStatus() {
        titleView.setText(StringIds2.stepSummaryTitle);
        step1Icon.setColorFilter(ContextCompat.getColor(getActivity(), ColorIds.stepInactive));
        step2Icon.setColorFilter(ContextCompat.getColor(getActivity(), ColorIds.stepInactive));
        step3Icon.setColorFilter(ContextCompat.getColor(getActivity(), ColorIds.stepActive));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(LayoutIds.replaceDeviceWizard, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused the host reports back through onToggled, which sets pendingFinish.
        wizardHost.setCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (device != null) {
            // A SimpleAlert device uses a fixed icon when CommonUtils.isShh600Device holds. Other
            // devices look up their image by class name, manufacturer and model.
            if (device.getClassName().equals("SimpleAlert") &&
                    CommonUtils.isShh600Device()) {
                deviceImage.setImageResource(ResourceIds.simpleAlertIcon);
            } else {
                deviceImage.setImageResource(DeviceCatalog.resolveCode(
                        device.getClassName(),
                        device.getDeviceManufacturer(),
                        device.getDeviceModelName()));
            }
            deviceNameView.setText(device.getDeviceManufacturer());
            deviceDetailView.setText(device.getDeviceModelName());
        }

        if (pendingFinish) {
            // The flag is cleared before posting so later resumes do not finish again. Posting
            // lets onResume return before the wizard closes.
            pendingFinish = false;
            new Handler().post(() -> onPendingFinish());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void showDone() {
        // Shows the completed summary two seconds later on the calling thread's Looper.
        new Handler().postDelayed(() -> showCompletedSummary(), 2 * 1000);
    }

    /**
     * Does nothing unless the replacing page is current.
     */
    public void showSuccess() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ReplaceDeviceReplacingFragment) {
            ((ReplaceDeviceReplacingFragment) fragment).showSuccessState();
        }
    }

    @Override
    public void onFinish() {
        // Closes through the activity, then restarts the host.
        listener.closeWizard();
        wizardHost.restart();
    }

    /**
     * Does nothing unless the inclusion page is current.
     */
    public void stopInclusionTimer() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ReplaceDeviceInclusionFragment) {
            ((ReplaceDeviceInclusionFragment) fragment).stopNetworkTimer();
        }
    }

    @Override
    public void onRetry() {

        // Retry from the summary builds a fresh inclusion page.
        showPage(0, null);
    }

    public void setDevice(ObloDevice device) {
        this.device = device;
    }

    @Override
    public void showInclusionStatus() {
        titleView.setText(StringIds2.stepInclusionTitle);
        step1Icon.setColorFilter(ContextCompat.getColor(getActivity(), ColorIds.stepActive));
        step2Icon.setColorFilter(ContextCompat.getColor(getActivity(), ColorIds.stepInactive));
        step3Icon.setColorFilter(ContextCompat.getColor(getActivity(), ColorIds.stepInactive));
    }

    /**
     * Implemented by the activity to close the wizard, and both cancel and onFinish call it.
     */
    public interface WizardListener {

        void closeWizard();
    }
}
