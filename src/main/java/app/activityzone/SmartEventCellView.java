/*
 * Renders one smart event row: device name, event icon, a cause sentence and how long ago the
 * event happened. bind resolves the zone member, event type and device through DeviceCacheManager
 * and DeviceTypeRegistry, then fills the child views that initFields found in the inflated cell
 * layout. Times arrive in seconds: formatElapsed picks a clock time, an hours-ago text or a day
 * count, and delegates to formatHours and formatTime.
 */
package app.activityzone;

import app.res.ResourceIds2;
import app.res.StringIds2;
import app.res.LayoutIds;

import app.DeviceCacheManager;

import app.model2.ActivitySmartEventItem;
import app.model2.ObloDevice;
import app.model2.ZoneMember;
import app.model2.DeviceTypeItem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.util2.CommonUtils;
import app.util2.ContentDescriber;

import app.ui.device.DeviceTypeRegistry;

import logging.Logger2;

public class SmartEventCellView extends LinearLayout implements ContentDescriber, Initializable {

    public static final Logger2 LOG = Logger2.forClass(SmartEventCellView.class);

    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public TextView nameText;
    public TextView causeText;
    public TextView timeText;
    public ImageView icon;
    public LinearLayout serviceContainer;
    public boolean bound = false;

    public SmartEventCellView(Context context) {
        super(context);
        initFields();
    }

    /**
     * The constructor already inflates the layout through initFields. create also runs
     * onFinishInflate, which the framework calls only for views inflated from XML.
     */
    public static SmartEventCellView create(Context context) {
        SmartEventCellView view = new SmartEventCellView(context);
        view.onFinishInflate();
        return view;
    }

    /**
     * Selecting the text views lets them marquee when the layout enables that. If no event type
     * matches, name, icon and cause are not set and keep their earlier contents. The device comes
     * from the boxed controller lookup when it has one, otherwise from getControllerById.
     */
    public void bind(ActivitySmartEventItem smartEventItem) {
        LOG.debug("bind: " + smartEventItem);
        nameText.setSelected(true);
        timeText.setText(formatElapsed(smartEventItem.getTime()));
        ZoneMember zoneMember =
                DeviceCacheManager.getInstance().getZoneMemberMap().get(smartEventItem.getZoneId());
        DeviceTypeItem eventType =
                DeviceTypeRegistry.findEventTypeById(smartEventItem.getType());
        if (eventType != null) {
            ObloDevice device;
            if (DeviceCacheManager.getInstance().getControllerByIdBoxed(smartEventItem.getDeviceId() ) != null){
                device = DeviceCacheManager.getInstance().getControllerByIdBoxed(smartEventItem.getDeviceId());
            }
            else {
                device = DeviceCacheManager.getInstance().getControllerById(smartEventItem.getDeviceId());
            }
            nameText.setText(device.getDeviceName());
            icon.setImageResource(eventType.getImageResource());
            causeText.setText(describeCause(eventType, zoneMember));
        }
        causeText.setSelected(true);
    }

    /**
     * timestamp is the same seconds value that formatElapsed gets. The GMT calendar yields the
     * same instant as the Date. The text is formatted as HH:mm in the device's default time zone,
     * which is set on the shared formatter before each call.
     */
    public String formatTime(Long timeInSec) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTime(new Date(CommonUtils.toMillis(timeInSec)));
        timeFormat.setTimeZone(TimeZone.getDefault());
        return timeFormat.format(calendar.getTime());
    }

    /**
     * Nine fixed event types map to fixed strings. Any other type builds "<type name> <connector
     * in lower case> <member name>", so a type named Door with member Hall gives "Door", the
     * connector, then "Hall". Without a zone member, the default cause string is used.
     */
    public final String describeCause(DeviceTypeItem item, ZoneMember device) {
        LOG.debug("getCause() --> item type: " + item + " device: " + device);
        String value;

        switch (item.getDeviceType()) {
            case AWAY_ON:
                value = getResources().getString(StringIds2.awayOn);
                break;
            case AWAY_OFF:
                value = getResources().getString(StringIds2.awayOff);
                break;
            case VACATION_ON:
                value = getResources().getString(StringIds2.vacationOn);
                break;
            case VACATION_OFF:
                value = getResources().getString(StringIds2.vacationOff);
                break;
            case CLIENT_ON:
                value = getResources().getString(StringIds2.clientOn);
                break;
            case CLIENT_OFF:
                value = getResources().getString(StringIds2.clientOff);
                break;
            case WAKE_UP:
                value = getResources().getString(StringIds2.wakeUp);
                break;
            case INACTIVE:
                value = getResources().getString(StringIds2.inactive);
                break;
            case ACTIVE:
                value = getResources().getString(StringIds2.active);
                break;
            default:
                if (device != null) {
                    value = String.format("%s %s %s", item.getName(),
                            getResources().getString(StringIds2.causeConnector).toLowerCase(), device.getName());
                } else {
                    value = getResources().getString(StringIds2.defaultCause);
                }
        }
        return value;
    }

    /**
     * timestamp is in seconds and is scaled to milliseconds. A future timestamp makes elapsed
     * negative, so hours drops below 1 and the clock time is shown.
     */
    public final String formatElapsed(long timestamp) {
        long elapsed = System.currentTimeMillis() - timestamp * 1000;
        // whole hours (integer division) before rounding
        long hours = Math.round(elapsed / (1_000L * 60L * 60L));

        if (hours < 24) {
            return formatHours(timestamp, (int) hours);
        } else {
            // Days are rounded to the nearest whole day. For example, 30 h gives 1.25, which
            // becomes 1 day, and 36 h gives 1.5, which becomes 2 days. From 24 h the result is at
            // least 1.
            long days = Math.round(elapsed / (1_000.0 * 60.0 * 60.0 * 24.0));
            if (days == 1) {
                return days + " " + getResources().getString(StringIds2.day);
            } else {
                return days + " " + getResources().getString(StringIds2.days);
            }
        }
    }

    /**
     * Below one hour the clock time is shown. Exactly 1 uses the singular prefix and suffix. For
     * example, elapsed 2.7 h arrives as 2 and takes the plural strings.
     */
    public final String formatHours(long timestamp, int hours) {
        if (hours < 1) {
            return formatTime(timestamp);
        } else if (hours == 1) {
            return String.format("%s %s %s",
                    getResources().getString(StringIds2.hourAgoPrefix).trim(),
                    hours,
                    getResources().getString(StringIds2.hourAgoSuffix));
        } else {
            return String.format("%s %s %s",
                    getResources().getString(StringIds2.hoursAgoPrefix).trim(),
                    hours,
                    getResources().getString(StringIds2.hoursAgoSuffix));
        }
    }

    public LinearLayout getServiceContainer() {
        return serviceContainer;
    }

    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.smartEventCell, this);
        nameText = findViewById(ResourceIds2.nameText);
        causeText = findViewById(ResourceIds2.causeText);
        timeText = findViewById(ResourceIds2.timeText);
        icon = findViewById(ResourceIds2.icon);
        serviceContainer = findViewById(ResourceIds2.serviceContainer);
    }

    @Override
    public void setContentDescriptions(String appendix, Object... contentViews) {
        causeText.setContentDescription(String.format("care_smart_cause_text_view_%s", appendix));
        nameText.setContentDescription(String.format("care_smart_type_text_view_%s", appendix));
        timeText.setContentDescription(String.format("care_smart_time_text_view_%s", appendix));
        icon.setContentDescription(String.format("care_smart_image_view_%s", appendix));

    }
}
