/*
 * Shows the replacing step of the wizard as a success section and an error section, each with an
 * icon and a progress bar. The parent wizard calls showSuccessState or showErrorState on the
 * current page, which swap that section's progress bar for its icon and make the section visible.
 * Both need initFields, run from initView, to have bound the views first. On resume the page asks
 * its parent through ReplacingListener to mark the replacing step in the header.
 */
package replacedevice;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ReplaceDeviceReplacingFragment extends BaseFragment
        implements TextView.OnEditorActionListener {

    /**
     * Set in onAttach from the parent fragment and cleared in onDetach.
     */
    public ReplacingListener listener;
    public LinearLayout successLayout;
    public LinearLayout errorLayout;
    public ImageView successIcon;
    public ImageView errorIcon;
    public ProgressBar successProgress;
    public ProgressBar errorProgress;

    public ReplaceDeviceReplacingFragment() {
        super("ReplaceDeviceReplacingFragment");
    }

    public static ReplaceDeviceReplacingFragment newInstance() {
        return new ReplaceDeviceReplacingFragment();
    }

    /**
     * Hides the spinner and shows the icon, leaving the success section unchanged.
     */
    public void showErrorState() {

        errorIcon.setVisibility(View.VISIBLE);
        errorProgress.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    public void showSuccessState() {

        successIcon.setVisibility(View.VISIBLE);
        successProgress.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initFields() {
        successLayout = getView().findViewById(ResourceIds2.replacingSuccessLayout);
        errorLayout = getView().findViewById(ResourceIds2.replacingErrorLayout);
        successIcon = getView().findViewById(ResourceIds2.replacingSuccessIcon);
        errorIcon = getView().findViewById(ResourceIds2.replacingErrorIcon);
        successProgress = getView().findViewById(ResourceIds2.replacingSuccessProgress);
        errorProgress = getView().findViewById(ResourceIds2.replacingErrorProgress);
    }

    @Override
    public void initView() {
        initFields();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(getParentFragment() instanceof ReplaceDeviceInclusionFragment.InclusionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // The parent must also implement ReplacingListener for this cast to succeed, otherwise it
        // throws ClassCastException.
        listener = (ReplacingListener) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.replaceDeviceReplacing, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning false leaves the editor action unconsumed, so its default handling still runs.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs an attached listener, since onDetach sets it to null.
        listener.showReplacingState();
    }

    /**
     * Implemented by the parent to highlight the replacing step.
     */
    public interface ReplacingListener {
        void showReplacingState();
    }
}
