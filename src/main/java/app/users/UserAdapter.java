/*
 * Binds MultipleAccountsUser items to UserItemView rows and forwards row taps and settings-icon
 * taps to the listeners held by BaseListAdapter.
 */
package app.users;

import app.model2.MultipleAccountsUser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

public class UserAdapter extends BaseListAdapter<MultipleAccountsUser, UserItemView> {
    public Context context;

    public UserAdapter(Context context) {
        this.context = context;
    }

    @Override
    public UserItemView onCreateItemView(ViewGroup parent, int viewType) {
        // Each row view is built in code from the adapter's context; parent and viewType are not
        // used.
        return UserItemView.create(context);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<UserItemView> holder, int position) {
        UserItemView itemView = holder.getItemView();
        MultipleAccountsUser item = items.get(position);

        // Listeners are set again on every bind, so a recycled row reports the item now at its
        // position rather than the one it first showed.
        itemView.setOnClickListener(v -> dispatchItemClick(item, v));
        itemView.setSettingsClickListener(v -> dispatchSettingsClick(item, v));
        itemView.bind(item);
    }

    /**
     * Does nothing when no settings listener is registered; otherwise the item and the tapped view
     * are passed on.
     */
    public final void dispatchSettingsClick(MultipleAccountsUser data, View v) {
        if (settingsClickListener != null) {
            settingsClickListener.onSettingsClickListener(data, v);
        }
    }

    /**
     * Does nothing when no listener is registered. The view is dropped here and only the item is
     * passed on.
     */
    public final void dispatchItemClick(MultipleAccountsUser data, View v) {
        if (clickListener != null) {
            clickListener.onItemClick(data);
        }
    }
}
