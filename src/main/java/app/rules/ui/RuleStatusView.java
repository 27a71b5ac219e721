/*
 * Shows one named group of rule statuses as a heading above a grid of RuleItemView rows. bindItem
 * sets the heading and builds the row list by merging the group's statuses into the device cache's
 * status list and sorting it by index. It then gives the adapter the presenter, the interaction
 * listener and itself as click listener. A row click lands in onItemClick, which flips the
 * matching status in the listener's data when the clicked status is in the rule.
 */
package app.rules.ui;

import app.res.ResourceIds2;

import app.res.LayoutIds;

import ui.rulestatus.StatusItemView;

import app.DeviceCacheManager;

import app.automation.CollectionStatus;
import app.automation.RuleStatus;
import app.automation.RuleStatusCollection;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.Initializable;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.util2.StatusMaps;

import app.util2.ContentDescriber;

public class RuleStatusView extends StatusItemView implements ContentDescriber, Initializable
{
    public TextView statusText;
    public RecyclerView recyclerView;
    public RuleItemAdapter adapter;
    public RuleStatusCollection rule;

    public RuleStatusView(Context context)
    {
        super(context);
        initFields();
    }

    public static RuleStatusView create(Context androidContext)
    {
        RuleStatusView view = new RuleStatusView(androidContext);
        view.onFinishInflate();

        return view;
    }

    @Override
    public void bindItem(RuleStatusCollection item)
    {
        rule = item;
        // Lowercased with Locale.ROOT so the category lookup does not depend on locale; names that
        // are not categories are shown as given.
        if (StatusMaps.isCategory(item.getName().toLowerCase(Locale.ROOT))) {
            statusText.setText(StatusMaps.getCategoryCode(item.getName().toLowerCase(Locale.ROOT)));
        }
        else {
            statusText.setText(item.getName());
        }
        // Three columns on tablet layouts, one otherwise.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SmartHomeApplication.isTabletLayout() ? 3 : 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setCollection(buildItems(rule));
        adapter.setPresenter(presenter);
        adapter.setInteractionListener(interactionListener);
        adapter.setOnItemClickListener(this);
        // Attached last, after the collection, presenter and listener are in place, because rows
        // read the presenter and listener when they are created.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(RuleStatus item)
    {
        if (item.isInRule()) {
            // The status is matched by name only. Its new state is the inverse of the clicked
            // item's state, so a clicked item that is on sets the match to off.
            RuleStatus sti = interactionListener.getTelviRixData().getStatusList().find(s -> hasSameId(item, s));
            sti.setState(!item.getState());
        }
        // Runs for every click, whether or not the status is in the rule.
        interactionListener.showEmptyState();
    }

    @Override
    public void initFields()
    {
        View.inflate(getContext(), LayoutIds.ruleStatusGroup, this);
        statusText = findViewById(ResourceIds2.ruleStatusTypeText);
        recyclerView = findViewById(ResourceIds2.ruleStatusList);
        // The adapter is created once here and reused by every bindItem.
        adapter = new RuleItemAdapter(getContext());
    }

    @Override
    public void setContentDescriptions(String input, Object... additionalInfo)
    {
        statusText.setContentDescription(String.format("add_rule_status_type_text_view_%s", input));
    }

    public static boolean hasSameId(RuleStatus outer, RuleStatus inner)
    {
        // Two statuses with equal names count as the same, whatever their state or index.
        return inner.getName().equals(outer.getName());
    }

    public static int compareByOrder(RuleStatus a, RuleStatus b)
    {
        // Negative when a comes first: indices 2 and 5 give -3, so a sorts before b.
        return a.getStatusIndex() - b.getStatusIndex();
    }


    /**
     * Adds the statuses of the given collection that are not yet in the cached status list
     * and returns that list sorted by status index.
     */
    private List<RuleStatus> buildItems(RuleStatusCollection command)
    {
        List<RuleStatus> dbStatuses = DeviceCacheManager.getInstance().getGatewayRx();
        for (CollectionStatus status : command.getStatuses())
        {
            // Each group status is copied into a RuleStatus tagged with the group name and index,
            // then set to off whatever its original state.
            RuleStatus ruleStatus = new RuleStatus(status.getName(), status.getState(), status.getResourceId());
            ruleStatus.setCollectionName(command.getName());
            ruleStatus.setStatusIndex(status.getStatusIndex());
            ruleStatus.setState(false);
            // Duplicates are judged by RuleStatus.equals, and entries already in the list are left
            // as they are.
            if(!dbStatuses.contains(ruleStatus)) {
                dbStatuses.add(ruleStatus);
            }
        }

        // Sorts in ascending order of status index through compareByOrder.
        Collections.sort(dbStatuses, (a, b) -> compareByOrder(a, b));

        return dbStatuses;
    }
}
