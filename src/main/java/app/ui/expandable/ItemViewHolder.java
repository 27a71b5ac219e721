/*
 * A plain RecyclerView holder that carries one data item and an ItemContent reference for its row.
 */
package app.ui.expandable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder<C> extends RecyclerView.ViewHolder {

    public C data;

    public ItemContent listener;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
