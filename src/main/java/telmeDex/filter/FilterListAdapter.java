/*
 * Binds a list of strings to rows that each show a label and a radio button, with the button
 * checked only on the row whose index equals selectedPosition. setItems swaps the list and the
 * selection together and triggers a redraw. A ViewHolder kept in each row's tag saves repeated
 * view lookups when rows are recycled.
 */
package telmeDex.filter;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class FilterListAdapter extends BaseAdapter
{
    public ArrayList<String> items = new ArrayList<String>();
    public int selectedPosition;
    public boolean checkBoxMode;

    public void setItems(ArrayList<String> items, int activeItem)
    {
        // Keeps a reference to the caller's list rather than a copy.
        this.items = items;
        this.selectedPosition = activeItem;
        notifyDataSetChanged();
    }

    public void setCheckBoxMode(boolean isCheckBoxMode)
    {
        this.checkBoxMode = isCheckBoxMode;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        ViewHolder viewHolder;
        if (view == null)
        {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.filterRadioItem, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.label.setText(items.get(i));
        // This is set on every bind, not only on inflation, so a recycled row that was checked for
        // another index gets cleared. With selectedPosition 2, only row 2 is checked, and an index
        // outside the list checks none.
        viewHolder.radio.setChecked(i == selectedPosition);
        return view;
    }

    public static class ViewHolder
    {
        public RelativeLayout container;
        public TextView label;
        public RadioButton radio;

        public ViewHolder(View view)
        {
            container = view.findViewById(ResourceIds2.filterItemContainer);
            label = view.findViewById(ResourceIds2.filterItemLabel);
            radio = view.findViewById(ResourceIds2.filterItemRadio);
        }
    }
}
