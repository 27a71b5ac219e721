/*
 * Lists user options by mapping each list position to a UserOptionView option index through the
 * array returned by currentTypes, and pushes the adapter's unread count into every row it binds.
 * currentTypes returns onlineTypes, so the list has seven rows. For example, position 0 shows
 * option 0 and position 2 shows option 2 with the unread badge. Position 0 reacts to taps only in
 * admin mode, matching how UserOptionView dims option 0.
 */
package app.gateway.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.core.SharedPrefHandler;

import com.telnovel.smarthome.presentation.framework.ItemListAdapter;

public class UserOptionsAdapter extends ItemListAdapter {

    /**
     * Each array is a row order of indices into UserOptionView.options, so every entry must stay
     * within 0–14.
     */
    public static final int[] basicTypes = {
            2,
            10,
            1,
            4,
            5,
            9
    };
    public static final int[] fullTypes = {
            2,
            10,
            11,
            12,
            1,
            4,
            5,
            9
    };
    public static final int[] offlineTypes =
            {
                    0,
                    2,
                    10,
                    1,
                    4,
                    5,
                    9
            };

    public static final int[] bridgeOfflineTypes =
            {
                    0,
                    1,
                    2,
                    4,
                    5,
                    7,
                    9
            };

    public static final int[] onlineTypes =
            {
                    0,
                    5,
                    2,
                    1,
                    6,
                    7,
                    9
            };

    public static final int[] limitedTypes =
            {
                    0,
                    1,
                    2,
                    5,
                    7,
                    9
            };
    public static final int[] reducedTypes = {0, 2, 1, 5, 7, 9};
    public static final int[] reducedBridgeTypes = {0, 1, 2, 5, 7, 9};
    public static final int[] extendedBridgeTypes =
            {
                    13,
                    0,
                    2,
                    14,
                    5,
                    1,
                    7,
                    9
            };

    public int unreadCount = 0;
    public Context context;
    public SharedPrefHandler settings;

    public UserOptionsAdapter(Context context) {
        this.context = context;
        settings = SharedPrefHandler.getInstance(context);
    }

    /**
     * getCount and createView both go through this method, so the row count and the binding use
     * the same array.
     */
    public static int[] currentTypes() {

        return onlineTypes;
    }

    @Override
    public View createView(int pos, View convertView, ViewGroup parent) {
        UserOptionView userOptionView;
        if (convertView == null) {
            userOptionView = UserOptionView.create(this.context);
        } else {
            userOptionView = (UserOptionView) convertView;
        }

        // Set before bind because bind reads the count for options 2 and 3.
        userOptionView.setNumberOfUnreadNotifications(unreadCount);
        // Example: pos 1 maps to onlineTypes[1] = 5, so the row shows option 5.
        userOptionView.bind(currentTypes()[pos]);
        // Descriptions use the list position, not the option index.
        userOptionView.setContentDescriptions(String.valueOf(pos));

        return userOptionView;
    }

    public void setUnreadCount(int unread) {
        // Applies only to rows created afterwards; rows already bound keep their old badge.
        this.unreadCount = unread;
    }

    public int getCount() {
        return UserOptionsAdapter.currentTypes().length;
    }

    public boolean isEnabled(int pos) {
        // Position 0 holds option 0 in onlineTypes, so only admin mode enables it; every other
        // position is always enabled.
        return pos == 0 ? settings.isAdminMode() : true;
    }
}
