/*
 * A preferences screen with one switch that turns the dashboard on or off. The view inflates the
 * layout, and initView finds the switch and loads its state from SharedPrefHandler when an
 * activity is attached. A click listener writes the switch's new state back and shows an
 * explanatory dialog.
 */
package dashboard;

import app.res.ResourceIds2;
import app.res.LayoutIds;
import app.res.StringIds2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.SummarySwitch;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import app.core.SharedPrefHandler;

import logging.Logger2;

public class DashboardPreferenceFragment extends BaseFragment {

  public final Logger2 log = Logger2.forClass(DashboardPreferenceFragment.class);
  public SummarySwitch summarySwitch;
  public SharedPrefHandler settings;

  public DashboardPreferenceFragment() {
    super("DashboardPreferenceFragment");
  }

  public static DashboardPreferenceFragment newInstance() {
    return new DashboardPreferenceFragment();
  }


  @Override public void initFields() {
    // getView() is non-null only after onCreateView has returned the inflated layout.
    summarySwitch = getView().findViewById(ResourceIds2.dashboardSwitch);
  }

  @Override
  public void initView() {
    log.debug("initView: ");
    initFields();

    // Without an activity, settings stays null, so the switch keeps its default state and clicks
    // are ignored.
    if (getActivity() != null) {
      settings = SharedPrefHandler.getInstance(getActivity());
      summarySwitch.setChecked(settings.isDashboardEnabled());
      summarySwitch.setContentDescriptions(getResources().getString(StringIds2.dashboardSwitchDescription));
    }
    summarySwitch.setOnClickListener(v -> DashboardPreferenceFragment.this.onSwitchClicked(v));
  }

  /**
   * Saves the switch state as it is after the click, then shows the explanatory message.
   */
  private void onSwitchClicked(View v) {
    if (settings != null) {
      settings.setDashboardEnabled(summarySwitch.isChecked());
      MessageDialog.show(getActivity(), StringIds2.dashboardPreferenceTitle, getString(StringIds2.dashboardPreferenceMessage));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.fragmentDashboardPreference, container, false);
  }

}
