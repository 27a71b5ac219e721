/*
 * Screen that lists the status categories for the rule being edited and sorts the rule's existing
 * statuses among them. initView sets up fields, presenter, host, toolbar and list in that order,
 * and setupList then clears and loads the data. loadData reads the categories from
 * DeviceCacheManager and sends each rule status through assignStatus into a per-category map or a
 * miscellaneous list. Both are passed back to the cache before the categories go to the adapter.
 * refresh repeats the clear and load, and showResult reports presenter outcomes in a dialog.
 */
package ui.rulestatus;

import app.DeviceCacheManager;

import app.automation.CollectionStatus;
import app.automation.RuleStatus;
import app.automation.RuleStatusCollection;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;

import app.util2.ResourceConfig;

import actionsets.ActionSetsFragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.mvp.telviRix.BaseRuleFragment;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;
import com.telnovel.smarthome.presentation.widgets.RectanglePageIndicator;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import collections.CollectionFactory;

import logging.Logger2;

import sortablelist.FunctionalList;

public class StatusListFragment extends BaseRuleFragment implements StatusListView {

    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public RectanglePageIndicator indicator;
    public TextView titleView;
    public String ruleName;

    public StatusListAdapter adapter;
    public StatusListPresenter presenter;

    public ProgressDialog progressDialog;
    public MessageDialog dialog;

    public TelviRixView telviRixHost;

    /**
     * statusMap holds at most one rule status per category, and miscStatuses holds those placed in
     * the miscellaneous category; clearData empties both before each load so that repeated loads
     * do not pile up.
     */
    public List<RuleStatusCollection> statuses = new ArrayList<>();
    public Map<RuleStatusCollection, RuleStatus> statusMap = new HashMap<>();
    public FunctionalList<RuleStatus> miscStatuses = CollectionFactory.create();

    public StatusListFragment() {
        super("StatusListFragment");
        logger = Logger2.forClass(StatusListFragment.class);
    }

    private void openHelpUrl() {
        // The help link depends on the device language; when the URL is empty, nothing is opened.
        String url = ResourceConfig.getStatusManualUrl(Locale.getDefault().getLanguage());
        if (!url.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(Intent.createChooser(intent, getString(StringIds2.chooserTitle)));
        }
    }

    private void goBack() {
        telviRixHost.showFragmentWithTitle(true, ruleName, this);
    }

    public static StatusListFragment newInstance() {
        return new StatusListFragment();
    }

    private void loadData() {
        statuses = DeviceCacheManager.getInstance().getScenarioList();

        List<RuleStatus> rawStatuses = telviRixHost.getTelviRixData().getRuleStatuses();
        boolean isLoaded = false;

        // A null status list leaves the indicator in its empty state, and an empty list also
        // counts as not loaded.
        if ( rawStatuses != null  ) {
            isLoaded = rawStatuses.isEmpty() ? false : true;
            for (RuleStatus status : rawStatuses)
                assignStatus(status);
        }

        // Both results are passed to the cache even when nothing was assigned.
        DeviceCacheManager.getInstance().setPins(statusMap);
        DeviceCacheManager.getInstance().setScenarioCollectionsRx(miscStatuses);

        adapter.setCollection(statuses);
        indicator.setButtonText(isLoaded ? StringIds2.indicatorButtonSelected : StringIds2.indicatorButtonEmpty);
        indicator.setDescriptionText(StringIds2.indicatorDescription);

    }

    private void setupToolbar() {
        setupToolbar(toolbar);
        titleView.setText(StringIds2.statusListTitle);
        titleView.setSelected(true);
    }

