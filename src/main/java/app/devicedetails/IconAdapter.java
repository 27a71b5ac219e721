/*
 * Shows icon choices and keeps every item's selected flag equal to whether its button id matches
 * selectedIconId. A click reports the item to the click listener, moves the selection and rebinds
 * all cells.
 */
package app.devicedetails;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

public class IconAdapter extends BaseListAdapter<ButtonConfiguration, IconCell>
{
    public Context context;
    public int selectedIconId;

    public IconAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public IconCell onCreateItemView(ViewGroup parent, int viewType)
    {
        return IconCell.create(context);
    }

    private void onIconClicked(int position, View view)
    {
        if(this.clickListener != null)
        {
            // The listener hears about the click before the selection moves; without a listener
            // nothing changes.
            clickListener.onItemClick(items.get(position));
            selectedIconId = items.get(position).getButtonImageId();

            for(ButtonConfiguration buttonConfiguration : items)
            {
                buttonConfiguration.setSelected(buttonConfiguration.getButtonImageId() == items.get(position).getButtonImageId());
            }
            notifyDataSetChanged();
        }
    }

    public void setSelectedIconId(int selectedIconId)
    {
        this.selectedIconId = selectedIconId;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<IconCell> holder, int position)
    {
        IconCell cell = holder.getItemView();
        // A new listener is set on each bind and carries that row's position.
        cell.setOnClickListener(v -> onIconClicked(position, v));

        for(ButtonConfiguration buttonConfiguration : items)
        {
            // Every bind recomputes the flags of all items, so any items sharing the selected
            // button id all show as selected.
            buttonConfiguration.setSelected(buttonConfiguration.getButtonImageId() == selectedIconId);
        }
        cell.bind(items.get(position));
    }
}
