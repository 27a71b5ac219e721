/*
 * List adapter that shows TitleItem entries as TitleItemView rows. It reuses a passed-in
 * convertView when there is one and rebinds it to the item at that position.
 */
package app.zone.layout;

import app.bootstrap.ViewTypes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.ItemListAdapter;

public class TitleItemAdapter extends ItemListAdapter<TitleItem, TitleItemView> {

    public Context context = null;

    public TitleItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TitleItemView createView(int position, View convertView, ViewGroup parent) {
        TitleItem titleItem = items.get(position);
        TitleItemView titleListItem;
        if (convertView == null) {
            titleListItem = TitleItemView.create(context);
        } else {
            // The recycled view is cast back, which relies on each view this adapter hands out
            // being a TitleItemView.
            titleListItem = (TitleItemView) convertView;
        }

        titleListItem.bind(titleItem);

        return titleListItem;
    }

    @Override
    public int getViewTypeCount() {
        // The count is the number of public fields on ViewTypes, read by reflection.
        return ViewTypes.class.getFields().length;

    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
