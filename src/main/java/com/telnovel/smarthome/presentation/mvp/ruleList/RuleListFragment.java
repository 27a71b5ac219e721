/*
 * Shows automation rules in a grid and rule statuses in a horizontal strip, and passes the user's
 * actions to a RulePresenter, which reports back through the RuleListView callbacks. initView runs
 * initFields, creates the progress dialog, binds the presenter and then fills both lists from
 * presenter and DeviceCacheManager data; onResume rescans the rules and reattaches the status
 * adapter. updateRuleState opens an options dialog whose choices load, edit, rename, enable or
 * disable, pin, show or delete a rule. The dialogs are kept in fields so that later presenter
 * callbacks can close the matching one when a rule changes or an operation ends.
 */
package com.telnovel.smarthome.presentation.mvp.ruleList;

import app.res.ResourceIds2;

import app.DeviceCacheManager;

import app.gateway.model.StatusEvent;

import app.model2.GatewayInfo;

import app.automation.AutomationRule;
import app.automation.CollectionStatus;
import app.automation.RuleStatusCollection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.ruleList.statuses.manageStatuses.ManageStatusesActivity;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;

import app.core.SharedPrefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import gateway2.TabPagerAdapter;

import rules.view.RuleListView;
import rules.view.RulePresenter;
import rules.view.RuleCategoryAdapter;
import rules.view.RuleAdapter;

import statusui.StatusGroupDialog;

import app.util2.ResourceConfig;
import app.util2.CommonUtils;

import app.res.StringIds2;
import app.res.LayoutIds;
import app.res.ThemeIds;

import app.rulesummary.RuleDialogFragment;

import app.category.CategoryPickerDialog;
import app.category.Category;

import app.gateway.model.FavoriteType;

import com.smarthome.stratus.rest.entity.Favorite;

import logging.Logger2;


import collections.CollectionFactory;

import app.util2.StatusMaps;

/*This class represents the rule tab. It is used to list rules, apply the category filter and open
rule setup, status management and the rule dialogs*/

public class RuleListFragment extends BaseFragment2 implements RuleListView, BaseListAdapter.OnItemClickListener<CollectionStatus> {

    /**
     * These values are carried by the option items built in updateRuleState and serve as the case
     * labels of its switch; being final and initialized with literals, they count as constant
     * expressions, which switch labels require.
     */
    public final int zero = 0, one = 1, two = 2, three = 3, four = 4, five = 5, six = 6;

    public final Logger2 logger = Logger2.forClass(RuleListFragment.class);

    public TextView emptyText;
    public RecyclerView rulesRecycler;
    public RecyclerView statusesRecycler;

    public RuleCategoryAdapter statusAdapter;
    public RuleAdapter ruleAdapter;

    public Context context = null;

    public RulePresenter presenter;

    public FloatingActionButton addButton;

    public List<AutomationRule> rules;

    public RuleDialogFragment ruleDetailFragment;
    public CategoryPickerDialog ruleEditorFragment;
    public ProgressDialog progressDialog;

    public Category statusFilter;

    /**
     * Rebuilt by loadStatuses on every reload, mapping each status collection's category to that
     * collection's statuses.
     */
    public Map<String, List<CollectionStatus>> rulesByCategory = new HashMap<>();
    /**
     * The items shown in the status strip: every status of the "miscellaneous" collection, an
     * optional manage entry, and one status per other collection.
     */
    public List<CollectionStatus> statusItems = new ArrayList<>();

    public StatusGroupDialog categoryFragment = null;
    public MessageDialog pendingDialog;

    /**
     * Set only when a pin or unpin request is sent; onDashboardSaved, onDashboardRefreshed and
     * showError dismiss it.
     */
    public ProgressDialog2 pinningDialog = null; //dialog telling us that rule is being pinned/unpinned

    public String userName; //name of the user

    /**
     * Registered with NavigationActivity in initView, so a refresh started by the activity
     * rebuilds the rule list.
     */
    public NavigationActivity.RefreshListener navigationListener = this::rescanRules;

    public SharedPrefHandler connectivity;

