/*
 * Adapter that shows ZoneMember items as LocationItemView rows, creating each row in code and
 * rebinding it per position. A press on a row's settings button reaches the settingsClickListener
 * inherited from the base adapter, together with the item that row shows.
 */
package app.zone.layout;

import app.model2.ZoneMember;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import java.util.List;

public class LocationListAdapter extends BaseListAdapter<ZoneMember, LocationItemView> {

    public Context context = null;

    public LocationListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LocationItemView onCreateItemView(ViewGroup parent, int viewType) {
        return LocationItemView.create(context);
    }

    @Override
    public void setCollection(List<ZoneMember> collection) {
        // A null list is ignored and the previous items stay shown; otherwise the given list is
        // stored by reference and the whole list is redrawn.
        if(collection == null)
            return;

        this.items = collection;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolderBase<LocationItemView> holder, int position) {
        final LocationItemView view = holder.getItemView();
        final ZoneMember item = items.get(position);

        // A new lambda on each bind replaces the one from the row's previous position, so a click
        // reports the item now shown.
        view.setSettingsClickListener(v -> dispatchSettingsClick(item, v));
        // Full width and wrap height, set on each bind because a view created in code starts
        // without parent params.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.bind(item);
    }

    private void dispatchSettingsClick(ZoneMember item, View v) {
        // With no listener set the click is dropped.
        if (settingsClickListener != null) {
            settingsClickListener.onSettingsClickListener(item, v);
        }
    }
}
