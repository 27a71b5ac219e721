/*
 * Shows the summary step of the wizard for a status string passed in the arguments. On start it
 * asks the parent to mark the summary step in the header and maps the status to one of four views.
 * Each view sets the status text, and all but the completed view hide retry and cancel and show
 * finish. The buttons forward to the parent through SummaryListener. In the wizard fragment, retry
 * rebuilds the inclusion page, cancel closes the wizard, and finish closes it and restarts the
 * host. initView also restarts the activity's SetupPresenter when the page is built.
 */
package replacedevice;

import app.gateway.SetupPresenter;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class ReplaceDeviceSummaryFragment extends BaseFragment {

    private static final String ARG_REPLACE_PROGRESS_STATUS = "replaceProgressStatus";
    /**
     * These are constant strings, so the switch in onStart may use them as case labels. The wizard
     * sends the same "3" and "4" for its replacing and completed summaries.
     */
    public final String preparingStatus = "3";
    public final String completedStatus = "4";
    public final String startingStatus = "1";
    public final String abortedStatus = "20";
    public SummaryListener listener;
    public TextView statusView;
    /**
     * Read from the arguments in initView and switched on in onStart. It must be non-null by then,
     * since a switch on a null string throws NullPointerException.
     */
    public String replaceProgressStatus;
    public Button retryButton;
    public Button cancelButton;
    public Button finishButton;

    public ReplaceDeviceSummaryFragment() {
        super("ReplaceDeviceSummaryFragment");
    }

    private void onFinishClicked() {
        listener.onFinish();
    }

    private void readProgressStatus() {
        Bundle args = getArguments();
        // Without the key the status stays null.
        if (args != null && args.containsKey(ARG_REPLACE_PROGRESS_STATUS)) {
            replaceProgressStatus = args.getString(ARG_REPLACE_PROGRESS_STATUS);
        }
    }

    private void cancel() {
        listener.cancel();
    }

    private void onRetryClicked(View v) {

        requestRetry();
    }

    private void onCancelClicked(View v) {

        cancel();
    }

    private void onFinishButtonClicked(View v) {

        onFinishClicked();
    }

    public static ReplaceDeviceSummaryFragment newInstance(String replaceProgressStatus) {
        ReplaceDeviceSummaryFragment fragment = new ReplaceDeviceSummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_REPLACE_PROGRESS_STATUS, replaceProgressStatus);
        fragment.setArguments(args);
        return fragment;
    }

    private void requestRetry() {

        listener.onRetry();
    }

    @Override
    public void initFields() {
        retryButton = getView().findViewById(ResourceIds2.retryButton);
        retryButton.setOnClickListener(v -> this.onRetryClicked(v));

        cancelButton = getView().findViewById(ResourceIds2.cancelButton);
        cancelButton.setOnClickListener(v -> this.onCancelClicked(v));

        finishButton = getView().findViewById(ResourceIds2.finishButton);
        finishButton.setOnClickListener(v -> this.onFinishButtonClicked(v));

        statusView = getView().findViewById(ResourceIds2.summaryStatus);
    }

    @Override
    public void initView() {
        // Arguments are read before the views are bound, and the host restart comes last. The
        // activity must implement SetupPresenter.
        readProgressStatus();
        initFields();
        ((SetupPresenter) getActivity()).restart();
    }

    /**
     * Chosen for status "3", which the wizard sends as its replacing summary. It shows the
     * preparing text and leaves only the finish button.
     */
    public void showDoneState() {
        statusView.setText(StringIds2.summaryPreparing);
        retryButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        finishButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(getParentFragment() instanceof ReplaceDeviceInclusionFragment.InclusionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // The parent must implement SummaryListener for this cast, and the wizard fragment does.
        listener = (SummaryListener) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.replaceDeviceSummary, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The header update comes first. The wizard's implementation shows the summary title and
        // highlights the third step.
        listener.showReplacingStatus();

        // Statuses other than the four constants change nothing and leave the layout as inflated.
        // For example, the wizard's showSummaryPage(20) passes "20", which lands in
        // showAbortedState.
        switch (replaceProgressStatus) {
            case preparingStatus:
                showDoneState();
                break;
            case completedStatus:
                showCompletedState();
                break;
            case startingStatus:
                showStartingState();
                break;
            case abortedStatus:
                showAbortedState();
                break;
        }
    }

    /**
     * Only the text changes, and the buttons keep their current visibility.
     */
    public void showCompletedState() {
        statusView.setText(StringIds2.summaryCompleted);
    }

    public void showStartingState() {

        statusView.setText(StringIds2.summaryStarting);
        retryButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        finishButton.setVisibility(View.VISIBLE);
    }

    public final void showAbortedState() {
        statusView.setText(StringIds2.summaryAborted);
        retryButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        finishButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * Implemented by the parent. cancel, onFinish and onRetry come from the three buttons, and
     * showReplacingStatus comes from onStart.
     */
    public interface SummaryListener {

        void cancel();

        void onFinish();

        void onRetry();

        void showReplacingStatus();
    }
}