    public RuleListFragment() {
        super("RuleListFragment");
        // Identifies this fragment as the fourth tab of the pager.
        mFragmentID = TabPagerAdapter.FOURTH_TAB;
    }

    //creates instance of the class
    public static RuleListFragment newInstance() {
        return new RuleListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.fragment_rules, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building dialogs and the presenter; initFields later sets it again from
        // getContext().
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // updateVisibility reads addButton and statusesRecycler, so initFields must have run
        // before this point.
        updateVisibility();

        // The name is stored with a newly pinned rule in updateRuleState; with no current user the
        // previous value stays.
        if(SmartHomeApplication.getInstance().getCurrentUser() != null) {
            userName = SmartHomeApplication.getInstance().getCurrentUser().getUsername();
        }

        rescanRules();
        // Reattaching the adapter makes the status strip rebind all of its items.
        statusesRecycler.setAdapter(statusAdapter);
    }

    @Override
    public void onBackPressed() {
        // On phones back returns to the previous navigation screen; on tablets nothing happens
        // here.
        if(!SmartHomeApplication.isTablet() && (NavigationActivity) getActivity() != null) {
            ((NavigationActivity) this.getActivity()).navigateBack(true);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Clearing on every prepare leaves this tab with no option menu items, whatever the
        // activity added.
        menu.clear(); //removes menu items
    }

    @Override
    public void updateTitle() {
        // Category titles are used only when the firmware check passes and a filter is set;
        // otherwise the plain rules title is shown.
        if(CommonUtils.isFirmwareAtLeastSeven()) {
            setTitle(getString((statusFilter != null) ? StatusMaps.getCategoryTitle(statusFilter) : StringIds2.rules_title));

        } else {
            setTitle(getString(StringIds2.rules_title));
        }
    }

    @Override
    public void initFields() {
        context = getContext();
        connectivity = SharedPrefHandler.getInstance(getActivity());

        // Created here, then bound to this view by initPresenter inside initView.
        presenter = new RulePresenter(context);

        statusAdapter = new RuleCategoryAdapter(context);
        ruleAdapter = new RuleAdapter(context);
        // getView() is only non-null after onCreateView has returned the inflated layout, so this
        // method must not run earlier.
        rulesRecycler = getView().findViewById(ResourceIds2.rules_list);
        statusesRecycler = getView().findViewById(ResourceIds2.categories_list);
        emptyText = getView().findViewById(ResourceIds2.empty_text_rules);

        addButton = getView().findViewById(ResourceIds2.add_rule_button);
        addButton.setOnClickListener(view -> this.onAddClicked(view));
    }

    @Override
    public void initView() {
        // Order matters: the progress dialog needs context, and the list setup reads the adapters,
        // recyclers and presenter created by initFields.
        initFields();
        initProgressDialog();
        initPresenter(this, presenter);

        updateTitle();

        setupRulesList();

        setupStatusList();

        if((NavigationActivity)getActivity() != null) {
            ((NavigationActivity)getActivity()).setRefreshListener(navigationListener);
        }
    }

    @Override
    public boolean onBackPress() {
        // Returning false reports that the fragment did not consume the back press.
        logger.debug("onBackPress: empty");
        return false;
    }

    //presents the rules in the list
    public final void setupRulesList() {
        // Three columns on tablets, one on phones.
        rulesRecycler.setLayoutManager(new GridLayoutManager(getActivity(), SmartHomeApplication.isTablet() ? 3 : 1));
        rulesRecycler.setAdapter(ruleAdapter);
        ruleAdapter.setPresenter(presenter);
        // Tapping a rule opens rule setup in edit mode for that rule's id.
        ruleAdapter.setOnItemClickListener(rule -> openTelviRix(rule.getId()));

        reloadRules();
    }

    public final void setupStatusList() {
        // Statuses sit in a single row that scrolls sideways, left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        statusesRecycler.setLayoutManager(layoutManager);
        statusesRecycler.setAdapter(statusAdapter);
        statusAdapter.setOnItemClickListener(this);

        // A null event matches neither update type, so the first load also attaches the adapter.
        reloadStatuses(null);
    }

    /**
     * Only stores the filter; reloadRules and updateTitle must be called for it to show.
     */
    public void setStatusFilter(Category statusFilter) {
        this.statusFilter = statusFilter;
    }

    private void onAddClicked(View view) {
        openNewTelviRix();
    }

    public final void openNewTelviRix() {
        Intent setupIntent = new Intent(getActivity(), TelviRixActivity.class);
        // Without the "edit" and "ruleId" extras that openTelviRix adds, the setup screen gets
        // only the page to open.
        setupIntent.putExtra("page", TelviRixActivity.ruleFragmentTag);

        startActivity(setupIntent);
    }

    public void openTelviRix(int id) {
        logger.debug("goToTelviRixActivity: ruleId:" + id);

        Intent setupIntent = new Intent(getActivity(), TelviRixActivity.class);
        setupIntent.putExtra("page", TelviRixActivity.ruleFragmentTag);
        setupIntent.putExtra("edit", true);
        setupIntent.putExtra("ruleId", id);

        startActivity(setupIntent);
    }

    public final void openManageStatuses() {
        startActivity(new Intent(getActivity(), ManageStatusesActivity.class));
    }

    /*creates the progress dialog used to notify user while rules are being changed*/
    public void initProgressDialog () {
        // Created once and reused; because it cannot be cancelled, it stays up until
        // setProgressVisible dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, ThemeIds.ThemeA);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTitle(null);
            progressDialog.setMessage(getString(StringIds2.rules_progress_message));
            progressDialog.setCancelable(false);
        }
    }

