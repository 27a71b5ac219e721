/*
 * Backs a plain list of strings, showing each one in a SoftwareUpdateItemView. setNames keeps the
 * caller's list reference and tells the list to redraw.
 */
package app.dalralia.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class NameListAdapter extends BaseAdapter {

    public List<String> names = new ArrayList<>();
    public Context context;

    public NameListAdapter(Context context) {
        this.context = context;
    }

    public void setNames(List<String> names) {
        this.names = names;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int i) {
        return names.get(i);
    }

    /**
     * The position doubles as the id, so an item's id changes when the order changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SoftwareUpdateItemView itemView;
        // Recycled rows are reused by casting, so every convertView must be a row this adapter
        // created.
        if (convertView == null) {
            itemView = SoftwareUpdateItemView.create(context);
        } else {
            itemView = (SoftwareUpdateItemView) convertView;
        }
        itemView.setItemName(this.names.get(i));
        // The position, not the name, tags the row, so row 2 gets software_updates_text_view_2.
        itemView.setContentDescriptions(String.valueOf(i));
        return itemView;
    }
}
