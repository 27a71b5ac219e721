package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;

/**
 * Rows of a list dialog. A ListDialog.ListItem shows its title (or its spannable when the title is
 * empty) and its description, is checked when marked so with an icon, and is hidden when not
 * visible; any other item shows its text. The row at the current selection is checked.
 */
public class DialogItemAdapter extends BaseAdapter {

    public final Object[] items;
    public final int currentSelection;
    public final Context context;

    public DialogItemAdapter(Object[] items, int currentSelection, Context context) {
        this.items = items != null ? items : new Object[0];
        this.currentSelection = currentSelection;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) LayoutInflater.from(context)
                        .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        Object item = items[position];
        boolean checked = position == currentSelection;
        if (item instanceof ListDialog.ListItem) {
            ListDialog.ListItem listItem = (ListDialog.ListItem) item;
            CharSequence text = listItem.getTitle().isEmpty() ? listItem.getSpannable() : listItem.getTitle();
            if (!listItem.getDescription().isEmpty()) {
                text = text + "\n" + listItem.getDescription();
            }
            row.setText(text);
            row.setVisibility(listItem.isVisible() ? View.VISIBLE : View.GONE);
            // a marked item is ticked when its int is an icon (the current cloud's), not when it is -1 (the others)
            checked = checked || listItem.isChecked() && listItem.getOrder() != -1;
        } else {
            row.setText(String.valueOf(item));
            row.setVisibility(View.VISIBLE);
        }
        row.setChecked(checked);
        return row;
    }
}