    public final void assignStatus( RuleStatus ruleStatus )
    {
        // Null statuses and statuses unknown to the cache are dropped. A known status takes the
        // cache's resource id, or -1 when the cache has none, and the cache's status index.
        if ( ruleStatus == null )
            return;

        CollectionStatus statusOption = DeviceCacheManager.getInstance().getStatusOptionByName(ruleStatus.getName());
        if ( statusOption == null )
            return;

        ruleStatus.setResourceId( statusOption.getResourceId() != null ? statusOption.getResourceId() : -1);
        ruleStatus.setStatusIndex(statusOption.getStatusIndex());

        // The first free category holding the status takes it; reaching the miscellaneous one first puts it there
        for (RuleStatusCollection collection : statuses)
        {
            // Categories are walked in list order, so any category after the miscellaneous one is
            // never reached; with categories Lights, Misc, Doors, a status found only in Doors
            // goes to the miscellaneous list. If every category that holds the status is already
            // taken and no miscellaneous category follows, the status is kept nowhere.
            if ( collection.getName().equalsIgnoreCase("miscellaneous")) {
                ruleStatus.setInRule(true);
                ruleStatus.setCollectionName("miscellaneous");
                miscStatuses.add(ruleStatus);
                return;
            }

            if ( collection.getStatuses().contains(statusOption))
            {
                // A category that already holds a status is skipped, so a second status from the
                // same category falls through to later categories.
                if ( statusMap.get(collection) == null )
                {
                    statusMap.put(collection, ruleStatus);
                    return;
                }
            }
        }
     }

     public void setRuleName(String ruleName){
       this.ruleName = ruleName;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(StringIds.statusListMenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(LayoutIds.statusListFragment, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == ResourceIds2.helpItem) {
            openHelpUrl();
            return true;
        } else if (id == android.R.id.home) {
            goBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh() {
        logger.debug("refresh: ");

        // Clearing comes first so loadData rebuilds from scratch; loading is skipped while no
        // indicator has been found.
        clearData();

        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (indicator != null) {
            loadData();
        }
    }

    @Override
    public void showResult(Integer result, String code) {

        // Results are shown only while the progress dialog is up, and that dialog is dismissed
        // first; an empty code gives the empty-result message, and any other code gives the error
        // message.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            if ( code.equalsIgnoreCase(""))
                showEmptyResultDialog();
            else
                showErrorDialog(code);
        }
    }

    public final void clearData()
    {
        statusMap.clear();
        miscStatuses.clear();
    }

    public final void showEmptyResultDialog() {

        dialog = new MessageDialog(context, StringIds2.messageDialogTitle, getString(StringIds2.emptyResultMessage), false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
        // The dialog cannot be dismissed by cancelling; its positive click only returns true.
        dialog.setCancelable(false);
        dialog.showDialog();
    }

    public final void showErrorDialog(String code) {
        logger.debug("showErrorMessageDialog: " + code);

        dialog = new MessageDialog(context, StringIds2.messageDialogTitle, getString(StringIds2.errorMessage), false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
        dialog.setCancelable(false);
        dialog.showDialog();
    }


    public final void createProgressDialog() {

        // Created once in initView and reused; refresh and showResult only dismiss it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void onNextClicked(View view) {
        ActionSetsFragment fragment = ActionSetsFragment.newInstance();
        fragment.setSourceTag("StatusListFragment");
        telviRixHost.showFragment(fragment, "ActionSetsFragment");
    }


    public final void setupList() {
        // One column, so each category takes a full-width row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(adapter);
        // The presenter and host are given to the adapter before loadData sets its items, so rows
        // created afterwards receive them.
        adapter.setPresenter(presenter);
        adapter.setInteractionListener(telviRixHost);

        clearData();
        loadData();
    }

    @Override
    public void initFields() {
        recyclerView = getView().findViewById(ResourceIds2.statusList);
        toolbar = getView().findViewById(ResourceIds2.toolbar);
        indicator = getView().findViewById(ResourceIds2.pageIndicator);
        titleView = getView().findViewById(ResourceIds2.toolbarTitle);

        // The adapter and presenter are created anew on each call to initFields.
        adapter = new StatusListAdapter(context);
        presenter = new StatusListPresenter(context);
    }

    @Override
    public void initView() {
        initFields();
        initPresenter(this, presenter);

        if (getActivity() != null) {
            // If the fragment's own layout has no indicator, it is looked up in the activity's
            // view tree.
            if (indicator == null) {
                indicator = getActivity().findViewById(ResourceIds2.pageIndicator);
            }
        }
        // The host must be set before setupList, because loadData reads the rule's statuses from
        // it.
        telviRixHost = getRuleView();

        indicator.setOnNextClickListener( view -> onNextClicked(view));

        setupToolbar();
        setupList();

        createProgressDialog();
    }
}
