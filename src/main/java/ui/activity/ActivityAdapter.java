/*
 * Turns push notifications into ActivityItemView rows, reusing a recycled view when one is given
 * and binding the notification at each position.
 */
package ui.activity;

import app.model2.PushNotification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends ItemListAdapter<PushNotification, ActivityItemView> {

    Context context;
    private List<PushNotification> items2 = new ArrayList<PushNotification>();

    @Override
    public ActivityItemView createView(int position, View view, ViewGroup parent) {
        // A null view means there is nothing to recycle, so a new row is built.
        if (view == null) {
            view = ActivityItemView.create(context);
        }

        ActivityItemView activityCell = ((ActivityItemView) view);
        activityCell.bind(getItem(position));
        return activityCell;
    }

    public ActivityAdapter(Context context) {
        this.context = context;
    }
}
