/*
 * Binds StatusItem models to StatusCellView cells for a RecyclerView and sends cell clicks to the
 * adapter's click listener. Each bind installs a click handler that passes that cell's item to
 * onItemSelected. onItemSelected calls the listener and then redraws every cell, so selection
 * changes the listener made become visible.
 */
package app.status;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;
import logging.Logger2;

/**
 * Adapter used to display list of status (icon based)
 */
public class StatusAdapter extends BaseListAdapter<StatusItem, StatusCellView>
{
    public final Logger2 log = Logger2.forClass(StatusAdapter.class);

    public Context context;

    public StatusAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Without a listener the click is only logged, and nothing is redrawn.
     */
    public final void onItemSelected(StatusItem item, View v)
    {
        if (clickListener != null)
        {
            clickListener.onItemClick(item);
            notifyDataSetChanged();
        } else
        {
            log.debug("onBindViewHolder: listener null");
        }
    }

    @Override
    public StatusCellView onCreateItemView(ViewGroup parent, int viewType)
    {
        return StatusCellView.create(context);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<StatusCellView> holder, int position)
    {
        StatusCellView cell = holder.getItemView();
        StatusItem item = items.get(position);

        cell.bind(item);
        // Uses the adapter position as the suffix, so position 3 yields "status_icon_image_view_3"
        // and "status_icon_cell_view_3".
        cell.setContentDescriptions(String.valueOf(position));
        cell.setOnClickListener((v) -> onItemSelected(item, v));
    }
}
