/*
 * Rule-editing page where the user names the rule and, when isFirmwareAtLeastSeven passes, sees a
 * category grid. onCreate makes the RuleCategoryPresenter and takes the rule from the rule view.
 * onViewCreated binds the widgets, onResume rebuilds the grid, and onPause copies the typed name
 * back into the rule. The next button runs onNextClicked, whose checks end in saveRule; the
 * presenter then either closes the activity through finishView or reports a code to showError.
 * Progress is a ProgressDialog2 opened by showProgress and closed by setProgressVisible.
 */
package app.category;

import app.DeviceCacheManager;
import app.automation.ActionSet;
import app.automation.AutomationRule;
import app.core.ValueListener;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.CommonUtils;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.mvp.telviRix.BaseRuleFragment;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixActivity;
import com.telnovel.smarthome.presentation.widgets.RectanglePageIndicator;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;

import java.util.Arrays;
import java.util.List;

public class RuleCategoryFragment extends BaseRuleFragment implements CategoryView, BaseListAdapter.OnItemClickListener<Category> {
    public RecyclerView recyclerView;
    public ProgressDialog2 progressDialog;
    public RuleCategoryPresenter presenter;
    public TextView titleView;
    public Toolbar toolbar;
    public RectanglePageIndicator pageIndicator;
    public TextView hintView;
    public AutomationRule rule;
    public CategoryAdapter adapter;
    public EditText nameInput;
    public String categoryName;


    private void initToolbar() {
        setupToolbar(toolbar);
        setHasOptionsMenu(true);
        // The title wording follows the same isFirmwareAtLeastSeven check that shows the grid.
        titleView.setText(CommonUtils.isFirmwareAtLeastSeven() ? StringIds2.titleWithCategory : StringIds2.titleWithoutCategory);
        titleView.setSelected(true);
    }
    public RuleCategoryFragment() {
        super("RuleCategoryFragment");
    }

    /**
     * Static bridges that let ClearNameDialog read the rule and save it through this fragment.
     */
    public static AutomationRule getRule(RuleCategoryFragment fragment) {
        return fragment.rule;
    }

    public static void saveRuleFromDialog(RuleCategoryFragment fragment, AutomationRule rule, String name) {
        fragment.saveRule(rule, name);
    }

    /**
     * Checks run in order: a rule exists, the trimmed name is not empty, at least one action set
     * has items (or the user confirms a rule without actions), and the name is unchanged or not
     * yet used. Only then is the rule saved.
     */
    private void onNextClicked(View view) {
        // With no rule taken in onCreate, the button does nothing.
        if(rule != null) {

            // The normalized text, not the raw field, is what gets checked and saved here.
            String proposedName = CommonUtils.normalizeSpaces(nameInput.getText().toString());

            if(proposedName.equals("")) {
                MessageDialog.show(
                        getActivity(),
                        StringIds2.warningTitle,
                        getString(StringIds2.emptyNameMessage)
                );
            } else if(areAllCategoriesEmpty()) {
                // With no actions, confirming saves the rule anyway (see ClearNameDialog).
                new ClearNameDialog(
                        this,
                        getActivity(),
                        StringIds2.warningTitle,
                        StringIds2.noActionsMessage,
                        StringIds2.noActionsConfirmButton,
                        StringIds2.closeButton,
                        true
                );
            } else if(proposedName.equals(rule.getName()) || (!DeviceCacheManager.getInstance().hasScenarioName(proposedName))) {
                // An unchanged name is accepted without the cache lookup, since otherwise the
                // rule's own name would count as taken.
                saveRule(rule, proposedName);

            } else {
                new CategoryWarningDialog(
                        this,
                        getActivity(),
                        StringIds2.warningTitle,
                        StringIds2.nameTakenMessage,
                        StringIds2.closeButton,
                        0,
                        false
                );
            }
        }
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    private void setupRecyclerView() {
        if (adapter == null) {
            adapter = new CategoryAdapter(context);
            adapter.setOnItemClickListener(this);
        }

        // Eight columns on tablet layouts and four otherwise; the adapter is built once and reused
        // on each resume.
        int columns = SmartHomeApplication.isTabletLayout() ? 8 : 4;
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), columns);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(Category category) {
        // Passes the category's code, not the category itself, to the rule view; nothing happens
        // without a rule view.
        if(getRuleView() != null)
            getRuleView().showDayOfWeek(category.getValue());

    }

    @Override
    public void showError(Integer messageId) {
        int messageIdInt = StringIds2.saveFailedMessage;

        // Codes 21 and 102 get their own messages, and any other code falls back to the generic
        // save-failed text. The code must not be null, since switching on a null Integer throws
        // NullPointerException.
        switch(messageId) {
            case 21:
                messageIdInt = StringIds2.error21Message;
            break;
            case 102:
                messageIdInt = StringIds2.error102Message;
            break;
        }
        int finalMessageIdInt = messageIdInt;
        // requireActivity throws if the fragment is detached; the dialog itself is built on the UI
        // thread, whatever thread reported the error.
        requireActivity().runOnUiThread(() -> showErrorDialog(finalMessageIdInt));
    }

