/*
 * Feeds PinUser items into UserItemView rows. Each row's subtitle is the label the host activity's
 * getUserCode returns for the user's type, and a row click goes to the click listener set on the
 * base adapter.
 */
package app.dorneren;

import app.model2.PinUser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import java.util.List;

public class UserListAdapter extends BaseListAdapter<PinUser, UserItemView> {
    public final Context context;
    public PinUserActions listener;

    public UserListAdapter(Context context) {
        this.context = context;
        // The listener is set only when the context implements PinUserActions; onBindViewHolder
        // calls it without a null check.
        if(context instanceof PinUserActions) {
            listener = (PinUserActions) context;
        }
    }

    @Override
    public UserItemView onCreateItemView(ViewGroup parent, int viewType) {
        return UserItemView.create(context);
    }

    @Override
    public void setCollection(List<PinUser> items) {
        super.setCollection(items);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<UserItemView> holder, int position) {
        final UserItemView contentView = holder.getItemView();
        final PinUser user = items.get(position);
        contentView.bind(user, listener.getUserCode(user.getPinUserType()));
        // The listener is bound per row, so a recycled view always reports the user it last
        // showed.
        contentView.setOnClickListener(view -> notifyItemClick(user, view));
    }

    public final void notifyItemClick(PinUser user, View view) {
        // Clicks are dropped while no click listener is set.
        if (clickListener != null) {
            clickListener.onItemClick(user);
        }
    }
}
