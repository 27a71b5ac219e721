/*
 * Shows one notification row. It picks an icon by source and formats the time as "ago" text. For
 * alarms, which carry no gateway serial, it shows a response field and a confirm button.
 * Confirming sends the notification id, the typed text and the row position to the hosting
 * context, but only when that context implements NotificationFilterView. A static field, shared by
 * every row, holds the last text edited in any row. That text is shown for a reacted alarm whose
 * own reaction text is null.
 */
package notification;

import app.DeviceCacheManager;
import app.model2.Gateway;
import app.model2.PushNotification;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.util2.CommonUtils;
import app.util2.ContentDescriber;
import app.util2.ResourceConfig;
import app.util2.TextWatcherAdapter;

import com.telnovel.smarthome.presentation.framework.Initializable;

import logging.Logger2;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.base.BaseDateTime;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NotificationView extends RelativeLayout implements ContentDescriber, Initializable {

    public PushNotification notification;
    public TextView titleView;
    public TextView dateView;
    public TextView contentView;
    public Button confirmButton;
    /**
     * Static, so all instances share it; every edit in any row's response field overwrites it.
     */
    public static String responseText = "";
    public TextView confirmedView;
    public EditText responseEdit;
    public ImageView typeImage;
    public TextView gatewayNameView;
    public RelativeLayout footerLayout;
    public Logger2 log = Logger2.forClass(NotificationView.class);
    /**
     * Set by bind, -1 before that. submitResponse reports it.
     */
    public int position = -1;
    /**
     * Null unless the constructing context implements NotificationFilterView.
     */
    public NotificationFilterView callback;
    /**
     * The watcher attached by the last alarm bind, kept so the next bind can remove it before
     * adding a new one.
     */
    private TextWatcherAdapter responseWatcher;
    /**
     * Instantiates a new NotificationView view.
     *
     * @param context Context.
     */
    public NotificationView(Context context) {
        super(context);
        // The layout is inflated and the child views are found during construction, so they exist
        // before bind.
        initFields();
        if (context instanceof NotificationFilterView) {
            callback = (NotificationFilterView) context;
        }
    }

    /**
     * NotificationAdapter creates every row through this factory.
     */
    public static NotificationView create(Context context) {
        NotificationView notificationView = new NotificationView(context);
        notificationView.onFinishInflate();
        return notificationView;
    }

    private void updateConfirmButton(String body) {
        // Blank or whitespace-only text dims the button to 20% opacity and disables it. For
        // example, "  " trims to empty.
        if (body.trim().isEmpty()) {
            confirmButton.setAlpha(0.2f);
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setAlpha(1f);
            confirmButton.setEnabled(true);
        }
    }

    private void submitResponse() {
        // Sends the id and position from the last bind together with the current text.
        callback.onNotificationSelected(notification.getNotificationId(), responseEdit.getText().toString(), position);
    }

    private String formatDateTime(String responseDateTime) {
        String where = DateTimeZone.getDefault().getID();
        // null when the input is null or has no "T". Otherwise it splits into date and time, for
        // example "...T10:15:30+02:00" gives the time part "10:15:30+02:00".
        String[] parts = responseDateTime == null ? null : responseDateTime.contains("T") ? responseDateTime.split("T") : null;

        // Take the offset from the timestamp itself, else fall back to the current gateway's time zone
        if (!ResourceConfig.isShowLocalTimeEnabled()) {
            // Only the time part is searched, so the hyphens in the date never count as an offset.
            // "10:15:30-05:00" gives "-05:00".
            if (parts != null && parts.length == 2 && parts[1].contains("+")) {
                where = parts[1].substring(parts[1].indexOf('+'));
            } else if (parts != null && parts.length == 2 && parts[1].contains("-")) {
                where = parts[1].substring(parts[1].indexOf('-'));
            } else {
                // Spaces in the gateway's zone name become underscores.
                Gateway currentGateway = DeviceCacheManager.getInstance().getCurrentGateway();
                if (currentGateway == null || currentGateway.getTimeZone() == null) {
                    where = DateTimeZone.getDefault().getID();
                } else {
                    where = currentGateway.getTimeZone().replace(" ", "_");
                }
            }
        }

        BaseDateTime dateTime;
        org.joda.time.format.DateTimeFormat.forPattern("HH:mm");

        try {
            // A null timestamp becomes "", which fails to parse. The catch then uses the current
            // time, so a missing or bad timestamp shows as now.
            dateTime = new DateTime(responseDateTime == null ? "" : responseDateTime).withZone(where.isEmpty() ? DateTimeZone.getDefault() : DateTimeZone.forID(where));
        } catch (IllegalArgumentException e) {
            dateTime = new DateTime().withZone(where.isEmpty() ? DateTimeZone.getDefault() : DateTimeZone.forID(where));
        }

        // The elapsed-time text is measured from the parsed instant.
        return CommonUtils.formatTimeAgo(getContext(), dateTime.getMillis());
    }

    private void onConfirmClicked(View view) {
        submitResponse();
    }

    /**
     * Binds notification model
     *
     * @param model PushNotification.
     */
    public void bind(PushNotification model, int position) {
        // A reload binds the same notification again and keeps what the user has typed.
        boolean sameNotification = notification != null && model.getNotificationId() != null && model.getNotificationId().equals(notification.getNotificationId());
        // sameNotification was computed from the previous model before this assignment replaces
        // it.
        notification = model;
        titleView.setText(model.getTitle());
        contentView.setText(model.getMessage());
        dateView.setText(formatDateTime(model.getTimeStamp()));
        // Hidden by default; only the gateway branch can show it again.
        gatewayNameView.setVisibility(View.INVISIBLE);
        // A null gateway serial marks an alarm row, which is the only kind with a response field.
        if (model.getGatewaySerialNumber() == null) {
            Drawable mDrawable = getResources().getDrawable(ResourceIds.inbox_more_item_selector_not_circle, null);
            if (model.getColorOfPriority() != null && !model.getColorOfPriority().isEmpty()){
                // Color.parseColor throws IllegalArgumentException for a color string it cannot
                // read.
                mDrawable.setTint(Color.parseColor(model.getColorOfPriority()));
            }
            typeImage.setBackground(mDrawable);
            if (model.isReacted()){
                // When the reaction text is null, the shared static text is shown instead, which
                // is the last text typed in any row.
                responseEdit.setText(model.getTextOfReaction() == null ? responseText : model.getTextOfReaction());
                responseEdit.setEnabled(false);
                confirmedView.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.INVISIBLE);
            } else {
                confirmButton.setVisibility(View.VISIBLE);
                responseEdit.setVisibility(View.VISIBLE);
                responseEdit.setEnabled(true);
                confirmedView.setVisibility(View.INVISIBLE);
                // Clears text left from another notification's binding and sets the button state
                // before listening for edits.
                responseEdit.removeTextChangedListener(responseWatcher);
                // Typed text survives only when the same notification is bound again.
                if (!sameNotification) {
                    responseEdit.setText("");
                }
                // The button is set from the current text, since the new watcher only reacts to
                // later edits.
                updateConfirmButton(responseEdit.getText().toString());
                responseWatcher = new TextWatcherAdapter() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        updateConfirmButton(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Copies each edit into the shared static text.
                        setResponseText(s.toString());
                    }
                };
                responseEdit.addTextChangedListener(responseWatcher);
            }
        } else if (model.getFromType().equals("SYS")) {
            typeImage.setBackground(getResources().getDrawable(ResourceIds.system_notification_icon));
        } else if (model.getFromType().equals("NEWS")) {
            typeImage.setBackground(getResources().getDrawable(ResourceIds.news_notification_icon));
        } else {
            // A gateway name of "0" is set but kept hidden.
            gatewayNameView.setVisibility(model.getGatewayName().equals("0") ? View.INVISIBLE : View.VISIBLE);
            gatewayNameView.setText(model.getGatewayName());
            typeImage.setBackground(getResources().getDrawable(ResourceIds.gateway_notification_icon));
        }
        // Applies after every branch. Any non-null gateway name hides the footer; a recycled row
        // shows it again for an alarm.
        footerLayout.setVisibility(model.getGatewayName() != null ? View.GONE : View.VISIBLE);
        // Stored for submitResponse, which reports the row that was confirmed.
        this.position = position;
        // The current title becomes the name used in the descriptions.
        setContentDescriptions(titleView.getText().toString());
    }

    @Override
    public void initFields() {
        // Inflates the row layout into this view as its parent.
        inflate(getContext(), LayoutIds.notification_item, this);
        titleView = findViewById(ResourceIds2.title_text_view);
        dateView = findViewById(ResourceIds2.date_text_view);
        contentView = findViewById(ResourceIds2.content_text_view);
        confirmButton = findViewById(ResourceIds2.confirm_button);
        confirmedView = findViewById(ResourceIds2.confirmed_text_view);
        responseEdit = findViewById(ResourceIds2.text_response_edit_text);
        typeImage = findViewById(ResourceIds2.type_image_view);
        gatewayNameView = findViewById(ResourceIds2.gateway_name_text_view);
        footerLayout = findViewById(ResourceIds2.footer_layout);

        // The click handler is set only when the layout has a confirm button.
        if (confirmButton != null) {
            confirmButton.setOnClickListener(this::onConfirmClicked);
        }
    }

    @Override
    public void setContentDescriptions(String name, Object... params) {
        // The title is placed in each id string, for example "Door" gives
        // "notification_Door_title_text_view". params is not used.
        titleView.setContentDescription(String.format("notification_%s_title_text_view", name));
        dateView.setContentDescription(String.format("notification_%s_date_text_view", name));
        contentView.setContentDescription(String.format("notification_%s_content_text_view", name));
        confirmButton.setContentDescription(String.format("notification_%s_confirm_button", name));
        confirmedView.setContentDescription(String.format("notification_%s_confirmed_text_view", name));
        responseEdit.setContentDescription(String.format("notification_%s_text_response_edit_text", name));
        typeImage.setContentDescription(String.format("notification_%s_type_image_view", name));
        gatewayNameView.setContentDescription(String.format("notification_%s_gateway_name_text_view", name));
    }

    /**
     * Static, so it writes the value shared by every NotificationView.
     */
    public static void setResponseText(String r){
        responseText = r;
    }
}
