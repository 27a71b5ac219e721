/*
 * Backs the notification-filter ListView, where each row is a radio-style option. A row's title
 * comes from the string list, and its icon and check state come from its position, read as an
 * index into NotificationType.values(). setData stores the titles and the selected type, refreshes
 * the list, and adopts the context as listener when it implements NotificationFilterView. A row
 * click then marks that type selected and reports it to the listener. typeOffset shifts indices
 * above zero between the stored selection and the value handed out.
 */
package notification;

import app.res.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import java.util.ArrayList;

public class NotificationFilterAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<String> items = new ArrayList<>();
    /**
     * Compared by identity with values()[position] to decide which row shows as checked.
     */
    public NotificationType selectedType;
    public int typeOffset = 0;

    public NotificationFilterView listener;

    public NotificationFilterAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sets data to adapter
     *
     * @param data Collection of objects
     */
    public void setData(ArrayList<String> data, NotificationType selectedType, Context context) {
        this.items = data;
        // Types with value 0 are kept as given; others are looked up at value minus typeOffset.
        // With offset 0, SYSTEM_NOTIFICATIONS (1) maps to values()[1], the same constant. An index
        // outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        this.selectedType = selectedType.getValue() >= 1 ?
                NotificationType.values()[selectedType.getValue() - typeOffset] : selectedType;
        notifyDataSetChanged();
        // Without a NotificationFilterView context, no listener is set, and clicks only move the
        // check mark.
        if(context instanceof NotificationFilterView) {
            this.listener = (NotificationFilterView) context;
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
        // Row ids are simply positions.
        return position;
    }

    @Override
    public View getView(int variant, View convertView, ViewGroup parent) {
        View row;
        RadioButton checkBox;

        // A row is inflated only when no convertView is passed. Title, icon, click listener and
        // check state are bound for this position either way, as a recycled row may have shown
        // another one.
        if (convertView == null) {
            row = inflater.inflate(R.layout.row_filter_notification, parent, false);
        } else {
            row = convertView;
        }
        checkBox = row.findViewById(R.id.cb_filter_option);
        TextView title = row.findViewById(R.id.name);
        ImageView icon = row.findViewById(R.id.icon);
        RelativeLayout layout = row.findViewById(R.id.rl_filter_option);

        // Set option name
        title.setText(items.get(variant));
        icon.setImageDrawable(getIcon(variant));
        // The listener captures this row's position, so rebinding a recycled row replaces the old
        // position.
        layout.setOnClickListener(view -> onItemClick(variant, view));

        // Row order must match enum order. A sixth row would index past values() and throw.
        checkBox.setChecked(NotificationType.values()[variant] == selectedType);

        return row;
    }

    /**
     * Positions 0 to 3 have their own icons; any other position, such as 4 for alarms, gets the
     * generic notification icon. Drawables are resolved on the application context with its theme.
     */
    public final Drawable getIcon(int variant) {
        switch (variant) {
            case 0:
                return SmartHomeApplication.getAppContext().getResources().getDrawable(
                        R.drawable.ic_all_notifications,
                        SmartHomeApplication.getAppContext().getTheme());
            case 1:
                return SmartHomeApplication.getAppContext().getResources().getDrawable(
                        R.drawable.ic_system_notifications,
                        SmartHomeApplication.getAppContext().getTheme());
            case 2:
                return SmartHomeApplication.getAppContext().getResources().getDrawable(
                        R.drawable.ic_news_notifications,
                        SmartHomeApplication.getAppContext().getTheme());
            case 3:
                return SmartHomeApplication.getAppContext().getResources().getDrawable(
                        R.drawable.ic_push_notifications,
                        SmartHomeApplication.getAppContext().getTheme());
            default:
                return SmartHomeApplication.getAppContext().getResources().getDrawable(
                        R.drawable.ic_notifications,
                        SmartHomeApplication.getAppContext().getTheme());
        }
    }

    /**
     * OnClick listener for item in the list
     * @param variant Position of item in the list
     * @param v View of item
     */
    public final void onItemClick(int variant, View v) {
        // The selection is stored without the offset, so rows stay checked by position.
        setSelectedType(NotificationType.values()[variant]);
        if(listener != null) {
            int id = variant;

            // Position 0 is never shifted. With offset 0, position 2 reports NEWS_NOTIFICATIONS;
            // with offset 1, it would report PUSH_NOTIFICATIONS while NEWS stays checked.
            if(variant >= 1) id += typeOffset;
            listener.onFilterSelected(NotificationType.values()[id]);
        }
    }

    public final void setSelectedType(NotificationType type) {
        selectedType = type;
        // Redraws every row so only the new type stays checked.
        notifyDataSetChanged();
    }
}
