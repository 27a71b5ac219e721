/*
 * Backs the choice dialog's list, showing one string per row with an icon picked by row position.
 * A click on row n passes the nth NotificationType constant to a listener. The listener is taken
 * in setItems from a context that implements NotificationFilterView, so clicks do nothing until
 * then.
 */
package notification;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ChoiceAdapter extends BaseAdapter {

    /**
     * Taken from the context's layout inflater service in the constructor.
     */
    public LayoutInflater inflater;
    /**
     * Starts empty, so getCount is 0 before setItems.
     */
    public ArrayList<String> items = new ArrayList<>();
    public NotificationFilterView listener;


    public ChoiceAdapter(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Positions 0, 1 and 2 have fixed icons; every other position, including 3, gets the default
     * one. The drawables come from the application context and its theme, not from the adapter's
     * context.
     */
    public final Drawable getIcon(int position){
        switch (position){
            case 0: {
                return SmartHomeApplication.getAppContext().getResources().getDrawable(ResourceIds.mobile_equipment_small_off, SmartHomeApplication.getAppContext().getTheme());
            }
            case 1: {
                return SmartHomeApplication.getAppContext().getResources().getDrawable(ResourceIds.mobile_equipment_small_read, SmartHomeApplication.getAppContext().getTheme());
            }
            case 2: {
                return SmartHomeApplication.getAppContext().getResources().getDrawable(ResourceIds.notification_icon, SmartHomeApplication.getAppContext().getTheme());
            }
            default: {
                return SmartHomeApplication.getAppContext().getResources().getDrawable(ResourceIds.mobile_equipment_small_nonread, SmartHomeApplication.getAppContext().getTheme());
            }
        }
    }

    /**
     * Positions index NotificationType.values() in declaration order, so the item order must match
     * the enum. For example, row 2 selects the third constant. The view argument is not read.
     */
    public final void onItemClicked(int position, View view) {
        if (listener != null) {
            listener.onFilterApplied(NotificationType.values()[position]);
        }
    }

    /**
     * Keeps the given list itself and redraws. The listener is replaced only when the context
     * implements NotificationFilterView; otherwise the earlier one stays.
     */
    public void setItems(ArrayList<String> items, Context context) {
        this.items = items;
        this.notifyDataSetChanged();

        if (context instanceof NotificationFilterView) {
            listener = (NotificationFilterView)context;
        }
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
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no convertView is passed. Label, icon and click handler are
        // set for this position either way, as a passed-in row may have shown another one.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.choice_list_item, parent, false);
        }
        // The child views are looked up on every call; no holder caches them.
        TextView itemLabel = convertView.findViewById(ResourceIds2.choice_item_text_view);
        ImageView itemIcon = convertView.findViewById(ResourceIds2.choice_item_image_view);
        RelativeLayout itemLayout = convertView.findViewById(ResourceIds2.choice_item_layout);

        itemLabel.setText(items.get(position));
        itemIcon.setImageDrawable(getIcon(position));
        // The lambda captures this call's position, so a reused row reports its current position.
        itemLayout.setOnClickListener((layout -> onItemClicked(position, layout)));
        return convertView;
    }


}
