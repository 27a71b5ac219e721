package smarthome.ui.scenario;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.automation.CollectionStatus;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import logging.Logger2;

/**
 @see BaseListAdapter
 @see StatusItemView
 */
public class StatusItemAdapter extends BaseListAdapter<CollectionStatus, StatusItemView> {
    private Logger2 logger = Logger2.forClass(StatusItemAdapter.class);

    private Context context;


    /**
     * Constructor
     * @param context is the view context
     */
    public StatusItemAdapter(Context context) {
        this.context = context;
    }


    /**
     * Notifies the click listener about the selected status and refreshes the list
     * @param status is the selected element
     * @param statusView is the selected element's view
     */
    public final void handleItemClick(CollectionStatus status, View statusView) {
        if (null != clickListener) {
            clickListener.onItemClick(status);
            // Redraws all rows so that a state change made by the listener shows up.
            notifyDataSetChanged();
        } else {
            logger.debug("onBindViewHolder: listener null");
        }
    }

    @Override
    public StatusItemView onCreateItemView(ViewGroup parent, int viewType) {
        // The view does not depend on the row; all per-item data is set in onBindViewHolder.
        return StatusItemView.create(context);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<StatusItemView> itemRow, final int viewType) {
        StatusItemView view = itemRow.getItemView();
        // The viewType received here is the list position; it indexes items and becomes the
        // content description suffix.
        final CollectionStatus status = items.get(viewType);

        view.bind(status);
        view.setOnClickListener(statusView -> handleItemClick(status, statusView));
        view.setContentDescriptions(String.valueOf(viewType));
    }
}