    @Override
    public void setProgressVisible(boolean containerVisibility) {
        // The flag is not read: any call dismisses the progress dialog whenever one is showing and
        // the activity is not finishing.
        if(progressDialog != null && progressDialog.isShowing() && (getActivity() != null && getActivity().isFinishing() == false)) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void initView() {

    }

    public final void saveRule(AutomationRule rule, String name) {

        // isDeviceConnected is true for an existing rule; that path either updates it directly or,
        // on gateways below firmware 6, goes through loadRuleById first.
        if(presenter.isDeviceConnected()) {
            showProgress();
            // Tells the host activity the rule is being edited, but only when the host is a
            // TelviRixActivity.
            if(getActivity() != null && getActivity() instanceof TelviRixActivity)
                ((TelviRixActivity)getActivity()).setEditing(true);

            // Firmware 6 or later updates the rule directly with the new name.
            if(DeviceCacheManager.getInstance().getActiveGateway().getFirmwareVersion() >=6){
                applyRuleName(rule, name);
                presenter.updateRule(rule);
            }else{
                // On older firmware, loadRuleById hands the id to the presenter's deleteRuleAsync.
                // Only on onAdded are dashboard data set and the rule saved again, while onRemoved
                // just dismisses the progress dialog.
                presenter.loadRuleById(rule.getId(), new ValueListener<Integer>() {
                    @Override
                    public void onAdded(Integer integer) {
                        presenter.setDashboardData(rule.getId());
                        applyRuleName(rule, name);
                        presenter.saveRule(rule);
                    }

                    @Override
                    public void onRemoved(Integer integer) {
                        setProgressVisible(true);
                    }
                });
            }


        } else {
            // A rule that is not yet stored is named and created in one call.
            showProgress();
            applyRuleName(rule, name);
            presenter.saveRule(rule);

        }
    }

    @Override
    public void finishView() {
        if(getActivity() != null)
            getActivity().finish();
    }

    /**
     * Returns true if no action set of the rule has any items, false if at least one has.
     *
     */
    public final boolean areAllCategoriesEmpty() {

        // Requires a rule view. Returns false at the first set with items, and true when every set
        // is empty or there are no sets at all.
        for (ActionSet actionSet : getRuleView().getTelviRixData().getActionSets()) {
            if(actionSet.getItems().size()>0)
                return false;

        }

        return true;
    }

    public final void applyRuleName(AutomationRule rule, String name) {
        // An empty name leaves the old one in place, so clearing the field and leaving the page
        // keeps the rule named as before.
        if(!name.isEmpty())
            rule.setName(name);
    }

    @Override
    public void showProgress() {
        // Each call opens a fresh non-cancelable dialog and stores it in progressDialog, the field
        // that setProgressVisible dismisses.
        progressDialog = ProgressDialog2.show(getActivity());
        progressDialog.setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before being handed to initPresenter together with this
        // fragment.
        presenter = new RuleCategoryPresenter(getContext());
        this.initPresenter(this, presenter);
        // Without a rule view, the rule stays null and the name field starts empty.
        if(getRuleView() != null)
            rule = getRuleView().getTelviRixData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentRuleCategory, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(ResourceIds2.toolbar);
        titleView = view.findViewById(ResourceIds2.toolbarTitle);
        recyclerView = view.findViewById(ResourceIds2.categoryGrid);
        pageIndicator = view.findViewById(ResourceIds2.pageIndicator);
        hintView = view.findViewById(ResourceIds2.categoryHint);
        nameInput = view.findViewById(ResourceIds2.ruleNameInput);
        nameInput.setText(rule != null ? rule.getName() : "");
        // Uses the same 128-character limit as CategoryPickerDialog.
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(128)});
        pageIndicator.setOnNextClickListener(this::onNextClicked);
        pageIndicator.setButtonText(StringIds2.confirmButton);
        // The description mentions categories only when isFirmwareAtLeastSeven passes and a rule
        // is present.
        pageIndicator.setDescriptionText(CommonUtils.isFirmwareAtLeastSeven() && rule != null ? StringIds2.descriptionWithCategory : StringIds2.descriptionWithoutCategory);
        // Unlike in the picker dialog, grid and hint depend only on the firmware check, not on the
        // rule having a category.
        recyclerView.setVisibility(CommonUtils.isFirmwareAtLeastSeven() ? View.VISIBLE : View.GONE);
        hintView.setVisibility(!CommonUtils.isFirmwareAtLeastSeven() ? View.GONE : View.VISIBLE);

        // Runs last because it uses toolbar and titleView, which are found above.
        initToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handed to the rule view's showFragmentWithTitle with categoryName, and is
        // reported as handled even when there is no rule view.
        if (item.getItemId() == android.R.id.home) {
            if(getRuleView() != null)
                getRuleView().showFragmentWithTitle(false, categoryName, this);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupRecyclerView();
        List<Category> categoryList;
        categoryList = Arrays.asList(Category.values()).subList(1, Arrays.asList(Category.values()).size());
        // The row index equals the category code because ALL is dropped; a rule without a category
        // highlights row 0, DEFAULT.
        adapter.setSelectedPosition(rule != null && rule.getCategory() != null ? rule.getCategory() : 0);
        adapter.setCollection(categoryList);
        // The explicit refresh redraws the highlight set just above.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the raw typed name in the rule when the page is left; the normalized form is
        // applied only on save.
        if(rule != null)
            applyRuleName(rule, nameInput.getText().toString());
    }

    public final void showErrorDialog(int messageId) {
        // Reports with the error title, the given message and a close label.
        new CategoryInfoDialog(
                this,
                getActivity(),
                StringIds2.errorTitle,
                messageId,
                StringIds2.closeButton,
                0,
                false
        );
    }
}
