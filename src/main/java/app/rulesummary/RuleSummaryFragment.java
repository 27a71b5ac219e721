/*
 * Shows, inside the rule setup flow, a summary of the rule data held by the rule view. A toolbar
 * sits on top, and a page indicator's next button moves on to a RuleCategoryFragment. initView
 * finds the views, fetches the rule view from getRuleView, then sets up the toolbar, indicator and
 * list; refresh rebuilds the groups from the same data after it changes. The toolbar home button
 * goes back with the stored rule name, and the options menu is inflated with its delete item
 * hidden.
 */
package app.rulesummary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.category.RuleCategoryFragment;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.rulesummary2.RuleSummaryBuilder;

import com.telnovel.smarthome.presentation.mvp.telviRix.BaseRuleFragment;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;
import com.telnovel.smarthome.presentation.widgets.RectanglePageIndicator;

import logging.Logger2;

public class RuleSummaryFragment extends BaseRuleFragment {

    public RectanglePageIndicator pageIndicator;
    public RuleSummaryAdapter adapter;
    public ExpandableListView expandableList;
    /**
     * Comes from getRuleView in initView; it serves as both the adapter's interaction listener and
     * the source of summary data.
     */
    public TelviRixView telviRixPresenter;
    public RuleSummaryBuilder presenter;
    /**
     * Only set through setRuleName; goBack passes null if it was never called.
     */
    public String ruleName;
    public Toolbar toolbar;
    public TextView titleText;

    // ------------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------------

    public RuleSummaryFragment() {
        super("RuleSummaryFragment");
        logger = Logger2.forClass(RuleSummaryFragment.class);
    }

    //========================================================================
    // Private methods
    //========================================================================

    private void onNextClick(View view) {
        // Both the category name and the fragment tag are this class's name.
        RuleCategoryFragment ruleCategoryFragment = new RuleCategoryFragment();
        ruleCategoryFragment.setCategoryName("RuleSummaryFragment");
        telviRixPresenter.showFragment(ruleCategoryFragment, "RuleSummaryFragment");
    }

    private void goBack() {
        // Hands the stored rule name and this fragment to the rule view for the backward step.
        telviRixPresenter.showFragmentWithTitle(false, ruleName, this);
    }

    private void setupToolbar() {
        setupToolbar(toolbar);
        titleText.setText(StringIds2.rule_summary_title);
        titleText.setSelected(true);
    }

    public final void hideDeleteItem(MenuItem menuItem) {
        logger.debug("singleInjection: ");
        // Hidden rather than removed, so the item stays in the menu.
        menuItem.setVisible(false);
    }

    public final void setupList() {
        expandableList.setAdapter(adapter);
        // Attached before the groups are set so detailed child views built then get the listener.
        adapter.setInteractionListener(telviRixPresenter);
        // Summaries are rebuilt from the current setup data, so telviRixPresenter must already be
        // set.
        adapter.setGroups(presenter.buildSummaries(context, telviRixPresenter.getTelviRixData(), telviRixPresenter.getTelviRixData().getActionSets()));
    }

    //========================================================================
    // Public methods
    //========================================================================

    public static RuleSummaryFragment newInstance() {
        return new RuleSummaryFragment();
    }

    public void setRuleName(String name) {
        ruleName = name;
    }

    //========================================================================
    // Overridden methods
    //========================================================================

    @Override
    public void initFields() {
        // A fresh builder and adapter are made on each initFields call, replacing any earlier
        // ones.
        presenter = new RuleSummaryBuilder();
        adapter = new RuleSummaryAdapter(context);
        toolbar = getView().findViewById(ResourceIds2.toolbar);
        pageIndicator = getView().findViewById(ResourceIds2.page_indicator);
        expandableList = getView().findViewById(ResourceIds2.rule_summary_list);
        titleText = getView().findViewById(ResourceIds2.toolbar_title);
    }

    @Override
    public void initView() {
        // Views must be found before the toolbar and list are set up. telviRixPresenter must be
        // fetched before setupList.
        initFields();
        telviRixPresenter = getRuleView();
        setupToolbar();
        // Falls back to the activity's indicator when the fragment layout has none; the lookup
        // only runs with an activity attached.
        if (getActivity()!=null && pageIndicator==null) {
            pageIndicator = getActivity().findViewById(ResourceIds2.page_indicator);
        }
        pageIndicator.setOnNextClickListener(view -> onNextClick(view));
        pageIndicator.setButtonText(StringIds2.rule_summary_next);
        pageIndicator.setDescriptionText(StringIds2.rule_summary_description);
        setupList();

    } //end initView()

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.rule_summary_menu, menu);
        hideDeleteItem(menu.findItem(ResourceIds2.rule_summary_menu_item));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(LayoutIds.fragment_rule_summary, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handle toolbar back item
        if (menuItem.getItemId() == android.R.id.home) {
            // Returning true consumes the home tap so the base class does not also handle it.
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void refresh() {
        // Groups are rebuilt from the current data rather than patched, so the list reflects the
        // data as it is at the time of the call.
        adapter.setGroups(presenter.buildSummaries(context, telviRixPresenter.getTelviRixData(), telviRixPresenter.getTelviRixData().getActionSets()));
        adapter.notifyDataSetChanged();
    }

}
