/*
 * Feeds a list of ZoneMembers into SettingsCellView rows. setCollection stores the list reference
 * and triggers a full refresh. Each bind connects the row's options button to the inherited
 * settingsClickListener, passing along the member and the row it belongs to.
 */
package app.velrilia;

import app.model2.ZoneMember;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SettingsListAdapter extends BaseListAdapter<ZoneMember, SettingsCellView> {
    public Context context;


    public SettingsListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    /**
     * Forwards an options-button tap to settingsClickListener with the member and its row; when no
     * listener is set, the tap does nothing.
     */
    public final void onSettingsClicked(ZoneMember zoneMember, SettingsCellView cellView, View view) {
        if (settingsClickListener != null) {
            settingsClickListener.onSettingsClickListener(zoneMember,cellView);
        }
    }

    @Override
    public SettingsCellView onCreateItemView(ViewGroup parent, int viewType) {
        return SettingsCellView.create(context);
    }

    @Override
    public void setCollection(List<ZoneMember> collection) {
        // The given list itself is kept, not copied, so later changes to it show up after the next
        // notify.
        this.items = collection;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<SettingsCellView> holder, int position) {
        SettingsCellView cellView = holder.getItemView();
        ZoneMember zoneMember = items.get(position);
        // The listener is set again on every bind, so a reused row reports the member it currently
        // shows instead of an earlier one.
        cellView.setSettingsClickListener((listener) ->
                onSettingsClicked(zoneMember,cellView, listener));

        cellView.bind(zoneMember);
    }

}
