/*
 * Grid adapter for category cells that tracks one highlighted position. A click passes the
 * category to the listener, moves the highlight and redraws every row, and binding marks the row
 * whose position matches.
 */
package app.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

public class CategoryAdapter extends BaseListAdapter<Category, CategoryItemView> {
    /**
     * Holds a list position, not a code; 0 highlights the first row, which is DEFAULT in the lists
     * built without ALL.
     */
    public int selectedPosition = Category.DEFAULT.getValue();
    public final Context context;

    public CategoryAdapter(Context context) {
        this.context = context;
    }


    private void handleItemClick(int position, View view) {
        // With no click listener set, the click is ignored and the highlight stays where it was.
        if (clickListener != null) {
            clickListener.onItemClick(items.get(position));
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }
    @Override
    public CategoryItemView onCreateItemView(ViewGroup parent, int viewType) {
        return new CategoryItemView(context);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<CategoryItemView> holder, int position) {
        CategoryItemView itemView = holder.getItemView();
        itemView.setOnClickListener(view -> handleItemClick(position, view));

        itemView.bind(items.get(position));
        itemView.setSetTypeItemSelected(selectedPosition == position);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
