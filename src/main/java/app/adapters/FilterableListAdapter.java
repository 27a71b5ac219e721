package app.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of a searchable single-choice list of plain strings (countries, time zones). getFilter()
 * narrows the rows to the items that start with the typed text; getItem and getCount then refer
 * to the filtered rows.
 */
public class FilterableListAdapter extends ArrayAdapter<String> {

    public FilterableListAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_single_choice, items);
    }
}
