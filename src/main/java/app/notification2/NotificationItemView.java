/*
 * Renders one push notification as a list row and lets the user send a text reply. bind fills in
 * the title, message, gateway name and a relative time. It shows reply controls when the
 * notification has no gateway serial number, and otherwise a type icon picked by source type. It
 * hides the reply container for any source other than "SAS". formatDate and formatTimestamp turn
 * the raw timestamp string into "time ago" text, taking the zone from the string, the active
 * gateway or the device. Pressing confirm reports the notification id, the typed reply and the
 * bound position to the NotificationListener.
 */
package app.notification2;

import app.DeviceCacheManager;
import androidx.core.content.ContextCompat;
import app.model2.Gateway;
import app.model2.PushNotification;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.util2.CommonUtils;
import app.util2.ContentDescriber;
import app.util2.ResourceConfig;
import app.util2.TextWatcherAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class NotificationItemView extends RelativeLayout implements ContentDescriber, Initializable {
    public TextView titleView;
    public TextView dateView;
    public TextView contentView;
    public TextView confirmedText;
    public Button confirmButton;
    public EditText responseEdit;
    public ImageView typeImage;
    public TextView gatewayName;
    public RelativeLayout responseContainer;
    /**
     * Last notification passed to bind; confirm reads its id, so confirm must not run before bind.
     */
    public PushNotification notification;
    public NotificationListener listener;
    public Logger2 logger = Logger2.forClass(NotificationItemView.class);

    /**
     * Stays -1 until bind stores the adapter position; confirm reports whatever value is here.
     */
    public int position = -1;

    public NotificationItemView(Context context) {
        super(context);
        // Inflating in the constructor sets every child view field before create or bind uses
        // them.
        initFields();
    }

    public static NotificationItemView create(Context context) {
        NotificationItemView view = new NotificationItemView(context);
        // Called directly because the view is built in code, not inflated from XML, so the
        // platform would not call it.
        view.onFinishInflate();
        return view;
    }

    /**
     * The notification must be non-null; it is dereferenced at once, and getFromType is read on
     * every path.
     */
    public void bind(PushNotification notification, int position) {
        this.notification = notification;
        this.titleView.setText(this.notification.getTitle());
        this.contentView.setText(this.notification.getMessage());
        this.dateView.setText(this.formatDate(notification.getTimeStamp()));
        this.gatewayName.setText(notification.getGatewayName());
        // No gateway serial number means the reply controls are used. A reacted notification shows
        // its stored reply read-only; otherwise the row shows an empty editable field with the
        // confirm button.
        if (notification.getGatewaySerialNumber() == null) {

            if (notification.isReacted()) {

                // A null reaction text is shown as an empty field rather than the text "null".
                this.responseEdit.setText(notification.getTextOfReaction() != null ? notification.getTextOfReaction() : "");
                this.responseEdit.setEnabled(false);
                this.responseEdit.setVisibility(View.VISIBLE);

                this.confirmedText.setVisibility(VISIBLE);
                this.confirmButton.setVisibility(INVISIBLE);

            } else {

                this.responseEdit.setText("");
                this.responseEdit.setEnabled(true);
                this.responseEdit.setVisibility(VISIBLE);

                this.confirmedText.setVisibility(INVISIBLE);
                this.confirmButton.setVisibility(VISIBLE);

                // The field was just cleared, so this starts the button disabled until something
                // is typed.
                updateConfirmButton(this.responseEdit.getText().toString());
                // Replies are capped at 500 characters.
                this.responseEdit.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(500)});
                this.responseEdit.addTextChangedListener( new TextWatcherAdapter() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        updateConfirmButton(s.toString());
                    }
                });

            }
            // The priority colour goes through Color.parseColor, so it must be a colour string
            // Android accepts, such as "#RRGGBB"; a null or empty value leaves the icon tint as it
            // was.
            if (notification.getColorOfPriority() != null && !notification.getColorOfPriority().isEmpty()) {
                this.typeImage.setColorFilter(Color.parseColor(notification.getColorOfPriority()));
            }
        } else {
            // With a serial number, the icon depends on the source type: SYS and NEWS each get
            // their own icon and any other type gets the default. All three use the same tint and
            // hide the gateway name when it is "0".
            if (notification.getFromType().equals("SYS")) {
                this.gatewayName.setVisibility(notification.getGatewayName().equals("0") ? INVISIBLE : VISIBLE);
                this.typeImage.setImageResource(ResourceIds.systemNotificationIcon);
                this.typeImage.setColorFilter(ContextCompat.getColor(this.getContext(), ColorIds.notificationIconTint));
            } else if (notification.getFromType().equals("NEWS")) {
                this.gatewayName.setVisibility(notification.getGatewayName().equals("0") ? INVISIBLE : VISIBLE);
                this.typeImage.setImageResource(ResourceIds.newsNotificationIcon);
                this.typeImage.setColorFilter(ContextCompat.getColor(this.getContext(), ColorIds.notificationIconTint));
            } else {
                this.gatewayName.setVisibility(notification.getGatewayName().equals("0") ? INVISIBLE : VISIBLE);
                this.typeImage.setImageResource(ResourceIds.defaultNotificationIcon);
                this.typeImage.setColorFilter(ContextCompat.getColor(this.getContext(), ColorIds.notificationIconTint));
            }
        }
        // Any type except SAS hides the whole response container, so reply controls set up above
        // stay hidden for those rows.
        if (!notification.getFromType().equals("SAS")) {
            this.responseContainer.setVisibility(View.GONE);
        }
        this.position = position;

        // The displayed title becomes the prefix for the content description strings.
        String description = this.titleView.getText().toString();
        setContentDescriptions(description);
    }

    /**
     * Whitespace-only text counts as empty. For "  " the button is dimmed to 0.2 alpha and
     * disabled, while "ok" makes it fully opaque and enabled.
     */
    public final void updateConfirmButton(String s) {

        if (!s.trim().isEmpty()) {
            this.confirmButton.setAlpha(1f);
            this.confirmButton.setEnabled(true);
        } else {
            this.confirmButton.setAlpha(0.2f);
            this.confirmButton.setEnabled(false);
        }
    }


    public final void confirm() {
        if (this.listener != null) {
            // Does nothing when no listener was set.
            listener.onConfirm(this.notification.getNotificationId(), this.responseEdit.getText().toString(), this.position);
        }
    }


    /**
     * Tries three parsers in turn and returns a relative time for the first one that succeeds, or
     * "" if all fail. The first expects date and time joined by T with a numeric offset, and
     * withOffsetParsed keeps that offset in the result. The second is day/month/year with time.
     * The last is Joda's DateTime string constructor, which accepts ISO-8601 text. Parse errors
     * are only logged.
     */
    public final String formatTimestamp(String value) {
        logger.debug("Timestamp: " + value);

        DateTimeFormatter isoFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");

        List<DateTimeFormatter> formatters = new ArrayList<>();
        formatters.add(isoFormatter);
        formatters.add(DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss"));

        boolean parsed = false;

        for (DateTimeFormatter formatter : formatters) {
            try {
                // A formatter that rejects the text throws; the catch logs and the loop moves on
                // to the next formatter.
                BaseDateTime dateTime = formatter.withOffsetParsed().parseDateTime(value);
                parsed = true;
                return CommonUtils.formatTimeAgo(getContext(), dateTime.getMillis());
            } catch (Exception e) {
                logger.debug(e.getMessage());
            }
        }

        if (!parsed) {
            try {
                BaseDateTime dateTime = new DateTime(value);
                return CommonUtils.formatTimeAgo(getContext(), dateTime.getMillis());
            } catch (Exception e) {
                logger.debug(e.getMessage());
            }
        }

        return "";
    }


    /**
     * Turns a notification timestamp into relative time text. With the show-local-time setting on,
     * every value goes to formatTimestamp. With it off, values without a T are parsed with the
     * day/month/year pattern in the active gateway's zone, using the current time if parsing
     * fails, and values with a T go to formatTimestamp. A null value becomes "", which with the
     * setting off yields the relative time of the current moment.
     */
    public final String formatDate(String value) {

        value = value == null ? "" : value;

        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss");
        BaseDateTime dateTime = null;

        // Device zone is the starting point; the steps below can replace it only when
        // show-local-time is off.
        String localTimezone = DateTimeZone.getDefault().getID();

        // set when the value has no 'T' and is parsed with the dd/MM/yyyy pattern below
        boolean parseException = false;
        Gateway gtw;

        if (!ResourceConfig.isShowLocalTimeEnabled()) {
            String[] splited = null;


            if (value.contains("T")) {

                // Separates the date part from the time part; a value with more than one T gives
                // more than two pieces and falls to the gateway zone below.
                splited = value.split("T");
            } else {
                parseException = true;
            }


            if (splited != null && splited.length == 2) { //timezone in timestamp
                // The zone id is taken from the first + or - in the time part onward: a time part
                // of "10:15:00+02:00" gives "+02:00". Only the time part is searched, so dashes in
                // the date part do not interfere.
                if (splited[1].contains("+")) {
                    int idx = splited[1].indexOf('+');
                    localTimezone = splited[1].substring(idx);
                } else if (splited[1].contains("-")) {
                    int idx = splited[1].indexOf('-');
                    localTimezone = splited[1].substring(idx);
                } else { // we use timezone from gateway cache
                    gtw = DeviceCacheManager.getInstance().getActiveGateway();
                    if (gtw != null && gtw.getTimeZone() != null) {
                        // Gateway zone names may contain spaces; replacing them with underscores
                        // gives the underscore form used in time zone ids.
                        localTimezone = gtw.getTimeZone().replace(" ", "_");
                    }
                }
            } else { // we use timezone from gateway cache
                gtw = DeviceCacheManager.getInstance().getActiveGateway();
                if (gtw != null && gtw.getTimeZone() != null) {
                    localTimezone = gtw.getTimeZone().replace(" ", "_");
                }
            }
        }

        // Only values with no T reach this parse; if the day/month/year pattern rejects them, the
        // current time in the chosen zone is used instead.
        if (parseException) {
            try {
                dateTime = formatter.withZone(localTimezone.isEmpty() ? DateTimeZone.getDefault() : DateTimeZone.forID(localTimezone)).parseDateTime(value);
            } catch (IllegalArgumentException e) {
                dateTime = (new DateTime()).withZone(localTimezone.isEmpty() ? DateTimeZone.getDefault() : DateTimeZone.forID(localTimezone));
            }
        } else {
            dateTime = (new DateTime()).withZone(localTimezone.isEmpty() ? DateTimeZone.getDefault() : DateTimeZone.forID(localTimezone));
        }

        // Values with a T, or any value when show-local-time is on, are formatted by
        // formatTimestamp rather than by the zone logic above.
        if (!parseException) {
            return formatTimestamp(value);
        }


        return CommonUtils.formatTimeAgo(getContext(), dateTime.getMillis());
    }


    @Override
    public void initFields() {

        // Inflates the row layout into this view itself, so the lookups below search its own
        // children.
        inflate(getContext(), LayoutIds.notificationItem, this);

        this.titleView = findViewById(ResourceIds2.notificationTitle);
        this.dateView = findViewById(ResourceIds2.notificationDate);
        this.contentView = findViewById(ResourceIds2.notificationContent);
        this.confirmButton = findViewById(ResourceIds2.confirmButton);
        this.confirmedText = findViewById(ResourceIds2.confirmedText);
        this.responseEdit = findViewById(ResourceIds2.responseEditText);
        this.typeImage = findViewById(ResourceIds2.notificationTypeImage);
        this.gatewayName = findViewById(ResourceIds2.gatewayName);
        this.responseContainer = findViewById(ResourceIds2.responseContainer);

        // Guarded so a layout without a confirm button still initialises; the other fields are
        // used later without a check.
        if (this.confirmButton != null) {
            this.confirmButton.setOnClickListener(this::onConfirmClicked);
        }

    }

    /**
     * Builds description strings from the prefix, for example prefix "Alarm" gives
     * "notification_Alarm_title_text_view"; the extra params are ignored.
     */
    @Override
    public void setContentDescriptions(String prefix, Object... params) {
        this.titleView.setContentDescription(String.format("notification_%s_title_text_view", prefix));
        this.dateView.setContentDescription(String.format("notification_%s_date_text_view", prefix));
        this.contentView.setContentDescription(String.format("notification_%s_content_text_view", prefix));
        this.confirmButton.setContentDescription(String.format("notification_%s_confirm_button", prefix));
        this.confirmedText.setContentDescription(String.format("notification_%s_confirmed_text_view", prefix));
        this.responseEdit.setContentDescription(String.format("notification_%s_text_response_edit_text", prefix));
        this.typeImage.setContentDescription(String.format("notification_%s_type_image_view", prefix));
        this.gatewayName.setContentDescription(String.format("notification_%s_gateway_name_text_view", prefix));
    }

    public void setListener(NotificationListener listener) {
        this.listener = listener;
    }

    private void onConfirmClicked(final View v) { confirm(); }
}
