/*
 * Backs a list of ringtone titles, each row a radio button, with at most one checked: the one at
 * selectedPosition. A row click checks it through setSelectedPosition, which redraws the list, and
 * then reports the position to the listener. setItems replaces the titles and the checked position
 * together.
 */
package app.ringtone;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import java.util.ArrayList;

/**
 * Represents ringtone adapter holding information about available ringtones
 */
public class RingtoneAdapter extends BaseAdapter {
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public LayoutInflater inflater;

    public ArrayList<String> items = new ArrayList<>();

    public OnItemSelectedListener listener;
    /**
     * Index of the checked row; -1, or any value outside the list, leaves every row unchecked.
     */
    public int selectedPosition = -1;

    public RingtoneAdapter(Context context) {
        super();

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelectedPosition(int selected) {
        this.selectedPosition = selected;
        notifyDataSetChanged();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets adapter items
     *
     * @param items    ArrayList
     * @param selected index of selected item to set highlight settings option
     */
    public void setItems(ArrayList<String> items, int selected) {
        this.items = items;
        this.selectedPosition = selected;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled row comes back only for the same
        // position; this is why getView sets the title and click listener only when it inflates.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // At least one type is reported even for an empty list, since the list view needs a
        // positive count.
        if (getCount() >= 1) {
            return getCount();
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadioButton radio;

        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.item_ringtone, parent, false);

            radio = convertView.findViewById(ResourceIds2.ringtone_radio);
            radio.setText(items.get(position));
            radio.setOnClickListener(v -> onItemClick(position, v));
        } else {
            radio = convertView.findViewById(ResourceIds2.ringtone_radio);
        }

        // Runs for new and recycled rows alike, so the check mark follows selectedPosition after
        // each notifyDataSetChanged.
        radio.setChecked(position == selectedPosition);

        return convertView;
    }

    public final void onItemClick(int position, View view) {
        setSelectedPosition(position);
        // listener must be set before any click; the row is checked first, then the callback runs.
        listener.onItemSelected(position);
    }
}
