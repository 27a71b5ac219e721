/*
 * Adapts a list of PushNotification to rows made of NotificationView. Each row is created from the
 * stored context and bound with its model and position. setCollection swaps in a new list and
 * redraws every row.
 */
package notification;

import app.model2.PushNotification;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends BaseListAdapter<PushNotification, NotificationView> {

    /**
     * Replaced by reference in setCollection; starts empty, so the item count is 0.
     */
    public List<PushNotification> notifications = new ArrayList<>();
    public Context context;

    public NotificationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public NotificationView onCreateItemView(ViewGroup parent, int viewType) {
        // The view type is ignored, so every row is the same kind of view.
        return NotificationView.create(context);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void setCollection(List<PushNotification> collection) {
        // The caller's list is kept, not copied, and the full-list notify redraws all rows.
        notifications = collection;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<NotificationView> holder, int position) {
        // The position is passed along so the row can report it back when the user confirms a
        // reaction.
        holder.getItemView().bind(notifications.get(position), position);
    }
}
