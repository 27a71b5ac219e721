/*
 * Lists status categories one per row, creating a RuleStatusView for the miscellaneous category
 * and a StatusGridItemView for every other one, and gives each view the presenter and host
 * listener. Because the view type equals the position, every row has its own view type, so a row's
 * view is only reused at that same position and the category name decides which class is built.
 */
package ui.rulestatus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.automation.RuleStatusCollection;

import app.rules.ui.RuleStatusView;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

import logging.Logger2;

public class StatusListAdapter extends BaseListAdapter<RuleStatusCollection, StatusItemView> {

    public Logger2 logger = Logger2.forClass(StatusListAdapter.class);

    public Context context;
    public StatusListPresenter presenter;
    public TelviRixView interactionListener;

    public StatusListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passes the clicked category to the click listener and redraws all rows; with no listener it
     * only logs.
     */
    public final void onRowClicked(RuleStatusCollection validationCodes, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(validationCodes);
            notifyDataSetChanged();
        } else {
            logger.debug("onBindViewHolder: listener null");
        }
    }

    // The view type is the item position, so the item can be looked up here
    @Nullable
    @Override
    public StatusItemView onCreateItemView(ViewGroup parent, int viewType) {
        StatusItemView view;
        // The name is compared ignoring case, so Miscellaneous and MISCELLANEOUS both get a
        // RuleStatusView.
        if ( items.get(viewType).getName().equalsIgnoreCase("miscellaneous") )
            view = RuleStatusView.create(context);
        else view = StatusGridItemView.create(context);

        // The presenter and listener are read when a view is created, so setPresenter and
        // setInteractionListener must be called before any rows are created.
        view.setPresenter(presenter);
        view.setInteractionListener(interactionListener);

        return view ;
    }

    public void setInteractionListener( TelviRixView listener )
    {
        interactionListener = listener;
    }

    public void setPresenter( StatusListPresenter presenter  )
    {
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<StatusItemView> holder, final int position) {
        StatusItemView childView = holder.getItemView();
        RuleStatusCollection data = items.get(position);

        childView.bindItem(data);
        childView.setOnClickListener( view -> onRowClicked(data, view));
        // Content descriptions use the row position; for example, a grid item in row 3 gets
        // add_rule_status_type_checkbox_3.
        if (childView instanceof StatusGridItemView)
            ((StatusGridItemView) childView).setContentDescriptions(String.valueOf(position) );
        else if (childView instanceof RuleStatusView)
            ((RuleStatusView) childView).setContentDescriptions(String.valueOf(position) );

    }


}
