/*
 * Hosts the rule list as a child fragment. On tablets a category filter is shown next to it; on
 * phones the filter is shown as its own child screen. The chosen category lives in the category
 * field: it is handed to the list when the list is created, replaced when the filter reports a
 * choice, and drives the title. onViewCreated starts the children, and initView looks up the
 * filter container. refresh and onResume show or hide that container by firmware check before the
 * list is updated.
 */
package rules.view;

import app.category.Category;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.CommonUtils;
import app.util2.StatusMaps;
import ui.rulecategoryfilter.RuleCategoryFilterFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.telnovel.smarthome.presentation.mvp.ruleList.RuleListFragment;

import gateway2.TabPagerAdapter;

import logging.Logger2;

/**
 * Subclass of {@link BaseFragment2} used for representation of the list of rules.
 * Contains RuleListFragment and {@link RuleCategoryFilterFragment}.
 */

public class RuleListContainerFragment extends BaseFragment2 implements RuleCategoryFilterFragment.CategorySelectionListener {

    public final Logger2 logger = Logger2.forClass(RuleListContainerFragment.class);
    public RuleListFragment ruleListFragment = null;
    public FrameLayout container;
    public RuleCategoryFilterFragment filterFragment = null;

    /**
     * Starts as ALL and is replaced by each choice from the filter; the filter reads it back
     * through getSelectedCategory.
     */
    public Category category = Category.ALL;

    public RuleListContainerFragment () {
        super("RuleListFragmentContainer");
        // Marks this fragment as the fourth page of the tab pager.
        mFragmentID = TabPagerAdapter.FOURTH_TAB;
    }

    @Override
    public void refresh() {
        // Does nothing until the list child exists and has a view, so refreshes that arrive
        // earlier are dropped.
        if (ruleListFragment != null && ruleListFragment.getView() != null) {
            refreshFragments2();
            ruleListFragment.refresh();
        }
    }

    public void refreshFragments2() {
        logger.debug("---> refreshFragments():");

        if (container != null) {
            // The filter container shows only when CommonUtils.isFirmwareAtLeastSeven() is true;
            // otherwise it is removed from the layout.
            container.setVisibility(CommonUtils.isFirmwareAtLeastSeven()? View.VISIBLE: View.GONE);
        }
        if (ruleListFragment != null) {
            ruleListFragment.rescanRules();
            ruleListFragment.updateTitle();
            ruleListFragment.applyFilter(null);
        }
        if (filterFragment != null)
            filterFragment.onResume();

        logger.debug("<--- refreshFragments()");
    }

    public void startRuleFilterFragment2() {
        logger.debug("---> startRuleFilterFragment():");

        // The filter fragment is created once and reused. The listener is set again on each call,
        // so choices always come back to this fragment.
        if (filterFragment == null)
            filterFragment = new RuleCategoryFilterFragment();
        filterFragment.setListener(this);
        // On tablets the filter goes into the filter container beside the list; otherwise
        // showFragment displays it.
        if (SmartHomeApplication.isTabletLayout())
            showFragmentIn(filterFragment, ResourceIds2.filterContainer);
        else
            showFragment(filterFragment);

        logger.debug("<--- startRuleFilterFragment()");
    }

    public void startRuleListFragment2() {
        logger.debug("---> startRuleListFragment():");

        // Reuses a list child already held by the child fragment manager under the list id. A new
        // one is only created, given the current category and shown when none is found.
        ruleListFragment = (RuleListFragment)getChildFragmentManager().findFragmentById(ResourceIds2.ruleListFragment);
        if (ruleListFragment == null) {
            ruleListFragment = RuleListFragment.newInstance();
            ruleListFragment.setStatusFilter(category);
            showFragment(ruleListFragment);
        }

        logger.debug("<--- startRuleListFragment()");
    }

    @Override
    public Category getSelectedCategory() {
        return category;
    }

    @Override
    public void onCategorySelected(Category category) {
        logger.debug("---> onCategoryItemClicked(): " + category);

        // Stored first so getSelectedCategory and the title use the new choice even when no list
        // child exists yet.
        this.category = category;

        if (ruleListFragment != null) {
            ruleListFragment.setStatusFilter(category);
            ruleListFragment.rescanRules();
        }
        setTitle(getString(StatusMaps.getCategoryTitle(this.category)));
        // On phones the filter covers the list, so a choice also goes back; onBackPress then sets
        // the title again.
        if (!SmartHomeApplication.isTabletLayout())
            onBackPress();

        logger.debug("<--- onCategoryItemClicked()");
    }

    @Override
    public void updateTitle() {
        logger.debug("---> initTitle():");
        // Falls back to the general list title when category is null, for example after
        // onCategorySelected(null).
        setTitle(getString(category != null ? StatusMaps.getCategoryTitle(category) : StringIds2.ruleListTitle));
        logger.debug("<--- initTitle()");
    }

    @Override
    public void initFields() {
        // getView() must be non-null here, so this only works once onCreateView has returned a
        // view.
        container = getView().findViewById(ResourceIds2.filterContainer);
    }

    @Override
    public void initView() {
        initFields();
    }

    @Override
    public boolean onBackPress() {
        logger.debug("---> onBackPress():");
        if (ruleListFragment != null)
            ruleListFragment.onBackPressed();
        updateTitle();

        logger.debug("<--- onBackPress()");
        // Returns the result of popChildFragment; the list's own back handling and the title
        // update run in either case.
        return popChildFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.debug("---> onCreateView():");

        // Inflated with a null parent, so layout params from the layout's root element are not
        // applied against the container.
        return inflater.inflate(LayoutIds.ruleListContainer, null);
    }

    @Override
    public void onPause() {
        logger.debug("---> onPause():");

        // On phones the child returned by getCurrentFragment is paused; on tablets only the list
        // child is.
        if (!SmartHomeApplication.isTabletLayout())
            getCurrentFragment().onPause();
        else if (ruleListFragment != null)
            ruleListFragment.onPause();

        super.onPause();
    }

    @Override
    public void onResume() {
        logger.debug("---> onResume():");

        updateTitle();
        if (container != null)
            container.setVisibility(CommonUtils.isFirmwareAtLeastSeven()? View.VISIBLE: View.GONE);
        // The list child is resumed only while it is visible.
        if (ruleListFragment != null && ruleListFragment.isVisible())
            ruleListFragment.onResume();
        super.onResume();

        logger.debug("<--- onResume()");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        logger.debug("---> onViewCreated()");
        // The list child is started on every layout; at creation the filter is started only on
        // tablets.
        startRuleListFragment2();
        if (SmartHomeApplication.isTabletLayout())
            startRuleFilterFragment2();

        logger.debug("<--- onViewCreated()");
    }
}
