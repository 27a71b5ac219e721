/*
 * Adapts a list of RuleStatus items into StatusCellView rows. Each bound cell gets a click handler
 * that passes its item to the shared click listener and then redraws the whole list, plus a
 * content description keyed by the row position. StatusGridItemView creates one of these adapters
 * per grid and registers itself as that listener.
 */
package ui.rulestatus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.automation.RuleStatus;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import logging.Logger2;

public class MiscStatusAdapter extends BaseListAdapter<RuleStatus, StatusCellView> {

    public Logger2 logger = Logger2.forClass(MiscStatusAdapter.class);

    public Context context;
    public StatusListPresenter presenter;

    public MiscStatusAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passes the clicked item on, then calls notifyDataSetChanged so every cell rebinds and shows
     * any state the listener changed; with no listener set, only a debug line is logged.
     */
    public final void onRowClicked(RuleStatus validationCodes, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(validationCodes);
            notifyDataSetChanged();
        } else {
            logger.debug("onBindViewHolder: listener null");
        }
    }

    @Nullable
    @Override
    public StatusCellView onCreateItemView(ViewGroup parent, int viewType) {
        return StatusCellView.create(context);
    }

    public void setPresenter( StatusListPresenter presenter  )
    {
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<StatusCellView> holder, final int position) {
        StatusCellView childView = holder.getItemView();
        RuleStatus data = items.get(position);

        childView.bind(data);
        childView.setOnClickListener( view -> onRowClicked(data, view));
        childView.setContentDescriptions(String.valueOf(position) );
    }


}
