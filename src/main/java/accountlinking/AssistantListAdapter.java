/*
 * Supplies exactly two AssistantCellView rows, one per assistant, and reuses recycled cells.
 */
package accountlinking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.ItemListAdapter;

public class AssistantListAdapter extends ItemListAdapter {

    public Context context;

    public AssistantListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        AssistantCellView cell;
        // A recycled view is cast back, so any view passed in here must be an AssistantCellView.
        if (convertView == null) {
            cell  = AssistantCellView.create(context);
        } else {
            cell = (AssistantCellView)convertView;
        }
        // The position serves as both the status and the id suffix: position 1 shows the second
        // name and gets assistant_cell_view_1.
        cell.setStatus(position);
        cell.setContentDescriptions(String.valueOf(position));
        return cell;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
