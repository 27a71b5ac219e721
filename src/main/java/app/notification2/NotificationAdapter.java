/*
 * Feeds PushNotification items from the BaseListAdapter items list into NotificationItemView rows.
 * Each row gets the current listener when it is created, and is bound to its item and position
 * each time the holder is bound.
 */
package app.notification2;

import app.model2.PushNotification;

import android.content.Context;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import java.util.ArrayList;

public class NotificationAdapter extends BaseListAdapter<PushNotification, NotificationItemView> {

    public Context context;
    public NotificationListener listener;

    public NotificationAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<PushNotification> getItemList() {
        // Returns a copy, so changes to the returned list do not touch the adapter's own list.
        return new ArrayList<PushNotification>(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NotificationItemView onCreateItemView(ViewGroup parent, int viewType) {
        NotificationItemView view = NotificationItemView.create(context);
        // The listener is handed over only when a row is created, so setListener must be called
        // before rows exist for them to receive it.
        view.setListener(listener);
        return view;
    }



    @Override
    public void onBindViewHolder(ViewHolderBase<NotificationItemView> holder, int position) {
        holder.getItemView().bind(items.get(position), position);
    }

    public void setListener(NotificationListener listener) {
        this.listener = listener;
    }

}
