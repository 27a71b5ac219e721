/*
 * Shows one non-miscellaneous status category as a title with a checkbox, above a grid of that
 * category's statuses. bindItem copies the statuses into new RuleStatus items for a
 * MiscStatusAdapter and registers this view as the adapter's click listener, so cell clicks come
 * back to onItemClick, while checkbox clicks go to refreshState. Both paths report to the host
 * through interactionListener, which has to be set before either one runs.
 */
package ui.rulestatus;

import app.DeviceCacheManager;

import app.automation.CollectionStatus;
import app.automation.RuleStatus;
import app.automation.RuleStatusCollection;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import app.util2.ContentDescriber;
import app.util2.StatusMaps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.Initializable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("ViewConstructor")
public class StatusGridItemView extends StatusItemView implements ContentDescriber, Initializable {

    public RecyclerView recyclerView;
    public TextView titleView;
    public CheckBox checkBox;
    public LinearLayout contentLayout;

    public MiscStatusAdapter adapter;

    public RuleStatusCollection collection;

    public StatusGridItemView(Context context ) {
        super(context);
        initFields();
    }

    public static StatusGridItemView create(Context context ) {
        StatusGridItemView view = new StatusGridItemView(context );
        view.onFinishInflate();
        return view;
    }

    private void onCheckClicked(View view) {
        refreshState();
    }

    @Override
    public void bindItem(RuleStatusCollection item)
    {
        this.collection = item;

        // A category name known to StatusMaps, matched lower-cased, shows a mapped title; any
        // other name shows as it is.
        if (StatusMaps.isCategory(collection.getName().toLowerCase(Locale.ROOT)))
        titleView.setText(StatusMaps.getCategoryCode(collection.getName().toLowerCase(Locale.ROOT)));
        else titleView.setText(collection.getName());

        // Large screens lay the grid out 10 cells per row and others 4, so a category with 12
        // statuses takes 2 rows on a large screen and 3 rows otherwise.
        if ( SmartHomeApplication.isLargeScreen() )
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 10));
        else
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        adapter.setCollection(buildItems(collection));
        adapter.setPresenter(presenter);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // The checkbox shows whether the stored scenario with the same name is in the rule, and
        // the grid is dimmed to 0.5 alpha when it is not.
        checkBox.setChecked(DeviceCacheManager.getInstance().getScenarioByNameFromStore(collection.getName()).isInRule());
        recyclerView.setAlpha(checkBox.isChecked() ? 1.0f : 0.5f);
    }

    @Override
    public void onItemClick(RuleStatus item) {
        // The cell is flipped and the host told only when the collection found under the clicked
        // status's name is in the rule; showEmptyState runs either way.
        RuleStatusCollection coll = DeviceCacheManager.getInstance().getScenarioByName(item.getName());
        if ( coll.isInRule() ) {
            item.setState(!item.getState());
            // Turning a cell on first passes the collection's current status to
            // showScenarioSelection and then shows the clicked status's details; turning it off
            // passes the clicked status to showScenarioSelection.
            if ( item.getState() ) {
                interactionListener.showScenarioSelection(coll.getRuleStatus());
                interactionListener.showScenarioDetails(item);
            } else
                interactionListener.showScenarioSelection(item);
        }

        interactionListener.showEmptyState();
    }

    public final void refreshState()
    {
        // Skipped for the miscellaneous category. Otherwise, checking shows the details of the
        // status the cache holds under this category's name at full opacity, and unchecking passes
        // the collection's status to showScenarioSelection and dims the grid to 0.5; each happens
        // only when that status is non-null.
        if ( !collection.getName().equalsIgnoreCase("miscellaneous")) {
            if (checkBox.isChecked()) {
                RuleStatus item = DeviceCacheManager.getInstance().getOhmByName(collection.getName());
                if (item != null) {
                    recyclerView.setAlpha(1.0f);
                    interactionListener.showScenarioDetails(item);
                }
            } else {

                RuleStatus item = collection.getRuleStatus();
                if (item != null) {
                    recyclerView.setAlpha(0.5f);
                    interactionListener.showScenarioSelection(item);
                }
            }

            interactionListener.showEmptyState();
        }
    }

    public final List<RuleStatus> buildItems(RuleStatusCollection scenarioCollection ) {
        // Only the collection's selected status keeps its state, all others start unselected
        List<RuleStatus> list = new ArrayList<>();

        RuleStatus selectedScenario = null;
        RuleStatus element = null;

        if (scenarioCollection.isInRule())
            selectedScenario = scenarioCollection.getRuleStatus();

        for (CollectionStatus e : scenarioCollection.getStatuses()) {
            element = new RuleStatus(e.getName(), e.getState(), e.getResourceId());
            // Names match ignoring case, and the selected status is cleared after its first match.
            // With statuses A, a, B and a selected status named a that holds true, only the A cell
            // starts on.
            if ( selectedScenario != null && selectedScenario.getName().equalsIgnoreCase(e.getName())) {
                element.setState(selectedScenario.getState());
                selectedScenario = null;
            } else element.setState(false);
            list.add(element);
        }

        return list;
    }
    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.statusTypeItem, this);

        titleView = findViewById(ResourceIds2.statusTypeTitle);
        checkBox = findViewById(ResourceIds2.statusTypeCheckbox);
        contentLayout = findViewById(ResourceIds2.statusTypeContent);
        recyclerView = findViewById(ResourceIds2.statusGrid);

        adapter = new MiscStatusAdapter(getContext());

        if (checkBox != null) {
            checkBox.setOnClickListener( view -> onCheckClicked(view));
        }
    }


    @Override
    public void setContentDescriptions(String index, Object... args) {
        checkBox.setContentDescription(String.format("add_rule_status_type_checkbox_%s", index));
        titleView.setContentDescription(String.format("add_rule_status_type_text_view_%s", index));

    }
}
