/*
 * A row in the user options list that shows one of fifteen option entries by index, with optional
 * dimming and an unread-messages badge. Callers create it through create, set the unread count,
 * then call bind with an option index and set the content descriptions. bind reads unreadCount for
 * options 2 and 3, so the count must be set first. Option 0 is dimmed outside admin mode, the same
 * condition under which UserOptionsAdapter disables position 0.
 */
package app.gateway.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.SharedPrefHandler;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.res.StyleIds;
import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.framework.Initializable;

import logging.Logger2;

public class UserOptionView extends RelativeLayout implements ContentDescriber, Initializable {

    public ImageView icon;
    public TextView title;
    public TextView badgeView;
    public RelativeLayout container;
    public SharedPrefHandler settings;
    public Logger2 log = Logger2.forClass(UserOptionView.class);
    /**
     * Drives the badge in updateBadge and is only set through setNumberOfUnreadNotifications.
     */
    public int unreadCount = 0;

    // Icon and title per option index.
    public OptionItem[] options = {
            new OptionItem(ResourceIds.resourceIdUserOptionIcon0, StringIds2.user_option_title_0),
            new OptionItem(ResourceIds.resourceIdUserOptionIcon1, StringIds2.user_option_title_1),
            new OptionItem(ResourceIds.resourceIdMessagesIcon, StringIds2.messages),
            new OptionItem(ResourceIds.resourceIdMessagesIcon, StringIds2.messages),
            new OptionItem(ResourceIds.resourceIdUserOptionIcon4, StringIds2.user_option_title_4),
            new OptionItem(ResourceIds.resourceIdUserOptionIcon5, StringIds2.user_option_title_5),
            new OptionItem(ResourceIds.resourceIdUserOptionIcon6, StringIds2.user_option_title_6),
            new OptionItem(ResourceIds.resourceIdUserOptionIcon7, StringIds2.user_option_title_7),
            new OptionItem(ResourceIds.resourceIdUserOptionIcon1, StringIds2.user_option_title_8),
            new OptionItem(ResourceIds.resourceIdUserOptionIcon9, StringIds2.user_option_title_9),
            new OptionItem(ResourceIds.resourceIdUserOptionIcon10, StringIds2.user_option_title_10),
            new OptionItem(ResourceIds.resourceIdUserOptionIcon10, StringIds2.user_option_title_11),
            new OptionItem(ResourceIds.resourceIdUserOptionIcon12, StringIds2.user_option_title_12),
            new OptionItem(StyleIds.userOptionIcon13, StringIds2.user_option_title_13),
            new OptionItem(ResourceIds.resourceIdUserOptionIcon5, StringIds2.user_option_title_14),
    };

    public UserOptionView(Context context) {
        super(context);
        this.initFields();
    }

    public static UserOptionView create(Context context) {
        UserOptionView userOptionView = new UserOptionView(context);
        // Calls onFinishInflate by hand because the view is built in code, not inflated from XML.
        userOptionView.onFinishInflate();
        return userOptionView;
    }

    /**
     * option must be 0–14; a larger index throws ArrayIndexOutOfBoundsException at the options
     * lookup.
     */
    public void bind(int option) {
        log.debug("bind --> index: "+ option);
        // The badge is hidden first so that a recycled row from a messages option does not keep
        // it.
        badgeView.setVisibility(GONE);

        icon.setImageResource(options[option].iconRes);
        title.setText(options[option].textRes);

        // Only option 0 depends on admin mode: outside admin mode it uses image alpha 30 of 255
        // and title alpha 0.1, and it is fully opaque otherwise.
        if (option != 0) {
            this.icon.setImageAlpha(255);
            this.title.setAlpha(1.0f);
        } else {

            this.icon.setImageAlpha(!this.settings.isAdminMode() ? 30 : 255);
            this.title.setAlpha(!this.settings.isAdminMode() ? 0.1f : 1.0f);
        }

        // Options 2 and 3 both hold the messages entry and are the only ones that get the badge.
        // updateBadge may also swap in the unread icon.
        if (option == 2 || option == 3) {
            updateBadge();
        }
    }

    public final void updateBadge() {
        // Counts from 1 to 99 show the number; for example, 5 gives "5 " followed by the messages
        // string. Counts of 100 and above show 99+, and zero or negative hides the badge and
        // leaves the normal icon.
        if (unreadCount > 0 && unreadCount < 100) {
            icon.setImageResource(ResourceIds.resourceIdUnreadMessagesIcon);
            badgeView.setVisibility(VISIBLE);
            badgeView.setText(String.format("%s %s", unreadCount, getResources().getString(StringIds2.messages)));
        } else if (unreadCount > 99) {
            icon.setImageResource(ResourceIds.resourceIdUnreadMessagesIcon);
            badgeView.setVisibility(VISIBLE);
            badgeView.setText(String.format("99+ %s", getResources().getString(StringIds2.messages)));
        } else {
            badgeView.setVisibility(GONE);
        }
    }

    @Override
    public void initFields() {
        // Inflates into this view itself, so the child lookups below must come after it.
        inflate(getContext(), LayoutIds.layoutUserOption, this);
        settings = SharedPrefHandler.getInstance(getContext());
        icon = findViewById(ResourceIds2.resourceIdOptionIcon);
        title = findViewById(ResourceIds2.resourceIdOptionTitle);
        badgeView = findViewById(ResourceIds2.resourceIdOptionBadge);
        container = findViewById(ResourceIds2.resourceIdOptionContainer);
    }

    @Override
    public void setContentDescriptions(String id, Object... names) {
        // names is ignored; id 3, for example, gives user_option_cell_view_3 for the container and
        // matching ids for the other three views.
        title.setContentDescription(String.format("user_option_text_view_%s", id));
        icon.setContentDescription(String.format("user_option_image_view_%s", id));
        badgeView.setContentDescription(String.format("user_option_details_text_view_%s", id));
        container.setContentDescription(String.format("user_option_cell_view_%s", id));
    }

    public void setNumberOfUnreadNotifications(int unread) {
        // Takes effect on the next bind; it does not redraw the badge itself.
        this.unreadCount = unread;
    }

    /**
     * Pairs a drawable id with a string id; as an inner class, each instance is tied to its
     * enclosing UserOptionView.
     */
    public final class OptionItem {

        public int iconRes;
        public int textRes;

        public OptionItem(int iconRes, int textRes) {
            this.iconRes = iconRes;
            this.textRes = textRes;
        }
    }
}
