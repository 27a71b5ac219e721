/*
 * Shows one switch that mirrors the smart-details preference held by SharedPrefHandler.
 * onCreateView inflates the layout, onViewCreated loads the stored value into the switch, and each
 * click writes the switch's checked state back.
 */
package app.options;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.core.SharedPrefHandler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.SummarySwitch;

public class AdvancedOptionsFragment extends BaseFragment {

    /**
     * Set only when an activity exists at view creation; while null, clicks change nothing.
     */
    public SharedPrefHandler presenter;

    public SummarySwitch summarySwitch;

    public AdvancedOptionsFragment() {
        // Passes the class name as a string to BaseFragment.
        super("AdvancedOptionsFragment");
    }

    @Override
    public void initView() {}

    /** The switch and its handler are set up in onViewCreated. */
    @Override
    public void initFields() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.layoutY0, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        summarySwitch = view.findViewById(ResourceIds2.Pi);
        if (getActivity() != null) {
            presenter = SharedPrefHandler.getInstance(getActivity());
            summarySwitch.setChecked(presenter.isSmartDetailsEnabled());
            summarySwitch.setContentDescriptions(getResources().getString(StringIds2.Pe));
        }
        // Attached even without an activity; the handler's null check covers that case.
        summarySwitch.setOnClickListener(this::onSwitchClicked);
    }

    private void onSwitchClicked(View view) {
        if (presenter != null) {
            // Saves the switch's checked state as it stands when the click is delivered.
            presenter.setSmartDetailsEnabled(summarySwitch.isChecked());
        }
    }
}