    public final void onRuleClicked(CollectionStatus rule) {
        // Without any status collections the tapped status is simply flipped and sent. Otherwise
        // its category decides: an empty result (the name is in no collection) opens status
        // management, "miscellaneous" statuses are flipped in place, and any other category opens
        // a group dialog for that collection.
        if(hasStatuses()) { //if there are statuses
            String statusCategory = findStatusCategory(rule);

            if(statusCategory.equals("miscellaneous") || statusCategory.equals("")) {
                if(statusCategory.equals("")) {
                    openManageStatuses();

                } else {
                    // The state is flipped before applyStatus so the presenter receives the new
                    // value.
                    rule.setState(!rule.getState());
                    presenter.applyStatus(rule);
                }

            } else {
                // findStatusCategory runs again here and yields the same category as
                // statusCategory.
                categoryFragment = StatusGroupDialog.newInstance(findStatusCategory(rule));
                // Not cancelable, so the back button and outside taps cannot dismiss it.
                categoryFragment.setCancelable(false);
                categoryFragment.show(getActivity().getSupportFragmentManager(), RuleListFragment.class.getSimpleName());
            }

        } else {
            rule.setState(!rule.getState());
            presenter.applyStatus(rule);
        }
    }

    @Override
    public void updateRuleState(int ruleId, String name, boolean state) {
        // Options are offered only while the gateway is connected; otherwise a warning is shown,
        // and only while the fragment is attached to an activity.
        if(app.gateway2.GatewayController.getInstance().isConnected()) {

            boolean isPinned = false;

            // The rule counts as pinned when any cached favorite has its id; this decides whether
            // the pin choice removes or adds it.
            if (DeviceCacheManager.getInstance().getFavorites().anyMatch(gateway -> gateway.getId() == ruleId)) {
                isPinned = true;
            }

            ArrayList<ListDialog.ValueItem> items = new ArrayList<>();

            // The load choice appears only for enabled rules; a disabled rule with the dashboard
            // on gets items valued one, two, three, four, five, six.
            if (state) {
                items.add(new ListDialog.ValueItem(getString(StringIds2.rule_option_load), zero));
            }

            items.add(new ListDialog.ValueItem(getString(StringIds2.rule_option_edit), one));

            // Newer firmware lets the rename choice also change the category, so its label says
            // so.
            int editNameId = (CommonUtils.isFirmwareAtLeastSeven()) ? StringIds2.rule_option_edit_name_category : StringIds2.rule_option_edit_name;
            items.add(new ListDialog.ValueItem(getString(editNameId), two));

            int stateValue = (state) ? StringIds2.rule_option_disable : StringIds2.rule_option_enable;
            items.add(new ListDialog.ValueItem(getString(stateValue), three));

            final boolean finalIsPinned = isPinned;

            if (ResourceConfig.isDashboardEnabled()) {
                items.add(new ListDialog.ValueItem(getString(StringIds2.rule_option_pin), four));
            }

            items.add(new ListDialog.ValueItem(getString(StringIds2.rule_option_details), five));
            items.add(new ListDialog.ValueItem(getString(StringIds2.rule_option_delete), six));

            // The switch reads each item's value, not its position, because positions shift when
            // load or pin is left out: for a disabled rule position 0 holds the edit item, value
            // one.
            new ListDialog<ListDialog.ValueItem>(context, StringIds2.rule_options_title, items) {

                @Override
                public void onItemClick(DialogInterface dialog, int which) {
                    ListDialog.ValueItem item = items.get(which);

                    switch (item.getValue()) {
                        case zero: {
                            presenter.loadRule(ruleId);
                            break;
                        }

                        case one: {
                            openTelviRix(ruleId);      //open rule setup
                            break;
                        }

                        case two: {
                            RuleListFragment.this.showRuleEditor(ruleId);   //edit rule name
                            break;
                        }

                        case three: {
                            // Sends the opposite of the current state, so an enabled rule is
                            // disabled and the reverse.
                            presenter.setRuleEnabled(ruleId, !state); //enable or disable rule
                            break;
                        }

                        case four: {    //pin rule
                            app.json.JsonPayloadBuilder builder = new app.json.JsonPayloadBuilder();
                            app.json.JsonParser parser = new app.json.JsonParser();
                            app.json.JsonParser2 gson = new app.json.JsonParser2();

                            // The request carries the whole favorites list: a copy of the cached
                            // favorites, minus this rule when it is pinned, or plus a new rule
                            // favorite when it is not.
                            CollectionFactory<GatewayInfo> favGateways = CollectionFactory.create();
                            favGateways.addAll(DeviceCacheManager.getInstance().getFavorites());

                            if(finalIsPinned) {
                                favGateways.removeMatching(gateway -> gateway.getId() == ruleId);
                            }

                            for (GatewayInfo g : favGateways) {
                                Favorite favorite = new Favorite();
                                favorite.setFavoriteId(g.getId());
                                favorite.setServiceName(g.getName());
                                favorite.setType(g.getType());

                                // Each favorite is turned into JSON text and parsed back so the
                                // builder collects JSON objects.
                                builder.add(gson.parse(parser.toJson(favorite)).getAsJsonObject());
                            }

                            if(!finalIsPinned) {
                                // The new favorite gets the rule type, the rule's name and the
                                // signed-in user's name.
                                GatewayInfo gatewayInfo = new GatewayInfo(ruleId, name, FavoriteType.FAVORITE_TYPE_RULE.getValue(), "", userName);

                                Favorite favorite = new Favorite();
                                favorite.setFavoriteId(gatewayInfo.getId());
                                favorite.setServiceName(gatewayInfo.getName());
                                favorite.setType(gatewayInfo.getType());

                                builder.add(gson.parse(parser.toJson(favorite)).getAsJsonObject());
                            }

                            String sittingId = DeviceCacheManager.getInstance().getCurrentHome().getId();

                            // finalIsPinned tells the presenter whether this is a removal; the
                            // progress dialog is shown right after the request is sent.
                            presenter.setDashboardData(DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber(), sittingId, builder, finalIsPinned);
                            pinningDialog = ProgressDialog2.show(getActivity());
                            break;
                        }

                        case five: {    //show rule detail dialog
                            // Kept so onRuleDeleted can close it if the same rule is deleted while
                            // it is open.
                            ruleDetailFragment = RuleDialogFragment.newInstance(ruleId);
                            // context must be a FragmentActivity here, otherwise the cast throws
                            // ClassCastException.
                            ruleDetailFragment.show(((FragmentActivity) context).getSupportFragmentManager(), RuleDialogFragment.class.getSimpleName());
                            break;
                        }

                        case six: {     //delete rule
                            showDeleteConfirm(ruleId);
                            break;
                        }
                    }
                }

                @Override
                public void onPositiveClick(int which) { }

            };

        } else if(getActivity() != null && isAdded()){
            new MessageDialog(context, StringIds2.dialog_title_warning, StringIds2.message_not_connected, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    // Returning true lets the warning close when confirmed.
                    return true;
                }
            };
        }
    }

    public final void showRuleEditor(final int ruleId) {
        // The rule is read once and captured by the listener, which compares against its category
        // later.
        AutomationRule rule = presenter.getRule(ruleId);

        ruleEditorFragment = new CategoryPickerDialog();
        ruleEditorFragment.setRule(rule);
        ruleEditorFragment.setListener(new CategoryPickerDialog.CategorySelectionListener() {

            @Override
            public void onNameConfirmed(int ruleId, String name) {
                renameRule(ruleId, name);
            }

            @Override
            public void onCategorySelected(int ruleId, Category category) {
                // The category is sent only when one was picked, the rule already has a category
                // and the picked value differs from it.
                if (category != null && rule.getCategoryId() != null && category.getValue() != rule.getCategoryId()) {
                    presenter.updateRuleValue(ruleId, category.getValue());
                }
            }
        });

        ruleEditorFragment.show(((FragmentActivity) context).getSupportFragmentManager(), CategoryPickerDialog.class.getSimpleName());
    }

    public final void showDeleteConfirm(final int ruleId) {
        // Kept so setProgressVisible can close it and report the result.
        pendingDialog = new MessageDialog(getActivity(), StringIds2.delete_rule_title, StringIds2.delete_rule_message) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                // A refresh is requested before the removal is sent.
                presenter.requestRefresh2();
                presenter.removeRule(ruleId);

                return true;
            }
        };
    }

    public final void renameRule(int ruleId, String name) {
        AutomationRule rule = presenter.getRule(ruleId);
        // Normalizing first means both the duplicate check and the saved name use the same form.
        name = CommonUtils.normalizeSpaces(name);

        // Unknown rule ids and names that end up empty are ignored without a message.
        if(rule != null && !name.equals("")) {
            // Only another rule's name triggers the warning: renaming "Heat" to "Heat" does
            // nothing, while renaming it to an existing "Lights" warns.
            if (presenter.hasRule(name) && !rule.getName().equals(name)) {
                MessageDialog.show(getActivity(), StringIds2.dialog_title_warning, context.getString(StringIds2.message_rule_name_exists));
            } else if (!rule.getName().equals(name)) {
                // The current active flag is passed along so renaming leaves the enabled state
                // unchanged.
                presenter.renameRule(rule.getId(), name, rule.isActive());
            }
        }
    }

    public final void reloadRules() {
        // The filter narrows the list only on newer firmware and for a real category; null or
        // Category.ALL show every rule.
        if(CommonUtils.isFirmwareAtLeastSeven() && statusFilter != null && statusFilter != Category.ALL) {
            rules = presenter.getRulesByCategory(statusFilter);

        } else {
            rules = presenter.getRules();
        }

        logger.debug("setRules: " + rules.size());

        // Removal works in place through the list's iterator, so the list returned by the
        // presenter must support removal.
        removeEmptyRules();

        ArrayList<AutomationRule> sortedRules = new ArrayList<>(rules);
        // Sorting a copy leaves rules in its original order; ids 3, 7 and 5 show as 7, 5, 3.
        Collections.sort(sortedRules, (r1, r2) -> r2.getId().compareTo(r1.getId()));

        ruleAdapter.setCollection(sortedRules);
        // Emptiness is judged after placeholder rules were removed.
        toggleEmptyText(rules.isEmpty());
    }

    public final void reloadStatuses(StatusEvent type) {
        logger.debug("setStatuses: ");

        loadStatuses();

        statusAdapter.setCollection(statusItems);

        // For status updated or changed events only the collection is replaced; any other event,
        // or null, also reattaches the adapter.
        if(type != StatusEvent.STATUS_UPDATED && type != StatusEvent.STATUS_CHANGED) {
            if(statusesRecycler != null) {
                statusesRecycler.setAdapter(statusAdapter);
            }
        }
    }

    public final void loadStatuses() {
        // Both are cleared first so repeated loads do not pile up old entries.
        rulesByCategory.clear();
        statusItems.clear();

        for (RuleStatusCollection statusCollection : DeviceCacheManager.getInstance().getStatusCollections()) {
            rulesByCategory.put(statusCollection.getCategory(), statusCollection.getStatuses());

            if (statusCollection.getCategory().equals("miscellaneous")) {
                statusItems.addAll(statusCollection.getStatuses());

                // The manage entry is added only when the collection has an editable value and the
                // gateway is connected; it is built here, not taken from the cache.
                if (statusCollection.getEditable() != null && app.gateway2.GatewayController.getInstance().isConnected()) {
                    CollectionStatus manage = new CollectionStatus("manage_statuses", false, StatusMaps.getAlarmModeId("manage_statuses"));
                    manage.setCollectionName("manage");

                    statusItems.add(manage);
                }

            } else {
                // Every other collection contributes exactly one item, its chosen status.
                statusItems.add(findSelectedStatus(statusCollection));
            }
        }
    }

    public final boolean hasStatuses() {
        // True when the cache holds at least one status collection.
        return (DeviceCacheManager.getInstance().getStatusCollections().size() > 0);
    }

    public final String findStatusCategory(CollectionStatus status) {
        // Matching is by name, so a status object that is not the cached one still resolves; the
        // first matching collection wins and "" means none matched.
        for (RuleStatusCollection statusCollection : DeviceCacheManager.getInstance().getStatusCollections()) {
            for(CollectionStatus rule : statusCollection.getStatuses()) {
                if(rule.getName().equals(status.getName())) {
                    return statusCollection.getCategory();
                }
            }
        }

        return "";
    }

    //returns the selected status of the collection, or its first status
    public final CollectionStatus findSelectedStatus(RuleStatusCollection collection) {
        for(CollectionStatus status : collection.getStatuses()) {
            if(status.getState()) {
                return status;
            }
        }

        // Reached when no status is on, so each collection must hold at least one status for
        // get(0) to succeed.
        return collection.getStatuses().get(0);
    }

    @Override
    public void onItemClick(CollectionStatus item) {
        logger.debug("onItemClick: " + item.getName());
        // Status taps from the adapter go through the same handling as onRuleClicked.
        onRuleClicked(item);
    }

    //removes rules without content and with id 0 from the rules list
    public final void removeEmptyRules() {
        if(rules != null && !rules.isEmpty()) {
            ListIterator<AutomationRule> it = rules.listIterator();

            while(it.hasNext()) {
                AutomationRule r = it.next();
                // A rule is dropped only when both hold; a rule with id 0 that has rule logic
                // stays.
                if (r.getRuleLogic() == null && r.getId() == 0) {
                    it.remove();
                }
            }
        }
    }

    public final void closeRuleEditor() {
        // Dismissing only a visible editor avoids acting on a dialog that is not shown.
        if(ruleEditorFragment != null && ruleEditorFragment.isVisible()) {
            ruleEditorFragment.dismiss();
        }
    }

    //if no rule matches the filter reset the filter
    public final void resetFilterIfEmpty() {
        // Falls back to ALL when the chosen category no longer has rules, such as after its last
        // rule was deleted or moved.
        if(statusFilter != null && presenter.getRulesByCategory(statusFilter).isEmpty()) {
            statusFilter = Category.ALL;

            reloadRules();
            updateTitle();
        }
    }

    public final void toggleEmptyText(boolean isVisible) {
        logger.debug("showHideEmptySceneText: invisible: " + isVisible);

        if(emptyText != null) {
            // The text and alignment are set on every call, before choosing which view to show.
            emptyText.setText(getString(StringIds2.empty_rules_text));
            emptyText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            // The empty text and the rule list are shown exclusively: one visible, the other gone.
            if(isVisible) {
                emptyText.setVisibility(View.VISIBLE);
                rulesRecycler.setVisibility(View.GONE);

            } else {
                emptyText.setVisibility(View.GONE);
                rulesRecycler.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void applyFilter(StatusEvent type) {
        logger.info("refresh: ");
        // The event type is passed on because it decides whether the status adapter is reattached.
        reloadStatuses(type);
    }

    @Override
    public void rescanRules() {
        logger.info("refresh: ");
        reloadRules();
    }

    @Override
    public void refresh() {
        // Only button and strip visibility change; the lists are not reloaded here.
        updateVisibility();
    }

    @Override
    public void showProgress() {
        // initProgressDialog must have run, since this uses the stored dialog directly.
        progressDialog.show();
    }

    @Override
    public void onRuleRemoved(final int ruleId) {
        logger.debug("---> ruleDeleted: ");

        // An editor open on the affected rule is closed with a warning, since its contents no
        // longer match the rule.
        if(ruleEditorFragment != null && ruleEditorFragment.isVisible() && ruleEditorFragment.getRule().getId().equals(ruleId)) {
            closeRuleEditor();

            MessageDialog.show(getActivity(), StringIds2.dialog_title_warning, getResources().getString(StringIds2.message_rule_changed));
        }

        // The filter may now match no rules, so it is checked after every removal.
        resetFilterIfEmpty();
    }

    @Override
    public void onRuleDeleted(int ruleId) {
        // Only a detail dialog showing this rule's id is closed.
        if(ruleDetailFragment != null && ruleDetailFragment.isVisible() && ruleDetailFragment.getRuleId() == ruleId) {
            ruleDetailFragment.dismiss();

            MessageDialog.show(getActivity(), StringIds2.dialog_title_warning, getResources().getString(StringIds2.message_rule_changed));
        }
    }

    @Override
    public void onRuleUpdated(int ruleId) {
        logger.debug("---> ruleUpdated: ");

        if(ruleEditorFragment != null && ruleEditorFragment.isVisible() && ruleEditorFragment.getRule().getId().equals(ruleId)) {
            closeRuleEditor();

            MessageDialog.show(getActivity(), StringIds2.dialog_title_warning, getResources().getString(StringIds2.message_rule_changed));
        }

        resetFilterIfEmpty();
    }

    @Override
    public void onDashboardUpdated() {
        // Rebinds all rule rows without reloading the rule list.
        ruleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDashboardSaved() {
        logger.debug("rulePinnedSuccessfully: ");

        // The confirmation appears only while a pin request's progress dialog is still showing.
        if(pinningDialog != null && pinningDialog.isShowing()) {
            pinningDialog.dismiss();

            new MessageDialog(context, StringIds2.dialog_title_info, StringIds2.message_dashboard_updated, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            }.showDialog();
        }
    }

    @Override
    public void onDashboardRefreshed() {
        logger.debug("ruleRemovedFromDashboard: ");

        // Same handling as onDashboardSaved, used when a rule is removed from the dashboard.
        if(pinningDialog != null && pinningDialog.isShowing()) {
            pinningDialog.dismiss();

            new MessageDialog(context, StringIds2.dialog_title_info, StringIds2.message_dashboard_updated, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            }.showDialog();
        }
    }

    @Override
    public void setProgressVisible(boolean success) {
        // The progress dialog closes whatever the outcome; the info message follows only when a
        // delete confirmation is still showing.
        progressDialog.dismiss();

        if(pendingDialog != null && pendingDialog.isShowingDialog()) {
            pendingDialog.dismissDialog();

            new MessageDialog(context, StringIds2.dialog_title_info, StringIds2.message_rule_changed, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            }.showDialog();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        logger.debug("rulePinningError: ");

        if(pinningDialog != null && pinningDialog.isShowing()) {
            pinningDialog.dismiss();
        }

        // Errors are passed on only when the host is a NavigationActivity.
        if (getActivity() instanceof NavigationActivity) {
            ((NavigationActivity) getActivity()).handleError(throwable);
        }
    }

    public final void updateVisibility() {
        boolean isConnected = app.gateway2.GatewayController.getInstance().isConnected();

        // Rules can be added only while connected; the status strip is hidden whenever the
        // dashboard is enabled.
        addButton.setVisibility((isConnected) ? View.VISIBLE : View.GONE);
        statusesRecycler.setVisibility((ResourceConfig.isDashboardEnabled()) ? View.GONE : View.VISIBLE);
    }
}
