/*
 * RecyclerView adapter that shows one RuleCategoryItemView per Category, with at most one radio
 * button checked. Binding wires each row's click to notifyItemSelected. That method reports the
 * category to the click listener, records the position and redraws every row, so only the row at
 * selectedPosition shows as checked. setSelectedPosition only stores the index and does not redraw
 * anything itself.
 */
package ui.rulecategoryfilter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.category.Category;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

public class RuleCategoryAdapter extends BaseListAdapter<Category, RuleCategoryItemView> {
    public final Context context;
    /**
     * Index of the checked row. A value of -1, as indexOf returns for a missing category, leaves
     * every row unchecked.
     */
    public int selectedPosition;

    public RuleCategoryAdapter(Context context){
        this.context = context;
    }

    /**
     * When no click listener is set, a click does nothing at all, not even change the selection.
     */
    private void notifyItemSelected(final int position, final View view){
        if(clickListener != null){
            clickListener.onItemClick(items.get(position));
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public RuleCategoryItemView onCreateItemView(ViewGroup parent, int viewType) {
        return new RuleCategoryItemView(context);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView never reuses a
     * row's view at another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<RuleCategoryItemView> holder, final int position) {
        final RuleCategoryItemView itemView = holder.getItemView();
        // The lambda captures the bound position, so a click selects that index.
        itemView.setOnClickListener(view -> notifyItemSelected(position, view));
        itemView.bind(items.get(position));
        itemView.setRadioButtonChecked(position == selectedPosition);
    }
}
