/*
 * Binds Preset items to ACPresetItemView cards and routes taps on each card's settings icon to the
 * base adapter's settings listener, passing the preset and its view.
 */
package com.telnovel.smarthome.presentation.mvp.fullView.broadLink;

import android.content.Context;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

public class ACPresetsAdapter extends BaseListAdapter<Preset, ACPresetItemView> {

    private Context mContext;

    public ACPresetsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every position its own type, so recycling
        // never hands one position's view to another.
        return position;
    }

    @Override
    public ACPresetItemView onCreateItemView(ViewGroup viewGroup, int viewType) {
        return new ACPresetItemView(mContext);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<ACPresetItemView> holder, int position) {

        final ACPresetItemView itemView = holder.getItemView();

        final Preset item = items.get(position);

        // The listener is replaced on every bind and captures that bind's item; if the settings
        // listener is null at tap time, the tap does nothing.
        itemView.getSettings().setOnClickListener(v -> {
            if (settingsClickListener != null) {
                settingsClickListener.onSettingsClickListener(item, itemView);
            }
        });

        itemView.bind(item);
    }
}
