/*
 * Feeds a list of RdaProfile items to list rows. Each row is a fresh ItemView created from the
 * stored context, and binding shows a profile's adapter id as the row title and keeps its user id
 * as the row value.
 */
package settings.items;

import app.model2.RdaProfile;

import android.content.Context;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import java.util.List;

public class ItemAdapter extends BaseListAdapter<RdaProfile, ItemView> {

    public final Context context;

    public ItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemView onCreateItemView(ViewGroup parent, int viewType) {
        return ItemView.create(this.context);
    }

    @Override
    public void setCollection(List<RdaProfile> collection) {
        super.setCollection(collection);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<ItemView> holder, int position) {

        ItemView v = holder.getItemView();

        // items is the list held by BaseListAdapter and filled through setCollection.
        RdaProfile labelled = items.get(position);

        v.bind(labelled.getAdapterId(), labelled.getUserId());

    }
}
