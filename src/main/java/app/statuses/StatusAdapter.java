/*
 * Fills each StatusItemView row with its CollectionStatus, its click handler and position-based
 * content descriptions.
 */
package app.statuses;

import app.automation.CollectionStatus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import logging.Logger2;

/**
 * Binds CollectionStatus rows to StatusItemView. Set the presenter before rows are created, because it
 * is handed to each view only when the view is created.
 */
public class StatusAdapter extends BaseListAdapter<CollectionStatus, StatusItemView> {
    public final Logger2 log = Logger2.forClass(StatusAdapter.class);
    public Context context;
    public StatusPresenter presenter = null;

    public StatusAdapter(Context context){
        this.context = context;
    }

    /**
     * Forwards the row's item to the inherited clickListener, or only logs when no listener is
     * set.
     */
    private void handleItemClick(CollectionStatus item, View view){
        if(clickListener != null){
            clickListener.onItemClick(item);
        }else{
            log.debug("onBindViewHolder: listener null");
        }
    }

    @Override
    public StatusItemView onCreateItemView(ViewGroup parent, int viewType) {
        StatusItemView itemView = StatusItemView.create(context);
        // The presenter is copied into each row once, when the row is created. Rows do not pick up
        // later setPresenter calls.
        itemView.setPresenter(presenter);
        return itemView;
    }

    public void setPresenter(StatusPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<StatusItemView> holder, int position){
        StatusItemView itemView = holder.getItemView();
        CollectionStatus item = items.get(position);
        itemView.setStatus(item);
        // Replaced on every bind, so a recycled view always reports the item it currently shows.
        itemView.setOnClickListener(view -> handleItemClick(item, view));
        // The adapter position becomes the suffix of each row's descriptions, so position 3 yields
        // "status_cell_view_3".
        itemView.setContentDescriptions(String.valueOf(position));
    }
}
