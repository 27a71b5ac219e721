/*
 * Lists scenarios, one ScenarioGroupView per ScenarioGroupItem. Each row's view is built with the
 * shared presenter and the item's own StatusItemAdapter, then bound to the item. A click on a row
 * goes to the click listener and redraws the whole list.
 */
package smarthome.ui.scenario;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import logging.Logger2;

/**
 @see BaseListAdapter
 @see ScenarioGroupView
 */
public class ScenarioGroupAdapter extends BaseListAdapter<ScenarioGroupItem, ScenarioGroupView> {
    private Logger2 logger = Logger2.forClass(ScenarioGroupAdapter.class);

    private Context context;

    /**
     * Handed to each view only when that view is created, so setPresenter must run before the list
     * first lays out its rows.
     */
    private ScenarioPresenter presenter;


    /**
     * Constructor
     * @param context is the view context
     */
    public ScenarioGroupAdapter(Context context) {
        this.context = context;
    }


    /**
     * Notifies the click listener about the clicked item and refreshes the list
     * @param scenarioItem is the clicked scenario object
     * @param view is the clicked scenario view
     */
    public final void handleItemClick(ScenarioGroupItem scenarioItem, View view) {
        if (null != clickListener) {
            clickListener.onItemClick(scenarioItem);
            // Rebinds every row after the listener runs, so any change it made to the items shows.
            // With no listener nothing is redrawn.
            notifyDataSetChanged();
        } else {
            logger.debug("onBindViewHolder: listener null");
        }
    }

    @Override
    public ScenarioGroupView onCreateItemView(ViewGroup parent, int viewType) {
        ScenarioGroupView view = ScenarioGroupView.create(context);
        view.setPresenter(presenter);
        view.setStatusListAdapter(this.items.get(viewType).getAdapter());
        return view;
    }

    public void setPresenter(ScenarioPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so onCreateItemView can use items.get(viewType) to
        // give the new view that row's status adapter; for the third row, viewType 2 selects item
        // 2.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<ScenarioGroupView> itemRow, final int viewType) {
        ScenarioGroupView view = itemRow.getItemView();
        final ScenarioGroupItem scenarioData = items.get(viewType);

        view.bind(scenarioData);
        view.setOnClickListener(scenarioView -> handleItemClick(scenarioData, scenarioView));
        view.setContentDescriptions(String.valueOf(viewType));
    }
}
