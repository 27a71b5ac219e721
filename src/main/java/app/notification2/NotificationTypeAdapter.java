/*
 * Backs a ListView of removal choices. Each string in items becomes one row with its text, an icon
 * chosen by the row's position and accessibility descriptions. A tap on the row's cell passes the
 * row position to the listener as onItemRemoved. setItems swaps the list and redraws it. With no
 * listener set, taps do nothing. Icons are loaded from the application context's resources and
 * theme, not from the inflater's context.
 */
package app.notification2;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import java.util.ArrayList;

public class NotificationTypeAdapter extends BaseAdapter implements ContentDescriber {

    public LayoutInflater inflater;
    /**
     * Starts empty, so getCount is 0 before setItems. setItems keeps the caller's list itself, so
     * entries the caller adds later are counted the next time the list view queries the adapter.
     */
    public ArrayList<String> items = new ArrayList<>();

    public NotificationListener listener;

    public NotificationTypeAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The icon depends only on the position, not on the row's text: 0 gives remove-all, 1 flagged,
     * 2 unflagged, and 3 or any other position, negatives included, gives regular.
     */
    public final Drawable getIcon(int position) {
        switch (position) {
            case 0:
                return SmartHomeApplication.getAppContext().getResources().getDrawable(ResourceIds.ic_remove_all, SmartHomeApplication.getAppContext().getTheme());

            case 1:
                return SmartHomeApplication.getAppContext().getResources().getDrawable(ResourceIds.ic_remove_flagged, SmartHomeApplication.getAppContext().getTheme());

            case 2:
                return SmartHomeApplication.getAppContext().getResources().getDrawable(ResourceIds.ic_remove_unflagged, SmartHomeApplication.getAppContext().getTheme());

            case 3:
                return SmartHomeApplication.getAppContext().getResources().getDrawable(ResourceIds.ic_remove_regular, SmartHomeApplication.getAppContext().getTheme());

            default:
                return SmartHomeApplication.getAppContext().getResources().getDrawable(ResourceIds.ic_remove_regular, SmartHomeApplication.getAppContext().getTheme());
        }
    }

    /**
     * Replaces the list by reference, then calls notifyDataSetChanged so the attached ListView
     * rebuilds its rows from the new list.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(NotificationListener listener) {
        this.listener = listener;
    }

    /**
     * args must be the text view, image view and cell view in that order. Fewer than three throws
     * ArrayIndexOutOfBoundsException, and a non-View throws ClassCastException. For example, text
     * "All" gives "notification_type_All_text_view" for the first view.
     */
    @Override
    public void setContentDescriptions(String text, Object... args) {
        ((View) args[0]).setContentDescription(String.format("notification_type_%s_text_view", text));
        ((View) args[1]).setContentDescription(String.format("notification_type_%s_image_view", text));
        ((View) args[2]).setContentDescription(String.format("notification_type_%s_cell_view", text));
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
        // The position doubles as the id, so ids follow list order and change whenever the list
        // does.
        return position;
    }

    /**
     * A row is inflated only when no recycled view is passed. Text, icon, click position and
     * descriptions are set for this position either way, as a recycled view may have shown
     * another one.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.item_notification_type, parent, false);
        }
        TextView textView = convertView.findViewById(ResourceIds2.notification_type_text);
        ImageView imageView = convertView.findViewById(ResourceIds2.notification_type_image);
        RelativeLayout cellView = convertView.findViewById(ResourceIds2.notification_type_cell);

        textView.setText(items.get(position));
        imageView.setImageDrawable(getIcon(position));

        // The lambda captures this call's position, so rebinding a recycled cell replaces the
        // click target left by its earlier row.
        cellView.setOnClickListener(view -> onItemClick(position, view));

        // Descriptions are built from the shown text, so two rows with the same text get identical
        // descriptions.
        setContentDescriptions(textView.getText().toString(), textView, imageView, cellView);

        return convertView;
    }

    /**
     * The row position is passed on as the controller code. In NotificationsFragment, code 0 means
     * remove all notifications.
     */
    public final void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemRemoved(position);
        }
    }
}
