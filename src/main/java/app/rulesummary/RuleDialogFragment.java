/*
 * Shows a read-only summary of one cached rule in a dialog that its positive button closes.
 * newInstance puts the rule id into the arguments. initView reads it back, looks up the rule and
 * its action sets in DeviceCacheManager, and has RuleSummaryBuilder turn them into groups for a
 * RuleSummaryAdapter with delete buttons hidden. The context stored in onAttach feeds the dialog
 * builder and the adapter, and the size ratios set in initView are applied in onResume.
 */
package app.rulesummary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.DeviceCacheManager;
import app.automation.ActionSet;
import app.automation.ObloRule;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.res.ThemeIds;
import app.rulesummary2.RuleSummaryBuilder;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;

import logging.Logger2;

import sortablelist.FunctionalList;

public class RuleDialogFragment extends BaseDialogFragment {

	/**
	 * Evaluated once when the class loads: 0.5 on tablet layouts, 0.8 otherwise.
	 */
	public static final float DIALOG_SCALE = SmartHomeApplication.isTabletLayout() ? 0.5f : 0.8f;


    public RuleSummaryAdapter adapter;
	public RuleSummaryBuilder presenter2;
	public Context context;
	public ExpandableListView expandableList;
	/**
	 * Stays -1 when there are no arguments or no "ruleId" key.
	 */
	public int ruleId = -1;
	public TextView titleText;
    public Logger2 log = null;

    // ------------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------------

    public RuleDialogFragment() {
        log = Logger2.forClass(RuleDialogFragment.class);
    }

    //========================================================================
    // Private methods
    //========================================================================

	private void readArguments() {
		Bundle arg = getArguments();
		if (arg != null) {
			if (arg.containsKey("ruleId")) {
				ruleId = arg.getInt("ruleId");
			}
		}
	}

	private void onPositiveClick(DialogInterface dialog, int which) {
		closeDialog();
	}

	//========================================================================
	// Public methods
	//========================================================================

	/**
	 * return new instance
	 */
	public static RuleDialogFragment newInstance(int id) {
		RuleDialogFragment dialogFragment = new RuleDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("ruleId", id);
		dialogFragment.setArguments(bundle);
		return dialogFragment;
	}

	//========================================================================
	// Overridden methods
	//========================================================================

	@Override
	public Dialog createDialog2(Bundle savedInstanceState) {

        log.info("createDialog: ");

		AlertDialog.Builder builder = new AlertDialog.Builder(context, ThemeIds.alert_dialog_theme);
		builder.setView(getInflatedView()).setPositiveButton(getString(StringIds2.dialog_positive_button),
			(dialogInterface, which) -> onPositiveClick(dialogInterface, which));

    	// Stores the built dialog in the inherited dialog field as well as returning it.
    	return (dialog = builder.create());
	}

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_rule_summary;
    }

    public int getRuleId() {
        return ruleId;
    }

    @Override
	public void initFields() {
		expandableList = getView().findViewById(ResourceIds2.rule_summary_list);
		titleText = getView().findViewById(ResourceIds2.rule_summary_title_text);
	}

	@Override
	public void initView() {
		// Arguments are read first because the cache lookups below need ruleId.
		readArguments();
		initFields();
		presenter2 = new RuleSummaryBuilder();
		adapter = new RuleSummaryAdapter(context);
		// DIALOG_SCALE goes in as the first ratio, paired with a fixed 0.7.
		setSizeRatio(DIALOG_SCALE, 0.7f);

        ObloRule ruleClone = DeviceCacheManager.getInstance().getRuleById(ruleId);
        FunctionalList<ActionSet> scenarios = DeviceCacheManager.getInstance().getScenariosByZone(ruleId);
        // With no cached rule the title keeps its layout text. Example: a title string "Rule
        // summary" and a rule named "Night" give "Rule summary - Night".
        if (ruleClone != null) {
            titleText.setText(getResources().getString(StringIds2.rule_summary_title).concat(" - ").concat(ruleClone.getName()));
        }
		// Set before the groups so the child views created afterwards already have delete buttons
		// hidden.
		adapter.setShowDeleteButton(false);
		expandableList.setAdapter(adapter);
		adapter.setGroups(presenter2.buildSummaries(context, ruleClone, scenarios));
    }

	@Override
	public void onAttach(Context context) {
		// Kept before delegating so createDialog2 and initView have a context to build with.
		this.context = context;
		super.onAttach(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Applies the size ratio set in initView on each resume.
		applyWindowSize();
	}

}
